/*
 * Layout params subclass that adds a public ExtraLayoutInfo slot, extras, to BaseLayoutParams. Its
 * four constructors pass sizes, XML attributes or existing params straight to the superclass, and
 * none of them sets extras, so it starts null.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends BaseLayoutParams
{
    public ExtraLayoutInfo extras;

    public FlexLayoutParams(int fillParent, int wrapContent)
    {
        super(fillParent, wrapContent);
    }

    public FlexLayoutParams(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public FlexLayoutParams(ViewGroup.LayoutParams layoutParams)
    {
        super(layoutParams);
    }

    public FlexLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams)
    {
        super(marginLayoutParams);
    }
}
