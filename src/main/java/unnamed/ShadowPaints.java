package unnamed;

import android.graphics.Paint;

/**
 * Shadow colours and paint: f, e and d are the start, middle and end colours of an edge shadow,
 * i the shared colour array and j the gradient positions.
 */
public final class ShadowPaints {
    public static final int[] i = new int[3];
    public static final float[] j = {0f, 0.5f, 1f};

    public final int f = 0x44000000;
    public final int e = 0x14000000;
    public final int d = 0;
    public final Paint c = new Paint();
}
