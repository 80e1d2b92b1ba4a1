/*
 * Static wrappers over the API 31 ContentInfo.Builder: d creates a builder from a clip and a
 * source, then i, j and k set its flags, link URI and extras. Callers must be on API 31 or later.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** Calls on the platform's ContentInfo.Builder (API 31). */
public final class ContentInfoCalls {
    public static ContentInfo.Builder d(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void i(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void j(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void k(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
