package unnamed;

import java.io.Closeable;

/**
 * Implementations are closed through Closeable, so try-with-resources can manage them.
 */
public interface DatabaseOpenHelper extends Closeable {

  androidx.sqlite.db.SupportSQLiteDatabase getWritableDatabase();

  /**
   * Enables or disables write-ahead logging on the underlying database.
   */
  void setWriteAheadLoggingEnabled(boolean enabled);
}
