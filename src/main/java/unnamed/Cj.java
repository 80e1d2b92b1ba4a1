package unnamed;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A table description for TaggedHolder.validateTables, compared through Room's TableInfo. */
public final class Cj {

    public final TableInfo info;

    public Cj(TableInfo info) {
        this.info = info;
    }

    public Cj(String name, Map<String, yj> columns, Set<TableInfo.ForeignKey> foreignKeys, Set<Bj> indices) {
        HashMap<String, TableInfo.Column> roomColumns = new HashMap<>();
        for (Map.Entry<String, yj> e : columns.entrySet()) {
            roomColumns.put(e.getKey(), e.getValue().column);
        }
        HashSet<TableInfo.Index> roomIndices = new HashSet<>();
        for (Bj index : indices) {
            roomIndices.add(index.index);
        }
        this.info = new TableInfo(name, roomColumns, foreignKeys, roomIndices);
    }

    /** Reads the table as the database has it. */
    public static Cj a(D9 d, String tableName) {
        return new Cj(TableInfo.read(d.db, tableName));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Cj && info.equals(((Cj) o).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
