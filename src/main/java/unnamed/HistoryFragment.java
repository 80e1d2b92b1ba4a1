/*
 * Shows the points journal as a list of text lines. onCreateView builds a padded vertical layout
 * with a title and an empty list. onViewCreated starts a worker thread whose HistoryLoader queries
 * earn_journal and formats each row. That loader posts a second HistoryLoader carrying the lines
 * to the main thread, where showRows fills the list. One class serves both steps, told apart by
 * whether rows is null.
 */
package unnamed;

import ai.valrovex.grammarcheck.R;
import ai.valrovex.grammarcheck.data.AppDatabase;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Date;

/**
 * History tab of the main screen: the points journal ({@code earn_journal}), newest first, one
 * line per change of points.
 */
public final class HistoryFragment extends Fragment {
    public LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Converts 16 density-independent pixels to pixels; on a screen density of 2.0 this gives
        // 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.history_title);
        title.setTextSize(18);
        root.addView(title);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Room refuses queries on the main thread, so the journal is read on a worker.
        new Thread(new HistoryLoader(this, requireContext().getApplicationContext(), null), "history-load").start();
    }

    /** Shows one line per journal row, or the empty note. */
    public void showRows(ArrayList<String> rows) {
        // The load can finish after the fragment is detached or before a view exists, so the lines
        // are dropped rather than touching a view that is not there.
        if (!isAdded() || list == null) {
            return;
        }
        // Clearing first keeps a repeated load from adding its lines after the old ones.
        list.removeAllViews();
        if (rows.isEmpty()) {
            TextView empty = new TextView(requireContext());
            empty.setText(R.string.history_empty);
            list.addView(empty);
            return;
        }
        for (String row : rows) {
            TextView line = new TextView(requireContext());
            line.setText(row);
            line.setPadding(0, 8, 0, 8);
            list.addView(line);
        }
    }

    /** Reads the journal on a worker (rows null), then shows the lines on the main thread. */
    public static final class HistoryLoader implements Runnable {
        public final HistoryFragment fragment;
        public final Context context;
        public final ArrayList<String> rows;

        public HistoryLoader(HistoryFragment fragment, Context context, ArrayList<String> rows) {
            this.fragment = fragment;
            this.context = context;
            this.rows = rows;
        }

        @Override
        public void run() {
            // Non-null rows mean this is the main-thread half posted by the worker.
            if (rows != null) {
                fragment.showRows(rows);
                return;
            }
            ArrayList<String> lines = new ArrayList<>();
            // The date and time formats follow the device locale and its 12- or 24-hour setting.
            java.text.DateFormat format = DateFormat.getDateFormat(context);
            java.text.DateFormat time = DateFormat.getTimeFormat(context);
            // Rows come newest first, and rows with the same createdAt put the higher id first. A
            // null reason or source shows as an empty string.
            Cursor cursor = AppDatabase.getInstance(context).query(
                    "SELECT delta, reason, source, createdAt FROM earn_journal ORDER BY createdAt DESC, id DESC", null);
            try {
                while (cursor.moveToNext()) {
                    // createdAt holds epoch milliseconds, as journal writes it from
                    // System.currentTimeMillis.
                    Date at = new Date(cursor.getLong(3));
                    lines.add(context.getString(R.string.history_row, cursor.getInt(0),
                            cursor.isNull(1) ? "" : cursor.getString(1),
                            cursor.isNull(2) ? "" : cursor.getString(2),
                            format.format(at) + " " + time.format(at)));
                }
            } finally {
                cursor.close();
            }
            // The posted loader carries the lines, possibly none, so showRows runs on the main
            // thread and shows the empty note when the journal has no rows.
            new Handler(Looper.getMainLooper()).post(new HistoryLoader(fragment, context, lines));
        }
    }
}
