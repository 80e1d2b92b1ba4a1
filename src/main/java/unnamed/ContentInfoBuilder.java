package unnamed;

import android.net.Uri;
import android.os.Bundle;

/** Builder of a content info (ContentInfoCompat.BuilderCompat): extras, flags, source, link, build. */
public interface ContentInfoBuilder {
    void setExtras(Bundle extras);

    void setFlags(int flags);

    void setSource(int source);

    void setLinkUri(Uri linkUri);

    ContentInfoHolder build();
}
