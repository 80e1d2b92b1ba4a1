package unnamed;

/** Padding a card needs around its shadow; with corner padding, the part of the corner radius outside the content. */
public final class CardViewMath {
    public static final double COS_45 = Math.cos(Math.toRadians(45));

    public static float horizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }

    public static float verticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * 1.5f;
    }
}
