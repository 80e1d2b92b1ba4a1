/*
 * Abstract horizontal scroll view that also serves as an item-selected listener for adapter views.
 */
package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class HorizontalSelectorView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener
{
    protected HorizontalSelectorView() { super(null); }
}
