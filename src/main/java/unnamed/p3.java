package unnamed;

import androidx.room.RoomOpenHelper;

/** Room's schema validation result under the name TaggedHolder.validateTables uses. */
public final class p3 extends RoomOpenHelper.ValidationResult {

    public p3(boolean isValid, String expectedFoundMsg) {
        super(isValid, expectedFoundMsg);
    }
}
