package unnamed;

import android.net.Uri;

/** A font found by a font provider: its file's uri and the provider's result code (0 = OK). */
public final class FontInfo {
    public final Uri uri;
    public final int resultCode;

    public FontInfo(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
