package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** The main screen's celebration: where it is shown and which images it picks from. */
public final class CelebrationHelper {
    public Context context;
    public ImageView view;
    public AlertBuilder set;
}
