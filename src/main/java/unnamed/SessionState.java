package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/** Calendar screen state: its content view, the page range and the day data. */
public class SessionState extends Fragment {
    public View contentView;
    public Pages pages;
    public DependencyDataset dataset;

    /** size pages counted from range.start. */
    public static final class Pages {
        public final int size;
        public final Range range;

        public Pages(int size, Range range) {
            this.size = size;
            this.range = range;
        }
    }

    public static final class Range {
        public final int start;

        public Range(int start) {
            this.start = start;
        }
    }
}
