package unnamed;

import androidx.room.util.TableInfo;

import java.util.List;

/** One expected index for TaggedHolder.validateTables; Cj hands it to Room's TableInfo. */
public final class Bj {

    public final TableInfo.Index index;

    public Bj(String name, boolean unique, List<String> columns, List<String> orders) {
        this.index = new TableInfo.Index(name, unique, columns, orders);
    }
}
