/*
 * Stores and queries rows of the package_info table, where each package has a generated
 * package_id, a name, a unique hash and a processed flag that starts at 0. createTable builds the
 * table and an index from SqlHelper fragments. insert adds rows through the statement compiled by
 * createInsertStatement, while lookups bind values through SQLiteParameter, which turns a
 * ByteString hash into hex text. setProcessed reuses one lazily compiled UPDATE, and isAvailable
 * joins against master_index so a package counts only once it is processed.
 */
package com.valsavio.android.beam.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valsavio.android.beam.schema.PackageInfo;
import com.valsavio.android.util.Guard;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import okio.ByteString;

public class PackageInfoTableAdapter extends AbstractTableAdapter {

    /**
     * Column name shared by the table definition and the isAvailable filter; the UPDATE in
     * getUpdateProcessedStatement spells the column out itself.
     */
    public static final String PROCESSED = "processed";
    /**
     * Compiled on first use by getUpdateProcessedStatement and then reused for later setProcessed
     * calls on this adapter.
     */
    private SQLiteStatement mUpdateProcessedStatement = null;


    public PackageInfoTableAdapter(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected SQLiteStatement createInsertStatement(SQLiteDatabase db) {
        // Yields INSERT INTO package_info(name, hash) VALUES (?,?); so bind index 1 is the name
        // and 2 the hash.
        return db.compileStatement(SqlHelper.createInsertStatement(Tables.PACKAGE_INFO, "name", "hash"));
    }

    @Override
    public void createTable() {
        StringBuilder sql = new StringBuilder(256);

        // Resulting SQL: CREATE TABLE IF NOT EXISTS package_info (package_id INTEGER CONSTRAINT
        // pk_package_info PRIMARY KEY, name TEXT NOT NULL, hash CHAR(20) NOT NULL, processed
        // INTEGER NOT NULL DEFAULT 0, CONSTRAINT uk_package_info UNIQUE (hash)); the INTEGER
        // PRIMARY KEY makes package_id the SQLite rowid.
        sql.append(SqlHelper.createTableFragment(Tables.PACKAGE_INFO)).append(" (");
        sql.append(SqlHelper.defineIntegerPrimaryKeyColumn(Tables.PACKAGE_INFO, "package_id")).append(", ");
        sql.append(SqlHelper.defineTextColumn("name")).append(", ");
        sql.append(SqlHelper.defineTextColumn("hash", 20)).append(", ");
        sql.append(SqlHelper.defineBooleanColumnWithDefault(PROCESSED, false)).append(", ");
        sql.append(SqlHelper.defineUniqueTableConstraint(Tables.PACKAGE_INFO, "hash")).append(");");

        // Produces CREATE INDEX IF NOT EXISTS ix_package_info_name_hash ON package_info (name,
        // hash); both statements use IF NOT EXISTS, so running createTable again leaves existing
        // data alone.
        String sqlIndex = SqlHelper.createIndex(Tables.PACKAGE_INFO, "name", "hash");

        executeSQL(sql.toString());
        executeSQL(sqlIndex);
    }

    public int getPackageIdByHash(@Nonnull ByteString hash) {
        // The hash is bound as ByteString.hex() text, so it matches only rows whose hash column
        // holds that same hex string.
        String [] params = SQLiteParameter.builder()
            .addString(hash).build();

        String sql = "SELECT package_id FROM package_info WHERE hash = ?";
        Cursor results = mDb.rawQuery(sql, params);
        try {
            if(results.moveToFirst()) {
                return results.getInt(0);
            } else {
                // -1 means no matching row; insertPackageIndex checks for it.
                return -1;
            }
        } finally {
            results.close();
        }
    }

    public int insert(@Nonnull PackageInfo packageInfo) {
        Guard.againstNull(packageInfo, "packageInfo");

        return insert(packageInfo.getName(), packageInfo.getHashString());
    }

    public int insert(@Nonnull String packageName, @Nonnull String packageHash) {
        int insertId = -1;
        SQLiteStatement stmt = getInsertStatement();
        try {
            // Bindings are cleared because the same compiled statement is reused across calls; the
            // guards then require a non-empty name and hash.
            stmt.clearBindings();
            stmt.bindString(1, Guard.againstNullOrEmpty(packageName, "packageName"));
            stmt.bindString(2, Guard.againstNullOrEmpty(packageHash, "packageHash"));

            // executeInsert returns the new rowid, which is package_id here, narrowed to int.
            insertId = (int) stmt.executeInsert();
        } catch (SQLiteConstraintException ex) {
            // a package with this hash already exists; -1 is returned
        }

        return insertId;
    }

    public boolean isAvailable(int version, String packageName) {
        StringBuilder sql = new StringBuilder(64);
        // Builds: SELECT P.package_id FROM master_index AS M INNER JOIN package_info AS P ON
        // M.package_id = P.package_id WHERE M.version = ? AND P.name = ? AND P.processed = 1.
        sql.append("SELECT ").append(SqlHelper.columnWithTableAlias("package_id", "P"));
        sql.append(" FROM ").append(SqlHelper.tableWithAlias(Tables.MASTER_INDEX, "M"));
        sql.append(" INNER JOIN ").append(SqlHelper.tableWithAlias(Tables.PACKAGE_INFO, "P"));
        sql.append(" ON ").append(SqlHelper.columnWithTableAlias("package_id", "M"));
        sql.append(" = ").append(SqlHelper.columnWithTableAlias("package_id", "P"));
        sql.append(" WHERE ").append(SqlHelper.columnWithTableAlias("version", "M"));
        sql.append(" = ? AND ").append(SqlHelper.columnWithTableAlias("name", "P"));
        sql.append(" = ? AND ").append(SqlHelper.columnWithTableAlias(PROCESSED, "P")).append(" = 1");

        String [] params = SQLiteParameter.builder()
                .addInt(version)
                .addString(packageName)
                .build();

        Cursor result = mDb.rawQuery(sql.toString(), params);
        try {
            // True when at least one row exists, meaning the named package is listed in that
            // version's master index and has been marked processed.
            return result.moveToFirst();
        } finally {
            result.close();
        }
    }

    public Iterable<PackageInfoModel> queryAll() {
        StringBuilder sql = new StringBuilder(64);

        sql.append("SELECT ").append(SqlHelper.columnStrings("package_id", "name", "hash"));
        sql.append(" FROM ").append(Tables.PACKAGE_INFO);

        Cursor results = mDb.rawQuery(sql.toString(), null);
        List<PackageInfoModel> packageInfoModels = new LinkedList<>();

        // moveToFirst returns false on an empty table, leaving the returned list empty.
        if(results.moveToFirst()) {
            do {
                int packageId = CursorHelper.getInt(results, "package_id");
                String name = CursorHelper.getString(results, "name");
                ByteString hash = CursorHelper.getByteString(results, "hash");

                PackageInfoModel model = new PackageInfoModel(packageId, name, hash);
                packageInfoModels.add(model);
            } while (results.moveToNext());
        }

        results.close();
        return packageInfoModels;
    }

    public void setProcessed(int packageId) {
        SQLiteStatement stmt = getUpdateProcessedStatement();
        stmt.clearBindings();
        // Bound as a long to the single ? for package_id; an id with no row updates nothing.
        stmt.bindLong(1, Guard.againstNegative(packageId, "packageId"));
        stmt.executeUpdateDelete();
    }

    private SQLiteStatement getUpdateProcessedStatement() {
        if (mUpdateProcessedStatement == null) {
            mUpdateProcessedStatement = mDb.compileStatement("UPDATE package_info SET processed = 1 WHERE package_id = ?");
        }
        return mUpdateProcessedStatement;
    }
}
