/*
 * Builds platform WindowInsets for a compat holder. It starts from a copy of consumed insets, or
 * from the source holder's insets. System-window values are written into it as they are applied,
 * while the stable slot is kept aside. createHelper wraps the result and sets the slots and stable
 * insets on the new holder's state.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class WindowInsetsCompatApi20Impl extends SlotSet {

  /**
   * Lookup flags and their results are static, so once a lookup has run, failed or not, later
   * instances reuse its outcome.
   */
  public static boolean constructorLookedUp = false;
  public static Constructor insetsConstructor = null;

  public static boolean consumedFieldLookedUp = false;
  public static Field consumedField = null;

  public WindowInsets platformInsets;
  public Slot stableInsets;

  public WindowInsetsCompatApi20Impl() {
    this.platformInsets = createConsumedInsets();
  }

  public WindowInsetsCompatApi20Impl(WindowInsetsHolder compatInsets) {
    super(compatInsets);
    this.platformInsets = compatInsets.f();
  }

  /**
   * Copies WindowInsets.CONSUMED if that field can be read, otherwise
   * builds insets from an empty Rect; returns null if neither works.
   */
  private static WindowInsets createConsumedInsets() {
    if (!consumedFieldLookedUp) {
      try {
        consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
      } catch (ReflectiveOperationException e) {
        // Ignored; the constructor is tried below.
      }
      consumedFieldLookedUp = true;
    }

    if (consumedField != null) {
      try {
        WindowInsets insets = (WindowInsets) consumedField.get(null);
        if (insets != null) {
          // Returns a copy built from the CONSUMED instance, not the instance itself.
          return new WindowInsets(insets);
        }
      } catch (ReflectiveOperationException ex) {
        // Ignored; the constructor is tried below.
      }
    }

    if (!constructorLookedUp) {
      try {
        Class[] constructorArgs = new Class[1];
        constructorArgs[0] = Rect.class;
        insetsConstructor = WindowInsets.class.getConstructor(constructorArgs);
      } catch (ReflectiveOperationException e) {
        // Ignored; null is returned below.
      }
      constructorLookedUp = true;
    }

    if (insetsConstructor != null) {
      try {
        // An empty Rect gives insets with all four sides 0.
        return (WindowInsets) insetsConstructor.newInstance(new Rect());
      } catch (ReflectiveOperationException ignored) {
      }
    }
    return null;
  }

  @Override
  public void applyPrimary(Slot stableInsets) {
    this.stableInsets = stableInsets;
  }

  @Override
  public void applyCombined(Slot systemWindowInsets) {
    // When neither reflective path produced insets, platformInsets stays null and the applied
    // system-window values are dropped.
    if (platformInsets != null) {
      platformInsets =
          platformInsets.replaceSystemWindowInsets(
              systemWindowInsets.a,
              systemWindowInsets.b,
              systemWindowInsets.c,
              systemWindowInsets.d);
    }
  }

  @Override
  public WindowInsetsHolder createHelper() {
    dispatchSlots();
    WindowInsetsHolder result = WindowInsetsHolder.g(null, platformInsets);
    InsetsState helper = result.a;
    // The holder's state gets the slots array and the stable slot; the latter is null if
    // applyPrimary was never called.
    helper.o(slots);
    helper.q(stableInsets);

    return result;
  }

}
