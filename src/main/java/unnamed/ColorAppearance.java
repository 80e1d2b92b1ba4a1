package unnamed;

/**
 * Viewing conditions for color appearance calculations.
 */
public final class ColorAppearance {

  /** Default viewing conditions. */
  public static final ColorAppearance DEFAULT;

  /** Background induction factor. */
  public final float nbb;

  /** Chromatic induction factor; same value as {@link #nbb}. */
  public final float ncb;

  /** Surround factor. */
  public final float surroundImpact;

  /**
   * Chromatic induction constant; DEFAULT passes 1.0.
   */
  public final float nc;

  /** Luminance-level adaptation factor. */
  public final float fl;

  /** Ratio of the background luminance to the white point's Y. */
  public final float n;

  /** Achromatic response to the white point. */
  public final float aw;

  /** Exponent derived from {@link #n}. */
  public final float z;

  /** Per-channel chromatic adaptation factors. */
  public final float[] rgb;

  /** Fourth root of {@link #fl}. */
  public final float flRoot;

  static {
    float[] whitePoint = ColorSpaceMath.whitePoint;
    // 200 / pi times the background luminance, scaled down by 100.
    float adaptingLuminance = (float) (ColorSpaceMath.luminance() * 63.66197723675813 / 100.0);
    float[][] matrix = ColorSpaceMath.matrix;
    // The matrix rows turn the white point into the three channel responses used below.
    float rW = matrix[0][0] * whitePoint[0] + matrix[0][1] * whitePoint[1] + matrix[0][2] * whitePoint[2];
    float gW = matrix[1][0] * whitePoint[0] + matrix[1][1] * whitePoint[1] + matrix[1][2] * whitePoint[2];
    float bW = matrix[2][0] * whitePoint[0] + matrix[2][1] * whitePoint[1] + matrix[2][2] * whitePoint[2];
    float surround = 1.0F >= 0.9 ? 0.69F : 0.655F;
    // Degree of adaptation, clamped below to the range 0 to 1.
    float d = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
    if (d > 1.0) {
      d = 1.0F;
    } else if (d < 0.0) {
      d = 0.0F;
    }
    // With d = 1, each channel is scaled by 100 divided by its white response; with d = 0, the
    // factor is 1.
    float rgbDR = 100.0F / rW * d + 1.0F - d;
    float rgbDG = 100.0F / gW * d + 1.0F - d;
    float rgbDB = 100.0F / bW * d + 1.0F - d;
    float[] rgbD = {rgbDR, rgbDG, rgbDB};
    // Fl
    float invK = 1.0F / (5.0F * adaptingLuminance + 1.0F);
    float invK4 = invK * invK * invK * invK;
    float oneMinusInvK4 = 1.0F - invK4;
    float fl = 0.1F * oneMinusInvK4 * oneMinusInvK4 * (float) Math.cbrt(adaptingLuminance * 5.0)
        + invK4 * adaptingLuminance;
    // n, z and Nbb
    float n = ColorSpaceMath.luminance() / whitePoint[1];
    // For n = 0.2, z is about 1.927 and nbb is about 1.0003.
    float z = (float) Math.sqrt(n) + 1.48F;
    float nbb = 0.725F / (float) Math.pow(n, 0.2);
    // Achromatic response to the white point
    float[] rgbA = {
      (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42),
      (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42),
      (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42)
    };
    // 400·x / (x + 27.13) stays below 400 and equals 200 when x is 27.13.
    float[] rgbAdapted = {
      rgbA[0] * 400.0F / (rgbA[0] + 27.13F),
      rgbA[1] * 400.0F / (rgbA[1] + 27.13F),
      400.0F * rgbA[2] / (rgbA[2] + 27.13F)
    };
    float aw = (rgbAdapted[2] * 0.05F + (rgbAdapted[0] * 2.0F + rgbAdapted[1])) * nbb;
    DEFAULT = new ColorAppearance(n, aw, nbb, nbb, surround, 1.0F, rgbD, fl, (float) Math.pow(fl, 0.25), z);
  }

  /**
   * Argument order differs from field order. rgb is stored as given, not copied, so later changes
   * to that array show through.
   */
  public ColorAppearance(
      float n,
      float aw,
      float nbb,
      float ncb,
      float surroundImpact,
      float nc,
      float[] rgb,
      float fl,
      float flRoot,
      float z) {
    this.n = n;
    this.aw = aw;
    this.nbb = nbb;
    this.ncb = ncb;
    this.surroundImpact = surroundImpact;
    this.nc = nc;
    this.rgb = rgb;
    this.fl = fl;
    this.flRoot = flRoot;
    this.z = z;
  }
}
