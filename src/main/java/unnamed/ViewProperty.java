/*
 * Gives animation or property code one Property class for two view attributes, picked by the kind
 * fixed at construction.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

/** A view property by kind: 6 the alpha, 7 the clip bounds. */
public final class ViewProperty extends Property<View, Object> {
    public final int kind;

    public ViewProperty(Class type, String name, int kind) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Object get(View view) {
        // Any kind other than 6 falls through to the clip bounds. The alpha float is boxed so both
        // branches return Object.
        return kind == 6 ? (Object) view.getAlpha() : view.getClipBounds();
    }

    @Override
    public void set(View view, Object value) {
        if (kind == 6) {
            view.setAlpha((Float) value);
        } else {
            view.setClipBounds((Rect) value);
        }
    }
}
