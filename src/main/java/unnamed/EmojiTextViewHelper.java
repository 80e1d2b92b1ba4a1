package unnamed;

import android.widget.TextView;

/** Emoji support for a text view (EmojiTextViewHelper); keeps the view it serves. */
public final class EmojiTextViewHelper {
    public final TextView textView;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
