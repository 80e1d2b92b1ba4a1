package unnamed;

import android.view.View;

/** Command run for a custom accessibility action. */
public interface AccessibilityCommand {
    boolean a(View view);
}
