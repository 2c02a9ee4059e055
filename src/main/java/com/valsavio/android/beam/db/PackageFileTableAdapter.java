/*
 * Writes and reads the package_file table, which records the path, hash, size and optional flag of
 * each file a package provides for a given compat_id. All three queries extend one base SELECT
 * that joins master_index to keep only files of packages indexed under a version and within a set
 * of compat ids. Each then adds one filter: a package name, a single package type, or the system
 * types. Parameters must be added in placeholder order: version, the compat ids, then the filter
 * values. Rows are folded into a BeamFileManifest that separates required from optional files, and
 * each query runs under a perf4j stopwatch.
 */
package com.valsavio.android.beam.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valsavio.android.beam.PackageType;
import com.valsavio.android.beam.PackageTypes;
import com.valsavio.android.beam.model.BeamFile;
import com.valsavio.android.beam.model.BeamFileManifest;
import com.valsavio.android.beam.schema.PackageFile;
import com.valsavio.android.util.Guard;

import java.util.Collection;

import javax.annotation.Nonnull;

import org.perf4j.slf4j.Slf4JStopWatch;

public class PackageFileTableAdapter extends AbstractTableAdapter {

    /**
     * These column names are shared by the table definition and by the name-based cursor reads, so
     * a rename must keep both sides in step.
     */
    public static final String OPTIONAL = "optional";

    public static final String PATH = "path";

    public static final String SIZE = "size";

    public PackageFileTableAdapter (SQLiteDatabase db) {
        super(db);
    }

    private String buildBasicFileQuery (Collection<Integer> compatIds) {
        // DISTINCT collapses identical path, hash, size and optional rows that appear under
        // several matching compat ids or packages. The IN list gets one placeholder per compat id.
        return "SELECT DISTINCT " + SqlHelper.columnWithTableAlias(PATH, "F") + ", " + SqlHelper.columnWithTableAlias("hash", "F") + ", " + SqlHelper.columnWithTableAlias(SIZE, "F") + ", " + SqlHelper.columnWithTableAlias(OPTIONAL, "F")
            + " FROM " + SqlHelper.tableWithAlias("package_file", "F")
            + " INNER JOIN " + SqlHelper.tableWithAlias("master_index", "M") + " ON " + SqlHelper.columnWithTableAlias("package_id", "F") + " = " + SqlHelper.columnWithTableAlias("package_id", "M")
            + " WHERE " + SqlHelper.columnWithTableAlias("version", "M") + " = ? AND " + SqlHelper.columnWithTableAlias("compat_id", "F") + " IN ( " + SqlHelper.makePlaceHolders(compatIds.size()) + " )";
    }

    /**
     * This method closes the cursor after reading it, so the caller must not use the cursor
     * afterwards.
     */
    private BeamFileManifest buildBeamManifestFromCursor (Cursor cursor) {
        BeamFileManifest.Builder builder = BeamFileManifest.builder();

        // An empty result builds a manifest with no files.
        if (cursor.moveToFirst()) {
            do {
                String path = CursorHelper.getString(cursor, PATH);
                String hash = CursorHelper.getString(cursor, "hash");
                int size = CursorHelper.getInt(cursor, SIZE);

                BeamFile file = new BeamFile(path, hash, size);
                boolean optional = CursorHelper.getBoolean(cursor, OPTIONAL);

                if (optional) {
                    builder.addOptionalFile(file);
                } else {
                    builder.addRequiredFile(file);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        return builder.build();
    }

    @Override
    protected SQLiteStatement createInsertStatement (SQLiteDatabase db) {
        // The column order here sets the bind indexes used in insert: 1 package_id, 2 compat_id, 3
        // path, 4 hash, 5 size, 6 optional.
        return db.compileStatement(SqlHelper.createInsertStatement("package_file", "package_id", "compat_id", PATH, "hash", SIZE, OPTIONAL));
    }

    @Override
    public void createTable () {
        // The unique constraint allows only one row per package, compat id and path, and optional
        // defaults to false when it is not given.
        executeSQL(SqlHelper.createTableFragment("package_file") + " ("
            + SqlHelper.defineIntegerPrimaryKeyColumn("package_file", "id")
            + "," + SqlHelper.defineIntColumn("package_id")
            + "," + SqlHelper.defineIntColumn("compat_id")
            + "," + SqlHelper.defineTextColumn(PATH)
            + "," + SqlHelper.defineTextColumn("hash")
            + "," + SqlHelper.defineIntColumn(SIZE)
            + "," + SqlHelper.defineBooleanColumnWithDefault(OPTIONAL, false)
            + "," + SqlHelper.defineForeignKeyConstraint("package_info", "package_id", "package_file", "package_id")
            + "," + SqlHelper.defineForeignKeyConstraint("compat", "compat_id", "package_file", "compat_id")
            + "," + SqlHelper.defineUniqueTableConstraint("package_file", "package_id", "compat_id", PATH)
            + ");");

        // These two indexes cover lookups by package and compat id, and by path together with
        // package and hash.
        executeSQL(SqlHelper.createIndexWithName("package_file_package_compat", "package_file", "package_id", "compat_id"));
        executeSQL(SqlHelper.createIndexWithName("package_file_path_hash", "package_file", PATH, "package_id", "hash"));
    }

    public boolean insert (int packageId, int compatId, @Nonnull PackageFile packageFile) {
        Guard.againstNull(packageFile, "packageFile");

        return insert(packageId, compatId, packageFile.getPath(), packageFile.getHash(), packageFile.getSize(), packageFile.isOptional());
    }

    public boolean insert (int packageId, int compatId, @Nonnull String path, @Nonnull String hash, long size, boolean optional) {
        SQLiteStatement insertStatement = getInsertStatement();

        // The shared statement keeps its bindings between calls, so they are cleared before the
        // new values are bound.
        insertStatement.clearBindings();

        insertStatement.bindLong(1, Guard.againstNegative(packageId, "packageId"));
        insertStatement.bindLong(2, Guard.againstNegative(compatId, "compatId"));
        insertStatement.bindString(3, Guard.againstNullOrEmpty(path, "filePath"));
        insertStatement.bindString(4, Guard.againstNullOrEmpty(hash, "fileHash"));
        insertStatement.bindLong(5, Guard.againstNegative(size, "fileSize"));
        // The boolean is stored as an integer through SQLiteParameter.toIntValue, and
        // buildBeamManifestFromCursor reads it back with CursorHelper.getBoolean.
        insertStatement.bindLong(6, SQLiteParameter.toIntValue(optional));

        // A return of -1 from executeInsert means no row was written, and the method then returns
        // false.
        return insertStatement.executeInsert() != -1;
    }

    public BeamFileManifest queryFilesByPackageName (int version, String packageName, Collection<Integer> compatIds) {
        String SQL = buildBasicFileQuery(compatIds) + " AND " + SqlHelper.columnWithTableAlias("name", "M") + " = ?";
        // The parameters follow the SQL placeholder order: version, each compat id, then the
        // package name from the extra AND clause.
        String[] parameters = SQLiteParameter.builder().addInt(version).addIntCollection(compatIds).addString(packageName).build();
        Slf4JStopWatch stopWatch = new Slf4JStopWatch("Query: " + SQL, LOG, 10000);

        try {
            Cursor cursor = mDb.rawQuery(SQL, parameters);

            return buildBeamManifestFromCursor(cursor);
        } finally {
            // Stopping in finally ends the timing even when the query or the manifest building
            // throws.
            stopWatch.stop();
        }
    }

    public BeamFileManifest queryFilesByPackageType (PackageType packageType, int version, Collection<Integer> compatIds) {
        String SQL = buildBasicFileQuery(compatIds) + " AND " + SqlHelper.columnWithTableAlias("package_type", "M") + " = ?";
        String[] parameters = SQLiteParameter.builder().addInt(version).addIntCollection(compatIds).addString(packageType).build();
        Slf4JStopWatch stopWatch = new Slf4JStopWatch("Query: " + SQL, LOG, 10000);

        try {
            Cursor cursor = mDb.rawQuery(SQL, parameters);

            return buildBeamManifestFromCursor(cursor);
        } finally {
            stopWatch.stop();
        }
    }

    public BeamFileManifest querySystemPackageFiles (int version, Collection<Integer> compatIds) {
        // The number of IN placeholders equals the length of the system-type array, and the types
        // are bound after the compat ids.
        PackageType[] SYSTEM_PACKAGE = PackageTypes.getSystem();
        String SQL = buildBasicFileQuery(compatIds) + " AND " + SqlHelper.columnWithTableAlias("package_type", "M") + " IN ( " + SqlHelper.makePlaceHolders(SYSTEM_PACKAGE.length) + " )";
        String[] parameters = SQLiteParameter.builder().addInt(version).addIntCollection(compatIds).addStringCollection(SYSTEM_PACKAGE).build();
        Slf4JStopWatch stopWatch = new Slf4JStopWatch("Query: " + SQL, LOG, 10000);

        try {
            Cursor cursor = mDb.rawQuery(SQL, parameters);

            return buildBeamManifestFromCursor(cursor);
        } finally {
            stopWatch.stop();
        }
    }

}
