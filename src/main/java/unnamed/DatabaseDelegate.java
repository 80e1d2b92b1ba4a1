package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

/**
 * The parsed architecture the parser runs with (Pipeline.config; version is arch_info's
 * "architecture"). R8 merged the database-corruption callback's file deletion into this class.
 */
public class DatabaseDelegate {
    public String version;
    public int maxSeqLen;
    public ArrayList<String> inputNames;

    public static void deleteDatabase(String path) {
        SQLiteDatabase.deleteDatabase(new File(path));
    }
}
