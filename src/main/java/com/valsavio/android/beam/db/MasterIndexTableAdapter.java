/*
 * Reads and writes the master_index table, which ties a numeric version to package_info rows by
 * package_id and stores a name and package type for each. Inserts look up package_id from the
 * package_info row with the given hash, so that row must exist before the index entry is written.
 * The read methods join package_info and use its processed flag. They decide whether a whole
 * version, or only its core and game-registry packages, is fully processed. They also list each
 * package's status, or the still-unprocessed packages grouped by type. A single insert statement
 * from getInsertStatement is cleared and rebound on every insert call.
 */
package com.valsavio.android.beam.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valsavio.android.beam.PackageState;
import com.valsavio.android.beam.PackageStatus;
import com.valsavio.android.beam.PackageType;
import com.valsavio.android.beam.PackageTypes;
import com.valsavio.android.beam.schema.PackageInfo;
import com.valsavio.android.util.Guard;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.annotation.Nonnull;

import okio.ByteString;

public class MasterIndexTableAdapter extends AbstractTableAdapter {

    /**
     * One shared comparator instance orders the per-type sets built in getUnprocessedPackages; it
     * holds no state.
     */
    private static final PackageInfoModelIDComparator PACKAGE_INFO_MODEL_ID_COMPARATOR = new PackageInfoModelIDComparator();

    public MasterIndexTableAdapter (SQLiteDatabase db) {
        super(db);
    }

    /**
     * @param db The database to create the statements against.
     */
    @Override
    protected SQLiteStatement createInsertStatement (SQLiteDatabase db) {
        // The column order matches the SELECT below: package_id comes from the matched
        // package_info row, then version, name and package_type come from parameters 1 to 3. OR
        // REPLACE means inserting the same (version, package_id) pair again overwrites its name
        // and type instead of failing on the primary key.
        final String sqlFormat = "INSERT OR REPLACE INTO master_index (" + SqlHelper.columnStrings("package_id", "version", "name", "package_type") + ") ";

        // The hash is parameter 4; if no package_info row has that hash, the SELECT yields no rows
        // and nothing is written.
        return db.compileStatement(sqlFormat + " SELECT package_id, ?, ?, ? FROM package_info WHERE hash = ?");
    }

    @Override
    public void createTable () {
        // The composite primary key lets one package appear under many versions but only once per
        // version, and the foreign key ties package_id to package_info.
        executeSQL(SqlHelper.createTableFragment("master_index") + " ("
            + SqlHelper.defineIntColumn("version") + ", "
            + SqlHelper.defineIntColumn("package_id") + ", "
            + SqlHelper.defineTextColumn("name") + ", "
            + SqlHelper.defineVarCharColumn("package_type", 12) + ", "
            + SqlHelper.definePrimaryKeyTableConstraint("master_index", "version", "package_id")
            + ", "
            + SqlHelper.defineForeignKeyConstraint("package_info", "package_id", "master_index", "package_id")
            + ");");
    }

    public Set<Integer> getAvailableVersions () {
        // A version is returned only if it has at least one joined package and all of them are
        // processed; the CASE yields NULL for unprocessed rows, and COUNT skips NULLs. For
        // example, 4 packages with 3 processed gives 4 against 3, so that version is left out.
        final String GET_AVAILABLE_VERSIONS_QUERY = "SELECT " + SqlHelper.columnWithTableAlias("version", "M") + " FROM " + SqlHelper.tableWithAlias("master_index", "M") + " INNER JOIN " + SqlHelper.tableWithAlias("package_info", "P") +
            " ON " + SqlHelper.columnWithTableAlias("package_id", "M") + " = " + SqlHelper.columnWithTableAlias("package_id", "P") +
            " GROUP BY " + SqlHelper.columnWithTableAlias("version", "M") +
            " HAVING COUNT(" + SqlHelper.columnWithTableAlias("package_id", "M") + ") > 0 AND COUNT(" + SqlHelper.columnWithTableAlias("package_id", "M") + ") = COUNT (CASE WHEN " + SqlHelper.columnWithTableAlias("processed", "P") + " = 1 THEN 1 END)";

        Cursor cursor = mDb.rawQuery(GET_AVAILABLE_VERSIONS_QUERY, null);

        // LinkedHashSet keeps the versions in the order the cursor returns them.
        LinkedHashSet<Integer> availableVersions = new LinkedHashSet<Integer>();

        try {
            // moveToFirst is false on an empty result, so the method returns an empty set.
            if (cursor.moveToFirst()) {
                do {
                    availableVersions.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return availableVersions;
    }

    public Collection<PackageStatus> getPackageStatus (int version) {
        // The inner join drops index entries that have no matching package_info row, so those
        // packages get no status.
        final String GET_PACKAGE_STATUS_QUERY = "SELECT " + SqlHelper.columnWithTableAlias("package_type", "M") + "," + SqlHelper.columnWithTableAlias("name", "M") + "," + SqlHelper.columnWithTableAlias("hash", "P") + "," + SqlHelper.columnWithTableAlias("processed", "P") + " FROM " + SqlHelper.tableWithAlias("master_index", "M") + " INNER JOIN " + SqlHelper.tableWithAlias("package_info", "P") +
            " ON " + SqlHelper.columnWithTableAlias("package_id", "M") + " = " + SqlHelper.columnWithTableAlias("package_id", "P") +
            " WHERE " + SqlHelper.columnWithTableAlias("version", "M") + " = ?";

        Cursor cursor = mDb.rawQuery(GET_PACKAGE_STATUS_QUERY, SQLiteParameter.builder().addInt(version).build());

        LinkedList<PackageStatus> packageStatusList = new LinkedList<PackageStatus>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    PackageType packageType = CursorHelper.getPackageType(cursor, 0);
                    String packageName = cursor.getString(1);
                    ByteString byteString = CursorHelper.getByteString(cursor, 2);
                    // A processed package is reported as AVAILABLE; one recorded but not yet
                    // processed is reported as PRESENT.
                    PackageState packageState = CursorHelper.getBoolean(cursor, 3) ? PackageState.AVAILABLE : PackageState.PRESENT;

                    packageStatusList.add(new PackageStatus(version, packageType, packageName, byteString, packageState));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return packageStatusList;
    }

    public Map<PackageType, Collection<PackageInfoModel>> getUnprocessedPackages (int version) {
        // Only rows whose package_info processed flag is 0 are selected.
        final String GET_UNPROCESSED_PACKAGES_QUERY = "SELECT " + SqlHelper.columnWithTableAlias("package_type", "M") + ", " + SqlHelper.columnWithTableAlias("package_id", "P") + ", " + SqlHelper.columnWithTableAlias("name", "M") + ", " + SqlHelper.columnWithTableAlias("hash", "P") + " FROM " + SqlHelper.tableWithAlias("master_index", "M") + " INNER JOIN " + SqlHelper.tableWithAlias("package_info", "P") +
            " ON " + SqlHelper.columnWithTableAlias("package_id", "M") + " = " + SqlHelper.columnWithTableAlias("package_id", "P") +
            " WHERE " + SqlHelper.columnWithTableAlias("version", "M") + " = ? AND " + SqlHelper.columnWithTableAlias("processed", "P") + " = 0";

        Cursor cursor = mDb.rawQuery(GET_UNPROCESSED_PACKAGES_QUERY, SQLiteParameter.builder().addInt(version).build());

        // The TreeMap keeps package types in the order defined by PackageTypes.COMPARATOR; when no
        // rows match, the map is empty.
        Map<PackageType, Collection<PackageInfoModel>> packages = new TreeMap<PackageType, Collection<PackageInfoModel>>(PackageTypes.COMPARATOR);

        try {
            if (cursor.moveToFirst()) {
                do {
                    PackageType packageType = CursorHelper.getPackageType(cursor, 0);
                    int packageId = cursor.getInt(1);
                    String packageName = cursor.getString(2);
                    ByteString hash = CursorHelper.getByteString(cursor, 3);

                    Collection<PackageInfoModel> packageInfoModels = packages.get(packageType);

                    if (packageInfoModels == null) {
                        // Each type's packages go into a TreeSet ordered by id, so two rows with
                        // the same package_id are kept only once.
                        packageInfoModels = new TreeSet<PackageInfoModel>(PACKAGE_INFO_MODEL_ID_COMPARATOR);
                        packages.put(packageType, packageInfoModels);
                    }

                    packageInfoModels.add(new PackageInfoModel(packageId, packageName, hash));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return packages;
    }

    public Set<Integer> getVersions () {
        // Unlike getAvailableVersions, this reads master_index alone, so it returns versions
        // whether or not their packages exist in package_info or are processed.
        final String GET_VERSION_NUMBERS_QUERY = "SELECT DISTINCT version FROM master_index";

        Cursor cursor = mDb.rawQuery(GET_VERSION_NUMBERS_QUERY, null);

        LinkedHashSet<Integer> versionNumbers = new LinkedHashSet<Integer>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    versionNumbers.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return versionNumbers;
    }

    /**
     * Insert a new package into Beam's master index, using a PackageInfo object.
     *
     * @return True if the entry was created, false otherwise.
     */
    public boolean insert (int version, @Nonnull PackageInfo packageInfo) {
        Guard.againstNull(packageInfo, "packageInfo");

        return insert(version, packageInfo.getName(), packageInfo.getHashString(), packageInfo.getType());
    }

    /**
     * Insert a new package into Beam's master index.
     *
     * @return True if the entry was created, false otherwise.
     */
    public boolean insert (int version, @Nonnull String packageName, @Nonnull String packageHash, @Nonnull PackageType packageType) {
        // The statement is shared across calls, so its old bindings are cleared before the new
        // values are bound.
        SQLiteStatement insertStatement = getInsertStatement();

        insertStatement.clearBindings();

        // Each Guard call returns its checked value, so validation and binding happen in one step.
        // Binding stops at the first bad argument.
        insertStatement.bindLong(1, Guard.againstNegative(version, "version"));
        insertStatement.bindString(2, Guard.againstNullOrEmpty(packageName, "packageName"));
        insertStatement.bindString(3, SQLiteParameter.toStringValue(Guard.againstNull(packageType, "packageType")));
        insertStatement.bindString(4, Guard.againstNullOrEmpty(packageHash, "packageHash"));

        // executeInsert gives -1 when no row was written, which includes the case where the hash
        // matched no package_info row.
        return insertStatement.executeInsert() != -1;
    }

    /**
     * Check if all the package under this version entry have been processed.
     * If so, return true
     * Otherwise, return false
     *
     * @param version The version of game assets to check
     * @return boolean
     */
    public boolean isAvailable (int version) {
        // This counts all of the version's joined packages and, through the CASE, only the
        // processed ones. For example, total 5 and processed 5 returns true.
        final String IS_VERSION_PRESENT_QUERY = "SELECT COUNT(" + SqlHelper.columnWithTableAlias("package_id", "M") + ") AS [total], COUNT (CASE WHEN " + SqlHelper.columnWithTableAlias("processed", "P") + " = 1 THEN 1 END) AS [processed] FROM " + SqlHelper.tableWithAlias("master_index", "M") + " INNER JOIN " + SqlHelper.tableWithAlias("package_info", "P") +
            " ON " + SqlHelper.columnWithTableAlias("package_id", "M") + " = " + SqlHelper.columnWithTableAlias("package_id", "P") +
            " WHERE " + SqlHelper.columnWithTableAlias("version", "M") + " = ?";

        Cursor cursor = mDb.rawQuery(IS_VERSION_PRESENT_QUERY, SQLiteParameter.builder().addInt(version).build());
        boolean isAvailable = false;

        try {
            if (cursor.moveToFirst()) {
                int total = cursor.getInt(0);
                int processed = cursor.getInt(1);

                // The total > 0 check makes a version with no joined packages count as
                // unavailable, even though 0 equals 0.
                if (total > 0 && processed == total) {
                    isAvailable = true;
                }
            }
        } finally {
            cursor.close();
        }

        return isAvailable;
    }

    /**
     * Check if there is any package under this version entry
     * If so, return true
     * Otherwise return false
     *
     * @param version the version of game asset to check
     * @return boolean
     */
    public boolean isPresent (int version) {
        // No join is made, so this is true as soon as any index row has this version, processed or
        // not.
        final String IS_VERSION_PRESENT_QUERY = "SELECT DISTINCT version FROM master_index WHERE version = ?";

        Cursor cursor = mDb.rawQuery(IS_VERSION_PRESENT_QUERY, SQLiteParameter.builder().addInt(version).build());
        boolean isPresent = false;

        try {
            if (cursor.moveToFirst()) {
                isPresent = true;
            }
        } finally {
            cursor.close();
        }

        return isPresent;
    }

    /**
     * Check if all the core and game registry packages under this version entry have been processed.
     * If so, return true
     * Otherwise, return false
     *
     * @param version The version of game assets to check
     * @return boolean
     */
    public boolean isSystemAvailable (int version) {
        // Only the two types bound to IN (?, ?) are counted, so unprocessed packages of any other
        // type do not affect the result.
        final String IS_SYSTEM_AVAILABLE_QUERY = "SELECT COUNT(*) AS [total], COUNT (CASE WHEN " + SqlHelper.columnWithTableAlias("processed", "P") + " = 1 THEN 1 END) AS [processed] FROM " + SqlHelper.tableWithAlias("master_index", "M") + " INNER JOIN " + SqlHelper.tableWithAlias("package_info", "P") +
            " ON " + SqlHelper.columnWithTableAlias("package_id", "M") + " = " + SqlHelper.columnWithTableAlias("package_id", "P") +
            " WHERE " + SqlHelper.columnWithTableAlias("version", "M") + " = ? AND " + SqlHelper.columnWithTableAlias("package_type", "M") + " IN (?, ?)";

        // The parameters follow the placeholder order: version first, then CORE and GAMEREGISTRY
        // for the IN list.
        Cursor cursor = mDb.rawQuery(IS_SYSTEM_AVAILABLE_QUERY, SQLiteParameter.builder().addInt(version).addString(PackageType.CORE).addString(PackageType.GAMEREGISTRY).build());
        boolean isAvailable = false;

        try {
            if (cursor.moveToFirst()) {
                int total = cursor.getInt(0);
                int processed = cursor.getInt(1);

                if (total > 0 && processed == total) {
                    isAvailable = true;
                }
            }
        } finally {
            cursor.close();
        }

        return isAvailable;
    }

    public Iterable<MasterIndexModel> queryForVersion (int version) {
        Guard.againstNegative(version, "version");

        // This reads master_index without joining package_info, so every entry for the version is
        // returned regardless of processing.
        final String SQL = "SELECT " + SqlHelper.columnStrings("package_id", "name", "package_type") + " FROM master_index WHERE version = ?";

        Cursor cursor = mDb.rawQuery(SQL, SQLiteParameter.builder().addInt(version).build());
        LinkedList<MasterIndexModel> modelList = new LinkedList<MasterIndexModel>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    final int packageId = cursor.getInt(0);
                    final String name = cursor.getString(1);
                    // The stored type text is upper-cased before it is resolved through
                    // PackageType.valueOf.
                    final PackageType packageType = PackageType.valueOf(cursor.getString(2).toUpperCase());

                    modelList.add(new MasterIndexModel(version, packageId, name, packageType));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return modelList;
    }

    public int queryPackageIdByName (int version, @Nonnull String packageName) {
        // If several rows share the name for a version, the first row the cursor returns wins.
        String sql = "SELECT package_id FROM master_index WHERE version = ? AND name = ?";

        Cursor cursor = mDb.rawQuery(sql, SQLiteParameter.builder().addInt(version).addString(packageName).build());

        try {
            if (cursor.moveToFirst()) {
                // Returning from inside the try still runs the finally block, so the cursor is
                // closed on this path too. The method returns -1 when no row matches.
                return cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }

        return -1;
    }

    private static class PackageInfoModelIDComparator implements Serializable, Comparator {

        public int compareById (PackageInfoModel infoModel, PackageInfoModel infoModel1) {
            // Ids are non-negative because the PackageInfoModel constructor guards them, so this
            // difference cannot overflow int.
            return infoModel.getId() - infoModel1.getId();
        }

        @Override
        public int compare (Object o, Object o2) {
            // Because Comparator is used raw, any argument that is not a PackageInfoModel fails
            // the cast with ClassCastException.
            return compareById((PackageInfoModel) o, (PackageInfoModel) o2);
        }

    }

}
