/*
 * Paints the shadow of one straight edge as a gradient rectangle: the edge length and angle come
 * from the start point and the end coordinates, and a matrix built from the caller's transform
 * moves the rectangle onto the edge before drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Draws the shadow along a straight edge of a shape. */
public final class EdgeShadowOperation extends ShadowShapeOperation {

  public final PathPoint startPoint;
  public final float endX;
  public final float endY;

  public EdgeShadowOperation(PathPoint startPoint, float endX, float endY) {
    this.startPoint = startPoint;
    this.endX = endX;
    this.endY = endY;
  }

  @Override
  public final void a(
      Matrix transform, ShadowPaints shadow, int shadowElevation, Canvas canvas) {
    // Edge length; with startPoint.b 3, startPoint.c 4 and the end at (0,0), this is hypot(4, 3) =
    // 5.
    float rectWidth =
        (float) Math.hypot(startPoint.c - endY, startPoint.b - endX);

    RectF rect = new RectF(0, 0, rectWidth, 0);

    Matrix matrix = this.a;
    matrix.set(transform);
    matrix.preTranslate(endX, endY);
    matrix.preRotate(getAngle());

    // The strip grows by the elevation and then shifts up by it; with elevation 8, it runs from
    // top -8 to bottom 0.
    rect.bottom += (float) shadowElevation;
    rect.offset(0, -shadowElevation);
    int[] colors = ShadowPaints.i;
    colors[0] = shadow.f;
    colors[1] = shadow.e;
    colors[2] = shadow.d;
    Paint paint = shadow.c;
    paint.setShader(
        new LinearGradient(
            rect.left, rect.top, rect.left, rect.bottom, colors, ShadowPaints.j, Shader.TileMode.CLAMP));
    canvas.save();
    canvas.concat(matrix);
    canvas.drawRect(rect, paint);
    canvas.restore();
  }

  public final float getAngle() {
    // The arctangent of the slope keeps the angle between -90 and 90 degrees; a rise of 1 over a
    // run of 1 gives 45.
    return (float)
        Math.toDegrees(
            Math.atan((startPoint.c - endY) / (startPoint.b - endX)));
  }
}
