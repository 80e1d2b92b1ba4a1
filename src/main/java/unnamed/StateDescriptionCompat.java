/*
 * Static wrappers that read and set a View's accessibility state description by calling the View
 * methods directly; those methods exist from API 30.
 */
package unnamed;

import android.view.View;

public abstract class StateDescriptionCompat {

    public static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }

    public static void setStateDescription(View view, CharSequence charSequence) {
        view.setStateDescription(charSequence);
    }
}
