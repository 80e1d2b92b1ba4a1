package unnamed;

import android.widget.TextView;

/** Emoji support for a text view (EmojiTextViewHelper); keeps the view it serves. */
public final class Q7 {
    public final TextView textView;

    public Q7(TextView textView) {
        this.textView = textView;
    }
}
