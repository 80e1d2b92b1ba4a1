/*
 * Holds four mutable padding values, set in start, top, end, bottom order by the single
 * constructor.
 */
package unnamed;

/** A view's padding by relative side. */
public final class ViewPadding {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public ViewPadding(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
