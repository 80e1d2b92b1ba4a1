package unnamed;

import androidx.core.graphics.ColorUtils;

/** Converts CIE XYZ (0–100) to an sRGB colour. */
public final class ColorConverter {

    private ColorConverter() {
    }

    public static int xyzToColor(float x, float y, float z) {
        return ColorUtils.XYZToColor(x, y, z);
    }
}
