/*
 * Replaces a run of text with one glyph drawn from the typeface in the metadata's font data, sized
 * to the paint's font. The framework calls getSize during layout, before draw. getSize reads a
 * stored height and width from the metadata table, sets scale to the font height over the stored
 * height and reports the scaled width. draw swaps the typeface in, draws the glyph's two chars and
 * puts the old typeface back.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import java.util.Objects;

/**
 * Draws a single glyph from the metadata's typeface, scaled to the current font metrics.
 */
public final class FontMetadataSpan extends ReplacementSpan {
    public final SpanMetadata metadata;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Set by each getSize call and kept afterwards; it is 1 until the first call.
     */
    public float scale = 1.0f;

    public FontMetadataSpan(SpanMetadata metadata) {
        Objects.requireNonNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Tracker.instance().getClass();
        MenuCallback fd = metadata.fontData;
        Typeface typeface = (Typeface) fd.typeface;

        // The paint is shared with the surrounding text, so its typeface is restored after
        // drawing.
        Typeface oldTypeface = paint.getTypeface();
        paint.setTypeface(typeface);

        char[] chars = (char[]) fd.chars;
        int index = metadata.glyphIndex;
        // Each glyph takes two chars in the array: glyphIndex 3 draws chars 6 and 7.
        canvas.drawText(chars, index * 2, 2, x, y, paint);

        paint.setTypeface(oldTypeface);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt requestedMetrics) {
        Paint.FontMetricsInt fm = fontMetrics;
        paint.getFontMetricsInt(fm);

        float fontHeight = Math.abs(fm.descent - fm.ascent) * 1.0f;

        FlatBufferTable table = metadata.getTable();
        // Field slot 14 holds the stored height; an absent field reads as 0.
        int o = table.offset(14);
        short shortVal = o == 0
                ? 0
                : table.buffer.getShort(o + table.bufPos);

        // Example: ascent -30 and descent 10 give a height of 40, and a stored height of 20 makes
        // the scale 2.
        scale = fontHeight / shortVal;

        FlatBufferTable table2 = metadata.getTable();

        int o2 = table2.offset(14);
        if (o2 != 0) {
            table2.buffer.getShort(o2 + table2.bufPos);
        }

        FlatBufferTable table3 = metadata.getTable();
        int o3 = table3.offset(12);
        short shortVal2 = (o3 == 0
                ? 0
                : table3.buffer.getShort(o3 + table3.bufPos));
        // A stored width of 15 with scale 2 reports 30, truncated to a short.
        short adjustedWidth = (short) (shortVal2 * scale);

        // Copying the paint's metrics keeps the line height equal to that of the surrounding text.
        if (requestedMetrics != null) {
            requestedMetrics.ascent = fm.ascent;
            requestedMetrics.descent = fm.descent;
            requestedMetrics.top = fm.top;
            requestedMetrics.bottom = fm.bottom;
        }

        return adjustedWidth;
    }
}
