package unnamed;

import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** A bottom sheet dialog's parts: behaviour {@code e}, container {@code h}, edge-to-edge listener {@code l}. */
public class BottomSheetParts {
    public BottomSheetBehavior e;
    public View h;
    public EdgeToEdgeCallback l;
    public Window window;

    public Window getWindow() {
        return this.window;
    }
}
