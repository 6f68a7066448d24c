/*
 * Creates the app's SQLite database of operators and opens it for queries. On first creation
 * onCreate builds the Operators table and fills it from the raw operator resource, skipping the
 * header line and blank lines, with each remaining line split on commas into the seven column
 * values in column order. onUpgrade drops the table and rebuilds it from the same resource, so
 * every version bump replaces the stored rows with the shipped list. query runs raw SQL against
 * the readable database.
 */
package com.norvalia.HelperLib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miratro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The app's local database: the operator table, filled when the database is created from the
 * operator list that ships with the app (res/raw/operators.csv, a header line, then one operator a
 * line).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String operatorTable = "Operators";
    private static final String DATABASE_NAME = "operators.db";
    /**
     * Raising this number makes an existing install run onUpgrade, which discards the current rows
     * and reloads them from the resource.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Kept so that onCreate can open the raw resource.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + operatorTable + " (ServiceID TEXT PRIMARY KEY, ServiceName TEXT, SMSCode TEXT,"
                + " ServiceMode TEXT, UBServices INTEGER, ServiceType TEXT, ImageName TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.operators), StandardCharsets.UTF_8))) {
            // Discards the header line. On an empty resource this returns null, and the loop below
            // then reads null and inserts nothing.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines that are empty or hold only whitespace are skipped.
                if (!line.trim().isEmpty()) {
                    // The limit of -1 keeps trailing empty fields, so "1,A,,,,," still gives seven
                    // values. Each line must split into exactly the seven values in column order.
                    // SQLite's INTEGER affinity stores a numeric text such as "12" in UBServices
                    // as the number 12.
                    db.execSQL("INSERT INTO " + operatorTable + " (ServiceID, ServiceName, SMSCode, ServiceMode, UBServices,"
                            + " ServiceType, ImageName) VALUES (?, ?, ?, ?, ?, ?, ?)", line.split(",", -1));
                }
            }
        } catch (IOException e) {
            // onCreate cannot throw a checked exception, so a read failure is wrapped and leaves
            // onCreate, and opening the database fails.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + operatorTable);
        onCreate(db);
    }

    /**
     * Runs a query; the values of its '?' placeholders follow it.
     */
    public Cursor query(String sql, String... selectionArgs) {
        // The first call creates the database, which runs onCreate. The caller owns the returned
        // Cursor and must close it.
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }
}
