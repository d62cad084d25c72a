package z.hol.download.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the download library's database: one table, file_download_task, with the columns
 * that app.download.task.TaskStore reads and writes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "download_task.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE file_download_task (_id INTEGER PRIMARY KEY, url TEXT, len INTEGER,"
                + " len_formated TEXT, state INTEGER, save_file TEXT, start_pos INTEGER, name TEXT,"
                + " _int1 INTEGER, _int2 INTEGER, _int3 INTEGER, _int4 INTEGER, data1 TEXT, data2 TEXT,"
                + " data3 TEXT, data4 TEXT, data5 TEXT, add_time INTEGER, done_time INTEGER,"
                + " sub_id INTEGER, sub_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
