package unnamed;

import android.content.Context;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import java.io.InputStream;

/**
 * Two roles under one name: a ViewDragHelper.Callback whose subclass overrides the shorter method
 * forms below, and the app's text-asset reader.
 */
public abstract class GsonLogger extends ViewDragHelper.Callback {

    /** Whole text of an asset (UTF-8), or "" when it cannot be read. */
    public static String readAsset(Context context, String path) {
        try (InputStream is = context.getAssets().open(path)) {
            return Checks.readFully(is);
        } catch (Exception e) {
            return "";
        }
    }

    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract int clampViewPositionVertical(View child, int top);

    public abstract int getDragRange(View child);

    public abstract void onStateChanged(int state);

    public abstract void onPositionChanged(View child, int left, int top);

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        return clampViewPositionHorizontal(child, left);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        return clampViewPositionVertical(child, top);
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return getDragRange(child);
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        onStateChanged(state);
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
        onPositionChanged(child, left, top);
    }
}
