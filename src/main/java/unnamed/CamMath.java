package unnamed;

import ai.valrovex.grammarcheck.R;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Xml;

import androidx.fragment.app.FragmentActivity;
import androidx.room.util.CursorUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.util.List;
import java.util.Locale;

/**
 * App helpers (contribution screen, drill level rating, CoNLL-U correction, cursor
 * helpers, stored app locales) and the CAM16 colour tables that CamColor reads.
 */
public final class CamMath {

    public static final float[][] srgbToXyz = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};
    public static final float[][] xyzToCone = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] coneToXyz = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};

    /** sRGB channel 0..255 to linear light 0..100. */
    public static float linearize(int channel) {
        float c = channel / 255.0f;
        return c <= 0.040449936f ? c / 12.92f * 100.0f
                : (float) Math.pow((c + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /** Shows the contribution screen in the main screen's content area. */
    public static void openContribution(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new ReviewFragment(), null).commit();
    }

    public static void showFlywheel(FragmentActivity activity) {
        openContribution(activity);
    }

    /**
     * How predictable a German verb form is from its lemma: 1 = the weak (regular) form, 2 = a
     * regular ending on a changed stem (fährt, dachte, gebracht), 3 = irregular (sang, ist),
     * 4 = not rateable (no verb, no known tense/person, no -n/-en lemma).
     */
    public static int rateLevel(Context context, String lemma, String upos, String feats, String form) {
        if (!"VERB".equals(upos) && !"AUX".equals(upos)) return 4;
        if (lemma == null || feats == null || form == null) return 4;
        String l = lemma.trim().toLowerCase(Locale.ROOT);
        String f = form.trim().toLowerCase(Locale.ROOT);
        String ending = l.endsWith("en") ? "en" : (l.endsWith("n") ? "n" : null);
        if (ending == null || l.length() <= ending.length() || f.isEmpty()) return 4;
        String stem = l.substring(0, l.length() - ending.length());
        // Stems on -t/-d put an e before the ending: arbeitet, redete.
        String e = stem.endsWith("t") || stem.endsWith("d") ? "e" : "";
        String prefix = "";
        String suffix;
        if ("Part".equals(feat(feats, "VerbForm"))) {
            prefix = "ge";
            suffix = e + "t";
        } else {
            int person;
            try {
                person = Integer.parseInt(feat(feats, "Person"));
            } catch (NumberFormatException ex) {
                return 4;
            }
            if (person < 1 || person > 3) return 4;
            int slot = person - 1 + ("Plur".equals(feat(feats, "Number")) ? 3 : 0);
            String tense = feat(feats, "Tense");
            if ("Pres".equals(tense)) {
                suffix = new String[]{"e", e + "st", e + "t", ending, e + "t", ending}[slot];
            } else if ("Past".equals(tense)) {
                suffix = e + "te" + new String[]{"", "st", "", "n", "t", "n"}[slot];
            } else {
                return 4;
            }
        }
        if (f.equals(prefix + stem + suffix)) return 1;
        if (f.startsWith(prefix) && f.endsWith(suffix) && f.length() > prefix.length() + suffix.length()
                && f.charAt(prefix.length()) == stem.charAt(0)) return 2;
        return 3;
    }

    /** The value of one UD feature, e.g. feat("Number=Sing|Person=3", "Person") is "3". */
    static String feat(String feats, String name) {
        for (String part : feats.split("\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(name)) return part.substring(eq + 1);
        }
        return null;
    }

    /** The reviewed rows as a CoNLL-U sentence with the text and who reviewed it. */
    public static String buildCorrection(String text, List<Suggestion> rows, String reviewSource) {
        StringBuilder sb = new StringBuilder();
        sb.append("# text = ").append(text).append('\n');
        sb.append("# review_source = ").append(reviewSource).append('\n');
        for (Suggestion s : rows) {
            // an untouched row keeps the parsed form
            sb.append(s.index).append('\t').append(orBlank(orBlank(s.editedText).equals("_") ? s.form : s.editedText)).append("\t_\t")
                    .append(orBlank(s.upos)).append('\t').append(orBlank(s.xpos)).append('\t')
                    .append(orBlank(s.feats)).append('\t').append(s.head).append('\t')
                    .append(orBlank(s.deprel)).append("\t_\t_\n");
        }
        return sb.toString();
    }

    static String orBlank(String s) {
        return s == null || s.isEmpty() ? "_" : s;
    }

    public static int columnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** The one connection object kept in the holder for this database. */
    public static DatabaseConnection toConnection(TaggedHolder holder, SQLiteDatabase db) {
        Object held = holder.value;
        if (held instanceof DatabaseConnection && ((DatabaseConnection) held).db == db) {
            return (DatabaseConnection) held;
        }
        DatabaseConnection connection = new DatabaseConnection(db);
        holder.value = connection;
        return connection;
    }


    public static boolean hasPlatformLocaleManager() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /** The app locales AppCompat stored before API 33 ("" when none). */
    public static String readStoredLocaleTags(Context context) {
        String tags = "";
        FileInputStream in = null;
        try {
            in = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    tags = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return tags == null ? "" : tags;
    }
}
