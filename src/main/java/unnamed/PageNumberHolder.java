package unnamed;

import android.widget.TextView;

/** Holds a page number item's label. */
public final class PageNumberHolder extends RecyclerHolder {

    public final TextView label;

    public PageNumberHolder(TextView label) {
        super(label);
        this.label = label;
    }
}
