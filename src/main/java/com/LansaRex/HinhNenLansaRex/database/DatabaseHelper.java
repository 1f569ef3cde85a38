package com.LansaRex.HinhNenLansaRex.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.LansaRex.HinhNenLansaRex.model.Story;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Opens an SQLCipher database that ships in the assets under DB_NAME and is copied into the app's
 * databases folder on first use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "StoryLansaRex.jpg";
    private final Context context;
    private static String databasePath;

    @SuppressLint("SdCardPath")
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        databasePath = context.getDatabasePath(DB_NAME).getParent() + "/";
        // SQLCipher's native libraries must be loaded before any getReadableDatabase call with a
        // password.
        SQLiteDatabase.loadLibs(context);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Overwrites databasePath + DB_NAME with the asset of the same name, copying 1024 bytes at a
     * time until read returns no more data.
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream myInput;
        OutputStream myOutput;
        byte[] buffer = new byte[1024];

        //Database file path
        String outFileName = databasePath + DB_NAME;
        File f = new File(context.getApplicationInfo().dataDir + databasePath);
        if (!f.exists()) {
            f.mkdir();
        }
        myInput = context.getAssets().open(DB_NAME);
        myOutput = new FileOutputStream(outFileName);
        int length;

        //Copy database from assets folder to data folder
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    //When there is no database, create database in data folder
    public void ensureDatabase() throws IOException {
        if (!databaseExists()) {
            // Opening first makes the helper create the database file and its folder, which the
            // copy then replaces; close() drops that handle so the next open reads the copied
            // file.
            getReadableDatabase("YOUR_DATABASE_PASSWORD");
            copyDatabaseFromAssets();
            close();
        }
    }


    //Return a list of objects containing necessary information of stories
    public ArrayList<Story> getStories() {
        ArrayList<Story> stories = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase("YOUR_DATABASE_PASSWORD");
        int id;
        String name;
        String content;
        int chapterNumber;
        // Columns are read by position as id, name, content and chapter count, so the Story
        // table's column order must match.
        Cursor cursor = database.rawQuery("SELECT * FROM Story", null);
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getInt(0);
                name = cursor.getString(1);
                content = cursor.getString(2);
                chapterNumber = cursor.getInt(3);

                stories.add(new Story(id, name, content, chapterNumber));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return stories;
    }

    /**
     * Checks the path the platform reports for DB_NAME, the file databasePath + DB_NAME names.
     */
    public boolean databaseExists() {
        return context.getDatabasePath(DB_NAME).exists();
    }
}
