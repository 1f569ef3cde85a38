/*
 * Stand-in for SQLCipher, whose native library does not load on the JVM: the members this app
 * calls, handing on to android.database.sqlite. The password is not used; the file is plain SQLite.
 */
package net.sqlcipher.database;

import android.content.Context;

import java.io.File;

public abstract class SQLiteOpenHelper {
    private final Context context;
    private final String name;
    private final int version;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }

    /** Opens the file once, with a plain rollback journal as SQLCipher keeps, no write-ahead log. */
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        if (database == null) {
            File file = context.getDatabasePath(name);
            file.getParentFile().mkdirs();
            android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(file,
                    new android.database.sqlite.SQLiteDatabase.OpenParams.Builder()
                            .addOpenFlags(android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY)
                            .setJournalMode("DELETE").build());
            database = new SQLiteDatabase(db);
            int current = db.getVersion();
            if (current != version) {
                if (current == 0) {
                    onCreate(database);
                } else {
                    onUpgrade(database, current, version);
                }
                db.setVersion(version);
            }
        }
        return database;
    }

    public synchronized void close() {
        if (database != null) {
            database.database.close();
            database = null;
        }
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
