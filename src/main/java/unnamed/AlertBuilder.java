package unnamed;

import ai.valrovex.grammarcheck.R;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Random;

/**
 * The set of celebration images shown after a right answer or new points. It is empty unless the
 * "celebrations" unlock is owned.
 */
public final class AlertBuilder {

    /** Drawable resource ids. */
    public final ArrayList<Integer> items = new ArrayList<>();
    public final Random random = new Random();

    public static AlertBuilder forCelebrations(Context context, boolean owned) {
        AlertBuilder set = new AlertBuilder();
        if (owned) {
            set.items.add(R.drawable.celebration_star);
            set.items.add(R.drawable.celebration_confetti);
        }
        return set;
    }

    /** One image of the set at random, or null when the set is empty. */
    public Drawable pickDrawable(Context context) {
        if (items.isEmpty()) return null;
        return ContextCompat.getDrawable(context, items.get(random.nextInt(items.size())));
    }
}
