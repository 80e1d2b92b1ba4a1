/*
 * Serves several unrelated roles picked by its int kind: shared predefined instances, a style
 * record filled by fromStyle from MaterialCalendarItem attributes, a factory whose create returns
 * a collection type per kind, and no-op menu and result callbacks. Static helpers sit alongside
 * it: deleteSpans removes text around a collapsed cursor only when the range touches
 * FontMetadataSpan spans, and promoteToName turns a pending JSON name into a value token for
 * either reader type. Instance methods never check their kind, so every instance answers every
 * interface.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class CalendarItemStyle implements BaseContract, ResultCallback, MenuPresenterCallback, InsetsListener, ObjectFactory {
    public static final CalendarItemStyle styleOne = new CalendarItemStyle(1);
    public static final CalendarItemStyle styleTwo = new CalendarItemStyle(2);
    public static final CalendarItemStyle styleFour = new CalendarItemStyle(4);
    public static final CalendarItemStyle styleFive = new CalendarItemStyle(5);
    public static final CalendarItemStyle styleSix = new CalendarItemStyle(6);
    public static final CalendarItemStyle styleSeven = new CalendarItemStyle(7);
    public static final CalendarItemStyle styleEight = new CalendarItemStyle(8);
    public static final CalendarItemStyle styleNine = new CalendarItemStyle(9);
    /**
     * Mutable shared slot, null until some code assigns it.
     */
    public static CalendarItemStyle selectedStyle;
    /**
     * Read by create and toString; fromStyle uses 14 and the RangeBound constructor uses 16.
     */
    public final int styleKind;
    // A calendar item style (kind 14) carries what fromStyle read.
    public Rect insets;
    public ColorStateList backgroundColor;
    public ColorStateList textColor;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public ShapeAppearanceModel itemShape;

    public CalendarItemStyle(int kind) {
        styleKind = kind;
    }

    public static CalendarItemStyle fromStyle(Context context, int styleResId) {
        // A zero resource id is rejected before any attribute is read.
        ResourceUtils.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray attributes = context.obtainStyledAttributes(styleResId, ai.valrovex.grammarcheck.R.styleable.MaterialCalendarItem);
        // Attribute indices map left to 0, right to 1, top to 2 and bottom to 3, so Rect receives
        // them reordered as left, top, right, bottom.
        int insetLeft = attributes.getDimensionPixelOffset(0, 0);
        int insetTop = attributes.getDimensionPixelOffset(2, 0);
        int insetRight = attributes.getDimensionPixelOffset(1, 0);
        int insetBottom = attributes.getDimensionPixelOffset(3, 0);
        Rect insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList backgroundColor = ResourceUtils.getColorStateList(context, attributes, 4);
        ColorStateList textColor = ResourceUtils.getColorStateList(context, attributes, 9);
        ColorStateList strokeColor = ResourceUtils.getColorStateList(context, attributes, 7);
        int strokeWidth = attributes.getDimensionPixelSize(8, 0);
        // The shape comes from a shape style id plus an overlay id, each 0 when its attribute is
        // absent.
        int shapeResId = attributes.getResourceId(5, 0);
        int overlayResId = attributes.getResourceId(6, 0);
        ShapeAppearanceModel itemShape = ShapeAppearanceModel.builder(context, shapeResId, overlayResId).build();
        // The TypedArray is recycled once every value is read, before validation, so nothing below
        // may touch it.
        attributes.recycle();
        CalendarItemStyle style = new CalendarItemStyle(14);
        // Each inset is checked non-negative before the style is filled; a failing check stops
        // before the new style is returned.
        ResourceUtils.checkNonNegative(insets.left);
        ResourceUtils.checkNonNegative(insets.top);
        ResourceUtils.checkNonNegative(insets.right);
        ResourceUtils.checkNonNegative(insets.bottom);
        style.insets = insets;
        style.backgroundColor = backgroundColor;
        style.textColor = textColor;
        style.strokeColor = strokeColor;
        style.strokeWidth = strokeWidth;
        style.itemShape = itemShape;
        return style;
    }

    // Deletes text around a collapsed selection, widened to cover every span it touches.
    public static boolean deleteSpans(InputConnection connection, Editable editable, int beforeLength, int afterLength, boolean treatSurrogatePair) {
        // Returns false without changes for a null text, negative lengths, no selection, or a
        // selection spanning a range; only a collapsed cursor proceeds.
        if (editable == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        int start;
        int end;
        // With treatSurrogatePair the lengths count code points: a surrogate pair counts as one,
        // and a broken pair sets that side to -1, which aborts.
        if (treatSurrogatePair) {
            int beforeRemaining = Math.max(beforeLength, 0);
            int len = editable.length();

            if (0 <= selectionStart && selectionStart <= len && beforeRemaining >= 0) {
                int index = selectionStart;
                int remaining = beforeRemaining;
                boolean isInSurrogatePair = false;
                // Walks backward from the cursor. For text ab plus one emoji pair at indices 2 and
                // 3, cursor 4 and beforeLength 1: index 3 is low so the pair flag is set, index 2
                // is high so remaining reaches 0 and start is 2.
                while (true) {
                    if (remaining == 0) {
                        start = index;
                        break;
                    }
                    index--;
                    if (index < 0) {
                        // Reaching the text start ends the walk at 0 unless a low surrogate is
                        // still waiting for its high half.
                        start = isInSurrogatePair ? -1 : 0;
                        break;
                    }
                    char c = editable.charAt(index);
                    if (isInSurrogatePair) {
                        if (!Character.isHighSurrogate(c)) {
                            start = -1;
                            break;
                        }
                        isInSurrogatePair = false;
                        remaining--;
                    } else {
                        if (!Character.isSurrogate(c)) {
                            remaining--;
                        } else if (Character.isHighSurrogate(c)) {
                            start = -1;
                            break;
                        } else {
                            isInSurrogatePair = true;
                        }
                    }
                }
            } else {
                start = -1;
            }

            int afterRemaining = Math.max(afterLength, 0);
            int len2 = editable.length();
            if (selectionEnd >= 0 && selectionEnd <= len2 && afterRemaining >= 0) {
                int index2 = selectionEnd;
                int remaining2 = afterRemaining;
                boolean isInSurrogatePair = false;
                // The forward walk mirrors the backward one: a high surrogate must be followed by
                // a low one, and running off the end stops at the text length.
                while (true) {
                    if (remaining2 == 0) {
                        end = index2;
                        break;
                    }
                    if (index2 >= len2) {
                        end = isInSurrogatePair ? -1 : index2;
                        break;
                    }
                    char c = editable.charAt(index2);
                    if (isInSurrogatePair) {
                        if (!Character.isLowSurrogate(c)) {
                            end = -1;
                            break;
                        }
                        isInSurrogatePair = false;
                        remaining2--;
                        index2++;
                    } else {
                        if (!Character.isSurrogate(c)) {
                            remaining2--;
                            index2++;
                        } else if (Character.isLowSurrogate(c)) {
                            end = -1;
                            break;
                        } else {
                            index2++;
                            isInSurrogatePair = true;
                        }
                    }
                }
            } else {
                end = -1;
            }
        } else {
            // Without surrogate handling the range is just clamped, e.g. cursor 3 with
            // beforeLength 10 and afterLength 2 in a 4-char text gives 0 to 4.
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }

        if (start == -1 || end == -1) {
            return false;
        }

        // Deletion happens only if at least one FontMetadataSpan overlaps the range; otherwise the
        // text is left alone and false is returned.
        FontMetadataSpan[] spans = editable.getSpans(start, end, FontMetadataSpan.class);
        if (spans != null && spans.length > 0) {
            for (FontMetadataSpan span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                // The range grows to cover every found span, e.g. range 3 to 4 inside a span at 1
                // to 6 deletes 1 to 6, so no span is partly removed.
                start = Math.min(spanStart, start);
                end = Math.max(spanEnd, end);
            }

            // Span bounds are clamped back into the text before deleting.
            start = Math.max(start, 0);
            end = Math.min(end, editable.length());

            connection.beginBatchEdit();
            editable.delete(start, end);
            connection.endBatchEdit();

            return true;
        }
        return false;
    }

    // Lets the pending name token be read as a string value.
    public static void promoteToName(TokenReader reader) {
        // A tree-backed reader keeps an iterator over the current object's entries on its stack;
        // the entry's value is pushed first and the key as a string primitive on top, so the key
        // is read next and the value after it.
        if (reader instanceof TreeTokenReader) {
            TreeTokenReader treeReader = (TreeTokenReader) reader;
            treeReader.expect(5);
            Map.Entry entry = (Map.Entry) ((Iterator) treeReader.peekStack()).next();
            treeReader.push(entry.getValue());
            treeReader.push(new JsonPrimitive((String) entry.getKey()));
            return;
        }
        // A stream reader keeps a cached peek code where 0 means none yet, so it is computed
        // before being remapped.
        int peeked = reader.peeked;
        if (peeked == 0) {
            peeked = reader.computePeek();
        }

        // Each of the three name codes is swapped for its matching value code so the next read
        // returns the name as a string; any other token throws with its name and location.
        if (peeked == 13) {
            reader.peeked = 9;
        } else if (peeked == 12) {
            reader.peeked = 8;
        } else {
            if (peeked != 14) {
                throw new IllegalStateException("Expected a name but was " + CategoryUtils.tokenName(reader.peek()) + reader.location());
            }
            reader.peeked = 10;
        }

    }

    @Override
    public void onError(final ApiError apiError) {
    }

    @Override
    public InsetValues onApplyInsets(final View view, final InsetValues insets, final ViewPadding initialPadding) {
        // Adds the bottom inset to bottom padding and the side insets to start and end, swapping
        // them in right-to-left layout; top is untouched. For example left 10 and right 0 add 10
        // to start in LTR but to end in RTL. The passed padding object is changed in place, and
        // the insets are returned unchanged.
        initialPadding.bottom += insets.bottomInset();
        final boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
        final int left = insets.leftInset();
        final int right = insets.rightInset();
        initialPadding.start += (isRtl ? right : left);
        initialPadding.end += (isRtl ? left : right);
        final int bottom = initialPadding.bottom;
        ViewCompat.setPaddingRelative(view, initialPadding.start, initialPadding.top, initialPadding.end, bottom);
        return insets;
    }

    @Override
    public void onCloseMenu(final MenuModel menu, final boolean closing) {
    }

    public Signature[] getSignatures(PackageManager packageManager, String string) throws PackageManager.NameNotFoundException {
        // Passes flag 64 to getPackageInfo and returns the signatures field; an unknown package
        // name throws NameNotFoundException.
        return packageManager.getPackageInfo(string, 64).signatures;
    }

    public void applyElevation(DependencyDataset dataset, float padding) {
        // dataset.first must be the RoundedBackground drawable and dataset.second the CardView.
        RoundedBackground background = (RoundedBackground) (Drawable) dataset.first;
        CardView cardView = (CardView) dataset.second;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The drawable is updated and redrawn only when the padding or either card flag changed,
        // avoiding redundant bounds updates.
        if ((padding != background.padding) || (background.useCompatPadding != useCompatPadding) || (background.preventCornerOverlap != preventCornerOverlap)) {
            background.padding = padding;
            background.useCompatPadding = useCompatPadding;
            background.preventCornerOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Shadow padding is zero without compat padding; otherwise horizontal and vertical values
        // come from the drawable's padding and radius and are rounded up, e.g. 3.2 becomes 4.
        if (!cardView.getUseCompatPadding()) {
            dataset.setShadowPadding(0, 0, 0, 0);
        } else {
            RoundedBackground current = (RoundedBackground) (Drawable) dataset.first;
            float currentPadding = current.padding;
            float radius = current.radius;
            int horizontalPadding = (int) Math.ceil(CardViewMath.horizontalPadding(currentPadding, radius, cardView.getPreventCornerOverlap()));
            int verticalPadding = (int) Math.ceil(CardViewMath.verticalPadding(currentPadding, radius, cardView.getPreventCornerOverlap()));
            dataset.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
    }

    @Override
    public Object create() {
        // Kinds 17 to 24 each yield a fresh empty collection; every other kind, including all
        // predefined instances, yields a new Gson LinkedTreeMap.
        switch (styleKind) {
            case 17:
                return new TreeSet();
            case 18:
                return new LinkedHashSet();
            case 19:
                return new ArrayDeque();
            case 20:
                return new ArrayList();
            case 21:
                return new ConcurrentSkipListMap();
            case 22:
                return new ConcurrentHashMap();
            case 23:
                return new TreeMap();
            case 24:
                return new LinkedHashMap();
            default:
                return new LinkedTreeMap(true);
        }
    }

    @Override
    public boolean onOpenSubMenu(final MenuModel menu) {
        return false;
    }

    @Override
    public String toString() {
        // Only kind 7, as held by styleSeven, reports a fixed string; every other kind uses
        // Object's default.
        switch (styleKind) {
            case 7:
                return "kotlin.Unit";
            default:
                return super.toString();
        }
    }

    @Override
    public void onSuccess(final Object o) {
        // The cast makes any non-null argument that is not a Void throw ClassCastException; null
        // passes.
        final Void ignored = (Void) o;
    }

    /**
     * Neither bound is stored; the instance only gets kind 16.
     */
    public CalendarItemStyle(final RangeBound first, RangeBound second) {
        this.styleKind = 16;
        if (!(0.0F <= 0.0F)) {
            throw new IllegalArgumentException();
        }
    }

}
