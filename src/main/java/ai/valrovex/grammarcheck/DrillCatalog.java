/*
 * Loads the bundled drill catalogue: load opens the "drills.json" asset, lets Gson fill this
 * class's fields from the matching JSON keys, and closes the stream whatever the outcome. Each
 * DrillItem is a plain holder of one entry's strings, which the drill screens read.
 */
package ai.valrovex.grammarcheck;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Kotlin;
import com.google.gson.reflect.TypeToken;

public final class DrillCatalog {
    /**
     * These start as empty collections, and Gson builds the object through its no-argument
     * constructor, so a key absent from the JSON leaves the empty value in place.
     */
    List<String> genderOptions = new ArrayList<>();
    List<DrillItem> drills = new ArrayList<>();
    Map<String, Boolean> available = new HashMap<>();

    // Field names match the keys in drills.json
    public final static class DrillItem {
        String ans;
        String feats;
        String head;
        String deprel;
        String construction;
        String hint;
        String wrong;
        String left;
        String right;
        String lemma;
        String upos;
        String t;
    }

    // Reads the bundled catalogue; returns null if it can't be read or parsed
    public static DrillCatalog load(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("drills.json");
            Object parsed = new Gson().fromJson(new InputStreamReader(inputStream), TypeToken.get(DrillCatalog.class).getType());
            return (DrillCatalog) parsed;
        } catch (Exception e) {
            return null;
        } finally {
            // Closing in finally releases the asset after both a successful parse and a failed
            // one. A failing close is swallowed so it cannot replace the result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

}
