/*
 * Opens the app's SQLite database at schema version 1 and turns on foreign-key enforcement for
 * every connection. When the file does not exist yet, it builds the tables and seeds the compat
 * table with an empty compatibility set.
 */
package com.valsavio.android.beam.db;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valsavio.android.beam.CompatibilitySet;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class BeamDatabase extends SQLiteOpenHelper {

    private static final Logger LOG = LoggerFactory.getLogger(BeamDatabase.class);

    public static final String DATABASE_NAME = "beam.db";
    public static final int SCHEMA_VERSION = 1;

    @Inject
    public BeamDatabase(Application app) {
        this(app.getApplicationContext());
    }

    public BeamDatabase(Context context) {
        this(context, DATABASE_NAME);
    }

    /**
     * Lets package code choose the file name. A null name makes SQLiteOpenHelper open an in-memory
     * database, and createInMemoryDB relies on this.
     */
    BeamDatabase(Context context, String databasePath) {
        super(context, databasePath, null, SCHEMA_VERSION);
    }

    static BeamDatabase createInMemoryDB(Context context) {
        return new BeamDatabase(context, null);
    }

    /**
     * Creates the package info, master index, compat and package file tables, in that order, all
     * on the db passed by onCreate. The empty set is inserted as soon as the compat table exists,
     * so CompatibilitySet.EMPTY always has a compat row in a new database.
     */
    private void onCreateV1(SQLiteDatabase db) {
        // Create the scheme

        PackageInfoTableAdapter piTable = new PackageInfoTableAdapter(db);
        piTable.createTable();

        MasterIndexTableAdapter tbMasterIndex = new MasterIndexTableAdapter(db);
        tbMasterIndex.createTable();

        CompatibilitySetTableAdapter compat = new CompatibilitySetTableAdapter(db);
        compat.createTable();

        // Insert an "empty" compatibility set.
        compat.insert(CompatibilitySet.EMPTY);

        PackageFileTableAdapter tbFiles = new PackageFileTableAdapter(db);
        tbFiles.createTable();
    }

    /**
     * SQLiteOpenHelper calls onConfigure each time it opens a connection, before onCreate or
     * onUpgrade. Foreign keys are therefore already enforced while the tables are being created.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        // turn on foreign key support.
        db.execSQL("PRAGMA foreign_keys = ON;");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LOG.warn("Creating database.");
        onCreateV1(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }
}
