package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Content committed by a keyboard (InputContentInfo, API 25 and up). */
public final class KeyboardContent {
    public final InputContentInfo info;

    public KeyboardContent(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
