package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/** Content info (ContentInfoCompat.Compat): clip, source, flags and the platform object. */
public interface ContentInfoSource {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getWrapped();
}
