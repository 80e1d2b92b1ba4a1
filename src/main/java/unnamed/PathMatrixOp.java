/*
 * Abstract operation applying a matrix to a path, with its own Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathMatrixOp {
    public final Matrix matrix = new Matrix();

    public abstract void applyTo(Matrix matrix, Path path);
}
