package unnamed;

import androidx.room.util.TableInfo;

/** One expected column for TaggedHolder.validateTables; Cj hands it to Room's TableInfo. */
public final class yj {

    public final TableInfo.Column column;

    public yj(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
              int createdFrom) {
        this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }
}
