/*
 * Binds a list of page labels for a SessionState. The item count comes from owner.pages.size, and
 * each position is offset by owner.pages.range.start. Holders wrap a TextView inflated from
 * list_item_page_number. Binding sets the number text and an accessibility description, using
 * desc_active_page when the number equals CalendarUtils.getToday().get(1) and desc_page otherwise.
 * It makes the same comparison to choose between the dataset's current and fallback objects.
 */
package unnamed;

import ai.valrovex.grammarcheck.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

// Adapter whose items are TextViews showing a number counted from the owner's range start.
public final class PageNumberAdapter extends RecyclerAdapter {
    public PageNumberAdapter(SessionState owner) { this.owner = owner; }

    /**
     * Owner shared with the caller; count and numbering are read from it on every call.
     */
    public final SessionState owner;

    @Override
    public final int getItemCount() { return owner.pages.size; }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_page_number, parent, false);
        return new PageNumberHolder(textView);
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        PageNumberHolder h = (PageNumberHolder) holder;
        // Example: a range start of 5 and position 3 give page number 8.
        int pageNumber = this.owner.pages.range.start + position;
        // Formats with the default locale, so the digits follow the device's locale.
        String text = String.format(Locale.getDefault(), "%d", pageNumber);
        TextView view = h.label;
        view.setText(text);

        Context context = view.getContext();
        String desc = CalendarUtils.getToday().get(1) == pageNumber
            ? String.format(context.getString(R.string.desc_active_page), pageNumber)
            : String.format(context.getString(R.string.desc_page), pageNumber);
        view.setContentDescription(desc);

        DependencyDataset dataset = this.owner.dataset;
        Object pages = (CalendarUtils.getToday().get(1) == pageNumber) ? dataset.current : dataset.fallback;
        // No item style is applied here; binding always ends in a NullPointerException.
        throw null;
    }
}
