package unnamed;

import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Bottom sheet callback that keeps the sheet's container and the insets it was made for. */
public final class EdgeToEdgeCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final View container;
    public final WindowInsetsHolder insets;
    public Window window;

    public EdgeToEdgeCallback(View container, WindowInsetsHolder insets) {
        this.container = container;
        this.insets = insets;
    }

    /** Binds the listener to the dialog's window. */
    public void e(Window window) {
        this.window = window;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
