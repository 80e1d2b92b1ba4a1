package unnamed;

import ai.valrovex.grammarcheck.R;

import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

/** Quest category label and icon lookups, and small stand-ins for Kotlin and inset runtime calls. */
public final class Kotlin {

    private static final int[] QUEST_LABELS = {R.string.quest_cat_contribute, R.string.quest_cat_analyze,
            R.string.quest_cat_drill, R.string.quest_cat_search, R.string.quest_cat_translate,
            R.string.quest_cat_review};

    private Kotlin() {
    }

    /** The label of quest category {@code category} (1–6, CategoryUtils.categories). */
    public static int getLabelRes(int category) {
        return QUEST_LABELS[category - 1];
    }

    /** The icon of a quest category; every category shares the plain chip image. */
    public static int getIconRes(int category) {
        return R.drawable.chip_background;
    }

    /** Index of the lowest set bit: 1 → 0, 16 → 4, 256 → 8. */
    public static int bitIndex(int mask) {
        return Integer.numberOfTrailingZeros(mask);
    }

    /** The emoji metadata is read straight from the mapped font file. */
    public static ByteBuffer readMetadata(MappedByteBuffer buffer) {
        return buffer;
    }

    /** Rethrows a failure handed over as a result value. */
    public static void throwOnFailure(Object result) {
        if (result instanceof RuntimeException) {
            throw (RuntimeException) result;
        }
        if (result instanceof Error) {
            throw (Error) result;
        }
        if (result instanceof Throwable) {
            throw new RuntimeException((Throwable) result);
        }
    }
}
