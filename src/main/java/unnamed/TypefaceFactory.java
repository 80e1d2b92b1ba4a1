package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** Builds typefaces from provider fonts (TypefaceCompat). */
public final class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    /** The typeface of the first font, or null when its file cannot be read. */
    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            return new Typeface.Builder(pfd.getFileDescriptor()).build();
        } catch (IOException e) {
            return null;
        }
    }
}
