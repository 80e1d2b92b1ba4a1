/*
 * Draws a dependency parse as a row of columns, one per entry of parseTree.suggestions. Each
 * column has a box coloured by part of speech showing its tag, the word form beneath, and an arc
 * up to its head token. setParse stores the result and requests layout and a redraw. onMeasure
 * sizes the view from the token count and the widest arc, and stores baseY, the top edge of the
 * boxes, which onDraw then draws from.
 */
package ai.valrovex.grammarcheck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

import unnamed.CheckResult;
import unnamed.PosColors;
import unnamed.Suggestion;

public class TreeView extends View {
    public final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint relationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public CheckResult parseTree;
    /**
     * The top of the token boxes, set only in onMeasure; onDraw relies on a measure pass after
     * each setParse.
     */
    public float baseY;
    public final float columnWidth = dpToPx(96.0F);
    public final float boxHeight = dpToPx(30.0F);
    public final float levelHeight = dpToPx(26.0F);
    /**
     * Also used as the left and right margin of the columns.
     */
    public final float topPadding = dpToPx(24.0F);
    public final float cornerRadius = dpToPx(8.0F);

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 is opaque white.
        this.labelPaint.setColor(-1);
        this.labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11.0F, getResources().getDisplayMetrics()));
        this.labelPaint.setFakeBoldText(true);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.glossPaint.setColor(Color.parseColor("#F0F0F0"));
        this.glossPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0F, getResources().getDisplayMetrics()));
        this.glossPaint.setTextAlign(Paint.Align.CENTER);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(dpToPx(2.0F));
        this.relationPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0F, getResources().getDisplayMetrics()));
        this.relationPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.parseTree == null || this.parseTree.suggestions.isEmpty()) return;

        ArrayList suggestions = this.parseTree.suggestions;
        int n = suggestions.size();
        // Column centres: with 24dp padding and 96dp columns, token 0 sits at 72dp and token 1 at
        // 168dp.
        float[] centerX = new float[n];
        for (int i = 0; i < n; i++) {
            centerX[i] = this.topPadding + (i + 0.5F) * this.columnWidth;
        }

        float nodeTop = this.baseY;
        float nodeBottom = nodeTop + this.boxHeight;
        // Dependency arcs, coloured by the base relation name
        for (int i = 0; i < n; i++) {
            Suggestion token = (Suggestion) suggestions.get(i);
            String relation = token.deprel;
            int color = PosColors.palette[0];
            if (relation != null && !relation.isEmpty()) {
                // Only the part before ':' picks the colour, so "nmod" and "nmod:poss" get the
                // same one.
                color = PosColors.palette[Math.abs(relation.split(":")[0].hashCode()) % PosColors.palette.length];
            }
            this.linePaint.setColor(color);
            this.relationPaint.setColor(color);

            // head is 1-based, and 0 marks the root, which gets a vertical line up to 24dp
            // with a "root" label.
            int head = token.head;
            if (head == 0) {
                float rootY = dpToPx(24.0F);
                canvas.drawLine(centerX[i], nodeTop, centerX[i], rootY, this.linePaint);
                canvas.drawText("root", centerX[i], rootY - dpToPx(4.0F), this.relationPaint);
                continue;
            }
            int j = head - 1;
            // A head pointing outside the sentence draws nothing.
            if (j < 0 || j >= n) continue;
            int span = Math.abs(i - j);
            // Arc height grows with distance; neighbours (span 1) rise 52dp above the boxes.
            float rise = this.levelHeight * (span + 1);
            float left = Math.min(centerX[i], centerX[j]);
            float right = Math.max(centerX[i], centerX[j]);
            float arcTop = nodeTop - rise;
            // The oval is centred on the box top with the rise as its half-height. The sweep from
            // 180 to 360 degrees is its upper half, starting and ending at the box tops.
            RectF bounds = new RectF(left, arcTop, right, nodeTop - arcTop + nodeTop);
            canvas.drawArc(bounds, 180.0F, 180.0F, false, this.linePaint);
            // A missing relation draws its arc with no label.
            canvas.drawText(relation != null ? relation : "", (left + right) / 2.0F, arcTop - dpToPx(3.0F), this.relationPaint);
        }

        // Token boxes with their label and the text below
        for (int i2 = 0; i2 < n; i2++) {
            Suggestion token2 = (Suggestion) suggestions.get(i2);
            // Boxes take 84% of the column width, leaving a gap between neighbours.
            float half = this.columnWidth * 0.42F;
            RectF box = new RectF(centerX[i2] - half, nodeTop, centerX[i2] + half, nodeBottom);
            this.boxPaint.setColor(PosColors.colorFor(token2.upos));
            canvas.drawRoundRect(box, this.cornerRadius, this.cornerRadius, this.boxPaint);
            float mid = nodeTop + this.boxHeight / 2.0F;
            // This baseline centres the tag text vertically inside the box.
            float baseline = mid - (this.labelPaint.ascent() + this.labelPaint.descent()) / 2.0F;
            canvas.drawText(token2.upos, centerX[i2], baseline, this.labelPaint);
            // The word form sits 18dp below the box.
            canvas.drawText(token2.form, centerX[i2], dpToPx(18.0F) + nodeBottom, this.glossPaint);
        }
    }

    /**
     * Width is the columns plus padding on both sides; for example, 3 tokens give 3 × 96 + 48 =
     * 336dp. An empty parse still reserves one column.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = this.parseTree != null ? this.parseTree.suggestions.size() : 0;
        int width = (int) (Math.max(1, n) * this.columnWidth + this.topPadding * 2.0F);
        // The widest arc decides how much room is needed above the boxes
        int maxSpan = 1;
        if (this.parseTree != null) {
            for (int i = 0; i < this.parseTree.suggestions.size(); i++) {
                Suggestion token = this.parseTree.suggestions.get(i);
                int head = token.head;
                // Roots count as span 2, and other tokens as their distance to the head.
                int span = (head != 0 ? Math.abs(i - (head - 1)) : 2);
                if (span > maxSpan) maxSpan = span;
            }
        }
        float rise = this.levelHeight * (maxSpan + 1);
        // Boxes start 34dp plus the rise from the top. For example, a widest span of 2 rises 78dp,
        // puts the boxes at 112dp and asks for 112 + 30 + 28 + 24 = 194dp.
        float baseNodeTop = (int) (dpToPx(34.0F) + rise);
        float bottom = this.boxHeight + baseNodeTop;
        int height = (int) (dpToPx(28.0F) + bottom + this.topPadding);
        // resolveSize keeps the wanted size unless the parent's spec limits it.
        int measuredWidth = resolveSize(width, widthMeasureSpec);
        int measuredHeight = resolveSize(height, heightMeasureSpec);
        this.baseY = baseNodeTop;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * requestLayout recomputes the size and baseY for the new token count, and invalidate redraws.
     */
    public void setParse(CheckResult tree) {
        this.parseTree = tree;
        requestLayout();
        invalidate();
    }
}
