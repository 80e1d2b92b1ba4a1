package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/** Window insets to build from: pool.get(type) gives the insets of one inset type (1 status bars, 2 navigation bars). */
public class SlotHelper {
    public final Pool pool;

    public SlotHelper() {
        this(null);
    }

    public SlotHelper(WindowInsets insets) {
        pool = new Pool(insets);
    }

    public static final class Pool {
        public final WindowInsets insets;

        public Pool(WindowInsets insets) {
            this.insets = insets;
        }

        /** No window insets give zero on every side. */
        public Slot get(int type) {
            if (insets == null) {
                return new Slot(0, 0, 0, 0);
            }
            Insets i = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(type);
            return new Slot(i.left, i.top, i.right, i.bottom);
        }
    }
}
