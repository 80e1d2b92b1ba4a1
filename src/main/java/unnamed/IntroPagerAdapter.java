/*
 * Supplies the intro pager's pages as a recycler adapter: each page inflates the intro page layout
 * and shows the title and subtitle at its position from IntroActivity's arrays.
 */
package unnamed;

import ai.valrovex.grammarcheck.IntroActivity;
import ai.valrovex.grammarcheck.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The intro's three pages: a title and a subtitle each. */
public final class IntroPagerAdapter extends RecyclerView.Adapter<IntroPagerAdapter.PageHolder> {

    /**
     * Looks up the title and subtitle views once when the page is created, so binding only sets
     * text.
     */
    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public PageHolder(View view) {
            super(view);
            title = view.findViewById(R.id.introTitle);
            subtitle = view.findViewById(R.id.introSubtitle);
        }
    }

    @Override
    public final PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intro_page, parent, false));
    }

    @Override
    public final void onBindViewHolder(PageHolder holder, int position) {
        holder.title.setText(IntroActivity.PAGE_TITLES[position]);
        holder.subtitle.setText(IntroActivity.PAGE_SUBTITLES[position]);
    }

    @Override
    public final int getItemCount() {
        // The page count follows the titles array, so the subtitles array needs at least as many
        // entries.
        return IntroActivity.PAGE_TITLES.length;
    }
}
