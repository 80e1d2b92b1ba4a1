/*
 * Draws one filled rounded rectangle with the shared paint. onBoundsChange recomputes the cached
 * float rect and draw only reads that cache, so after changing radius, padding or the flags a
 * caller must call updateBounds again before the next draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card background: a rounded rectangle with corner radius, inset by padding when compat padding
 * is used.
 */
public class RoundedBackground extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF boundsF = new RectF();
    public float radius;
    public float padding;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap;

    /** A null rect means the drawable's own bounds. */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        // Example: bounds 0,0,100,50 inset by 4 horizontal and 6 vertical become 4,6,96,44, since
        // inset shrinks both sides.
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        if (useCompatPadding) {
            float horizontal = CardViewMath.horizontalPadding(padding, radius, preventCornerOverlap);
            float vertical = CardViewMath.verticalPadding(padding, radius, preventCornerOverlap);
            boundsF.inset(horizontal, vertical);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // The same radius is used for the x and y corners.
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter act through the shared paint.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
