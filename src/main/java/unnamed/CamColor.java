/*
 * Converts between packed ARGB colours and appearance attributes (hue in degrees, chroma,
 * lightness) using CAM16-style equations. fromColor linearizes each channel with CamMath and
 * multiplies through the sRGB-to-XYZ and XYZ-to-cone matrices. It then scales by the viewing
 * conditions, compresses each response, and derives hue, lightness and chroma from the opponent
 * signals. fromJch fills the same fields straight from given lightness, chroma and hue without
 * touching RGB. toColor runs the chain backwards with caller-chosen viewing conditions; both
 * factories use ColorAppearance.DEFAULT, so pass that to invert them.
 */
package unnamed;

import android.graphics.Color;

public final class CamColor {
    /**
     * brightness holds 1.7·J/(1+0.007·J) computed from lightness, and labA/labB are the
     * log-compressed colourfulness split by hue into Cartesian form; toColor reads none of these
     * three.
     */
    public final float hue, chroma, lightness, brightness, labA, labB;

    public CamColor(float hue, float chroma, float lightness, float brightness, float labA, float labB) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.labA = labA;
        this.labB = labB;
    }

    public static CamColor fromColor(int argb) {
        ColorAppearance viewing = ColorAppearance.DEFAULT;

        float r = CamMath.linearize(Color.red(argb));
        float g = CamMath.linearize(Color.green(argb));
        float b = CamMath.linearize(Color.blue(argb));

        float[] xyz = new float[3];
        xyz[0] = r * CamMath.srgbToXyz[0][0] + g * CamMath.srgbToXyz[0][1] + b * CamMath.srgbToXyz[0][2];
        xyz[1] = r * CamMath.srgbToXyz[1][0] + g * CamMath.srgbToXyz[1][1] + b * CamMath.srgbToXyz[1][2];
        xyz[2] = r * CamMath.srgbToXyz[2][0] + g * CamMath.srgbToXyz[2][1] + b * CamMath.srgbToXyz[2][2];

        float rC = xyz[0] * CamMath.xyzToCone[0][0] + xyz[1] * CamMath.xyzToCone[0][1] + xyz[2] * CamMath.xyzToCone[0][2];
        float gC = xyz[0] * CamMath.xyzToCone[1][0] + xyz[1] * CamMath.xyzToCone[1][1] + xyz[2] * CamMath.xyzToCone[1][2];
        float bC = xyz[0] * CamMath.xyzToCone[2][0] + xyz[1] * CamMath.xyzToCone[2][1] + xyz[2] * CamMath.xyzToCone[2][2];

        rC *= viewing.rgb[0];
        gC *= viewing.rgb[1];
        bC *= viewing.rgb[2];

        // Each cone response is compressed as 400·x/(27.13+x) with x = (|v|·fl/100)^0.42, and the
        // sign is put back so negative responses stay negative.
        float rA = (float) (Math.pow(Math.abs(rC) * viewing.fl / 100.0, 0.42));
        rA = 400f * Math.signum(rC) * rA / (27.13f + rA);

        float gA = (float) Math.pow(Math.abs(gC) * viewing.fl / 100.0, 0.42);
        gA = 400f * Math.signum(gC) * gA / (27.13f + gA);

        float bA = (float) Math.pow(Math.abs(bC) * viewing.fl / 100.0, 0.42);
        bA = 400f * Math.signum(bC) * bA / (27.13f + bA);

        // Opponent signals: a and bCart give the hue direction, p2 is the achromatic response that
        // feeds lightness, and u is the normaliser in the chroma term below.
        float a = (float) (11.0 * rA + (-12.0 * gA) + bA) / 11.0f;
        float bCart = (float) (rA + gA - 2.0 * bA) / 9.0f;
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;

        // atan2 returns -180..180 degrees, so a negative angle is lifted into 0..360; for example
        // -90 becomes 270.
        float hueDeg = (float) Math.atan2(bCart, a) * 180f / (float) Math.PI;
        if (hueDeg < 0) hueDeg += 360f;
        else if (hueDeg >= 360f) hueDeg -= 360f;

        float hueRad = hueDeg * (float) Math.PI / 180f;

        float ac = p2 * viewing.nbb;
        // Lightness J = 100·(A/Aw)^(c·z) with A = p2·Nbb; when A equals the white response Aw, J
        // is 100.
        float lightness = (float) Math.pow(ac / viewing.aw, viewing.z * viewing.surroundImpact) * 100f;
        Math.sqrt(lightness / 100f);
        float awPlusFour = viewing.aw + 4f;

        // 3846.1538 = 50000 / 13
        float huePrime = hueDeg < 20.14 ? 360f + hueDeg : hueDeg;
        // t combines the hue eccentricity 0.25·(cos(h+2)+3.8), the length of (a, bCart) and the
        // 50000/13 scale; chroma is then q·t^0.9·sqrt(J/100), so J = 0 gives chroma 0.
        float t = (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8) * 0.25f * 3846.1538f
                * viewing.nc * viewing.ncb * (float) Math.sqrt(bCart * bCart + a * a) / (u + 0.305f);

        float q = (float) Math.pow(1.64 - Math.pow(0.29, viewing.n), 0.73);
        float alpha = q * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        float colorfulness = viewing.flRoot * chroma;
        Math.sqrt(alpha * viewing.surroundImpact / awPlusFour);
        // Colourfulness M = chroma·flRoot is log-compressed as ln(1+0.0228·M)/0.0228 (43.85965 ≈
        // 1/0.0228), and that value is rotated by the hue angle below.
        float lightnessLog = (float) Math.log(colorfulness * 0.0228f + 1.0f) * 43.85965f;

        // Example: lightness 50 gives 1.7·50/1.35 ≈ 62.96.
        float brightness = 1.7f * lightness / (1f + 0.007f * lightness);

        float labA = lightnessLog * (float) Math.cos(hueRad);
        float labB = lightnessLog * (float) Math.sin(hueRad);

        return new CamColor(
                hueDeg,
                chroma,
                lightness,
                brightness,
                labA,
                labB
        );
    }

    public static CamColor fromJch(float lightness, float chroma, float hue) {
        ColorAppearance viewing = ColorAppearance.DEFAULT;
        float surroundImpact = viewing.surroundImpact;
        double jFraction = lightness / 100.0;
        Math.sqrt(jFraction);
        float awPlusFour = viewing.aw + 4f;
        float mPrime = chroma * viewing.flRoot;
        Math.sqrt(chroma / (float) Math.sqrt(jFraction) * surroundImpact / awPlusFour);
        // Example: chroma 0 gives mPrime 0 and ln(1) = 0, so labA and labB are both 0 whatever the
        // hue.
        float lightnessLog = 43.85965f * (float) Math.log(1 + 0.0228 * mPrime);
        float hueRad = (float) Math.PI * hue / 180f;
        float labA = lightnessLog * (float) Math.cos(hueRad);
        float labB = lightnessLog * (float) Math.sin(hueRad);
        float brightness = 1.7f * lightness / (1f + 0.007f * lightness);
        return new CamColor(hue, chroma, lightness, brightness, labA, labB);
    }

    public int toColor(ColorAppearance viewing) {
        float c = 0.0f;
        // Recovers alpha = C/sqrt(J/100); zero chroma or zero lightness leaves c at 0, which
        // avoids a division by zero and makes t, gamma, a and b all 0, giving a neutral colour.
        if (chroma != 0.0 && lightness != 0.0) c = chroma / (float) Math.sqrt(lightness / 100.0);
        // 1.1111111111111112 = 1 / 0.9
        float t = (float) Math.pow(c / Math.pow(1.64 - Math.pow(0.29, viewing.n), 0.73), 1.1111111111111112);

        float hueRad = hue * (float) Math.PI / 180f;
        float eHue = 0.25f * ((float) (Math.cos(2.0 + hueRad) + 3.8));

        // Inverts the lightness formula, A = Aw·(J/100)^(1/(c·z)); J = 100 gives A = Aw.
        float aResp = viewing.aw * ((float) Math.pow(lightness / 100.0, 1.0 / viewing.surroundImpact / viewing.z));

        float p1 = eHue * 3846.1538f * viewing.nc * viewing.ncb;
        float p2 = aResp / viewing.nbb;

        float hsin = (float) Math.sin(hueRad);
        float hcos = (float) Math.cos(hueRad);

        // Solves for the opponent magnitude gamma from t and p2, then splits it along the hue
        // direction into a and b.
        float gamma = 23f * (p2 + 0.305f) * t / (23f * p1 + 11f * t * hcos + 108f * t * hsin);
        float a = gamma * hcos;
        float b = gamma * hsin;

        float rA = (460f * p2 + 451f * a + 288f * b) / 1403f;
        float gA = (460f * p2 - 891f * a - 261f * b) / 1403f;
        float bA = (460f * p2 - 220f * a - 6300f * b) / 1403f;

        // 2.380952380952381 = 1 / 0.42
        float rCBase = (float) Math.max(0.0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100f / viewing.fl) * (float) Math.pow(rCBase, 2.380952380952381);

        float gCBase = (float) Math.max(0.0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100f / viewing.fl) * (float) Math.pow(gCBase, 2.380952380952381);

        float bCBase = (float) Math.max(0.0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100f / viewing.fl) * (float) Math.pow(bCBase, 2.380952380952381);

        // Undoes the per-channel scaling that fromColor applied with viewing.rgb.
        float rF = rC / viewing.rgb[0];
        float gF = gC / viewing.rgb[1];
        float bF = bC / viewing.rgb[2];

        float x = rF * CamMath.coneToXyz[0][0] + gF * CamMath.coneToXyz[0][1] + bF * CamMath.coneToXyz[0][2];
        float y = rF * CamMath.coneToXyz[1][0] + gF * CamMath.coneToXyz[1][1] + bF * CamMath.coneToXyz[1][2];
        float z = rF * CamMath.coneToXyz[2][0] + gF * CamMath.coneToXyz[2][1] + bF * CamMath.coneToXyz[2][2];

        return ColorConverter.xyzToColor(x, y, z);
    }
}
