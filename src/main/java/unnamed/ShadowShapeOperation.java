package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** A shape operation that draws its own shadow; a is the matrix it draws with. */
public abstract class ShadowShapeOperation {
    public final Matrix a = new Matrix();

    public abstract void a(Matrix transform, ShadowPaints shadow, int shadowElevation, Canvas canvas);
}
