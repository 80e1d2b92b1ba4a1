package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Bottom sheet dialog that keeps whether it may be cancelled in a readable field. */
public class CancelableDialog extends BottomSheetDialog {
    public boolean cancelable = true;

    public CancelableDialog(Context context) {
        super(context);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }
}
