package z.hol.util;

import android.database.Cursor;

/** Stand-in for the download library's cursor helpers: column reads that take NULL as 0 or null. */
public class CursorUtils {

    public static long getLong(Cursor cursor, int column) {
        return cursor.isNull(column) ? 0 : cursor.getLong(column);
    }

    public static String getString(Cursor cursor, int column) {
        return cursor.isNull(column) ? null : cursor.getString(column);
    }
}
