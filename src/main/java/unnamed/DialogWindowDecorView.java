/*
 * Content frame for a dialog-style window that offers each key event to a LayoutFactory before the
 * normal dispatch, and hands a panel to that factory when a press lands outside the frame.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogWindowDecorView extends ContentFrameLayout {

  public final LayoutFactory delegate;

  public DialogWindowDecorView(LayoutFactory delegate, Context context) {
    super(context, null);
    this.delegate = delegate;
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    // The frame's own dispatch runs only when the factory's s() returns false.
    return delegate.s(event) || super.dispatchKeyEvent(event);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      // A touch more than 5px outside the view closes the panel.
      if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
        LayoutFactory delegate = this.delegate;
        // Passes the panel from x(0) to q with true; returning true intercepts the gesture, so
        // children never receive it.
        delegate.q(delegate.x(0), true);
        return true;
      }
    }
    return super.onInterceptTouchEvent(event);
  }

  @Override
  public final void setBackgroundResource(int resId) {
    setBackgroundDrawable(Checks.v(getContext(), resId));
  }
}
