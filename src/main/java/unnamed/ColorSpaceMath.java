package unnamed;

/** Colour space constants of the CAM viewing conditions: the D65 white point and sRGB to cone matrix. */
public final class ColorSpaceMath {

    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    public static final float[][] matrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    private ColorSpaceMath() {
    }

    /** Relative luminance Y of L* = 50, the default background. */
    public static float luminance() {
        double fy = (50.0 + 16.0) / 116.0;
        double y = fy * fy * fy > 216.0 / 24389.0 ? fy * fy * fy : 50.0 / (24389.0 / 27.0);
        return (float) (y * 100.0);
    }
}
