package unnamed;

import android.net.Uri;
import android.os.Bundle;

/** Builder of a content info (ContentInfoCompat.BuilderCompat): extras, flags, source, link, build. */
public interface ContentInfoBuilder {
    void a(Bundle extras);

    void c(int flags);

    void z(int source);

    void d(Uri linkUri);

    ContentInfoHolder j();
}
