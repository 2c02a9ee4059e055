/*
 * Implements the package database service on SQLite, covering master indexes of packages per
 * version, package indexes with their files, and compatibility sets. Connections are opened lazily
 * through the injected helper, and each operation holds a reference on its connection while
 * short-lived table adapters run queries or transactions. Compatibility sets are cached in memory:
 * doInitialize fills the cache, lookups call ensureInitialized and match SearchCriteria against it
 * before querying files, and insertPackageIndex adds new sets to database and cache before
 * inserting files that use their ids.
 */
package com.valsavio.android.beam.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valsavio.android.StartableService;
import com.valsavio.android.beam.CompatibilitySet;
import com.valsavio.android.beam.PackageStatus;
import com.valsavio.android.beam.PackageType;
import com.valsavio.android.beam.SearchCriteria;
import com.valsavio.android.beam.model.BeamFileManifest;
import com.valsavio.android.beam.schema.FileSet;
import com.valsavio.android.beam.schema.MasterIndex;
import com.valsavio.android.beam.schema.PackageFile;
import com.valsavio.android.beam.schema.PackageIndex;
import com.valsavio.android.beam.schema.PackageInfo;
import com.valsavio.android.util.Guard;

import java.util.Collection;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class SqliteBeamDb extends StartableService implements IBeamDB {

    private static final Logger LOG = LoggerFactory.getLogger(SqliteBeamDb.class);

    /**
     * Supplies the connections; the injected BeamDatabase serves as this SQLiteOpenHelper.
     */
    private final SQLiteOpenHelper mDatabaseHelper;
    /**
     * Guards the first open of both connections so concurrent callers open each one at most once.
     */
    private final Object mDatabaseLock = new Object();
    /**
     * Maps compatibility sets to their database ids; read by the lookup methods and extended by
     * insertCompatibilities.
     */
    private final CompatibilitySetCache mCompatibilitySetCache = new CompatibilitySetCache();
    private volatile SQLiteDatabase mReadableDatabase = null;
    private volatile SQLiteDatabase mWritableDatabase = null;

    @Inject
    public SqliteBeamDb(@Nonnull BeamDatabase beamDatabase) {
        mDatabaseHelper = Guard.againstNull(beamDatabase, "beamDatabase");
    }


    /**
     * Double-checked locking: the volatile read skips the lock once a connection is cached, and
     * the second read under the lock stops two threads that both saw null from opening it twice.
     */
    private SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = mWritableDatabase;

        if (db == null) {
            synchronized (mDatabaseLock) {
                db = mWritableDatabase;
                if (db == null) {
                    db = mDatabaseHelper.getWritableDatabase();
                    mWritableDatabase = db;
                }
            }
        }

        return db;
    }

    private void insertPackageInfo(PackageInfoTableAdapter packageInfoTableAdapter, PackageInfo packageInfo) {
        String packageName = packageInfo.getName();
        int id = packageInfoTableAdapter.insert(packageInfo);

        // insert returns -1 when the row is rejected, for example when the hash already exists, so
        // only positive ids count as inserted.
        if(id > 0) {
            LOG.trace("Inserted {}: {}", id, packageName);
        } else {
            LOG.warn("Could not insert {}", packageName);
        }
    }

    @Override
    protected void doInitialize() {
        LOG.trace("doInitialize()");

        SQLiteDatabase db = getReadableDatabase();
        // acquireReference keeps the connection from being closed for good until the matching
        // releaseReference in finally; each method here that touches a connection follows this
        // pairing.
        db.acquireReference();

        try {
            CompatibilitySetTableAdapter cmpAdapter = new CompatibilitySetTableAdapter(db);
            // Loads all stored compatibility sets into the cache so later criteria matching runs
            // in memory.
            Iterable<CompatibilitySetModel> compatibilitySetModels = cmpAdapter.queryAll();
            for (CompatibilitySetModel csm : compatibilitySetModels) {
                mCompatibilitySetCache.addCompatibilitySetModel(csm);
            }
        } finally {
            db.releaseReference();
        }
    }

    @Override
    public BeamFileManifest getPackageByName(int version, @Nonnull String packageName, @Nonnull SearchCriteria criteria) {
        Guard.againstNegativeOrZero(version, "version");
        Guard.againstNullOrEmpty(packageName, "packageName");

        ensureInitialized();
        BeamFileManifest fileManifest;

        // Only compatibility ids matching the criteria reach the file query; when none match,
        // EMPTY is returned without touching the database.
        Collection<Integer> compIds = mCompatibilitySetCache.getCompatibilitiesMatchingCriteria(criteria);
        if (compIds.size() == 0) {
            fileManifest = BeamFileManifest.EMPTY;
        } else {
            SQLiteDatabase db = getReadableDatabase();
            db.acquireReference();

            try {
                PackageFileTableAdapter pfTableAdapter = new PackageFileTableAdapter(db);
                fileManifest = pfTableAdapter.queryFilesByPackageName(version, packageName, compIds);
            } finally {
                db.releaseReference();
            }
        }

        return fileManifest;
    }

    @Override
    public BeamFileManifest getPackageByType(int version, @Nonnull PackageType packageType, @Nonnull SearchCriteria criteria) {
        ensureInitialized();

        BeamFileManifest fileManifest;

        Collection<Integer> compIds = mCompatibilitySetCache.getCompatibilitiesMatchingCriteria(criteria);
        if (compIds.size() == 0) {
            fileManifest = BeamFileManifest.EMPTY;
        } else {
            SQLiteDatabase db = getReadableDatabase();
            db.acquireReference();

            try {
                PackageFileTableAdapter pfTableAdapter = new PackageFileTableAdapter(db);
                // Argument order here is type, version, ids, unlike the name lookup, which takes
                // version first.
                fileManifest = pfTableAdapter.queryFilesByPackageType(packageType, version, compIds);
            } finally {
                db.releaseReference();
            }
        }

        return fileManifest;
    }

    @Nonnull
    @Override
    public Collection<PackageStatus> getPackageStatus(int version) {
        Guard.againstNegativeOrZero(version, "version");

        Collection<PackageStatus> packageStatuses;
        SQLiteDatabase db = getReadableDatabase();
        db.acquireReference();

        try {
            MasterIndexTableAdapter masterIndexTableAdapter = new MasterIndexTableAdapter(db);
            packageStatuses = masterIndexTableAdapter.getPackageStatus(version);
        } finally {
            db.releaseReference();
        }

        return packageStatuses;
    }

    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = mReadableDatabase;

        if (db == null) {
            synchronized (mDatabaseLock) {
                db = mReadableDatabase;
                if (db == null) {
                    db = mDatabaseHelper.getReadableDatabase();
                    mReadableDatabase = db;
                }
            }
        }

        return db;
    }

    @Nonnull
    @Override
    public BeamFileManifest getSystemFiles(int version, @Nonnull SearchCriteria criteria) {
        Guard.againstNegativeOrZero(version, "version");

        ensureInitialized();
        BeamFileManifest fileManifest;

        Collection<Integer> compIds = mCompatibilitySetCache.getCompatibilitiesMatchingCriteria(criteria);
        if (compIds.size() == 0) {
            fileManifest = BeamFileManifest.EMPTY;
        } else {
            SQLiteDatabase db = getReadableDatabase();
            db.acquireReference();

            try {
                PackageFileTableAdapter pfTableAdapter = new PackageFileTableAdapter(db);
                // Same criteria filtering as the package lookups, but files are selected through
                // querySystemPackageFiles.
                fileManifest = pfTableAdapter.querySystemPackageFiles(version, compIds);
            } finally {
                db.releaseReference();
            }
        }

        return fileManifest;
    }

    @Nonnull
    @Override
    public Map<PackageType, Collection<PackageInfoModel>> getUnprocessedPackages(int version) {
        Guard.againstNegativeOrZero(version, "version");

        Map<PackageType, Collection<PackageInfoModel>> manifest;
        SQLiteDatabase db = getReadableDatabase();
        db.acquireReference();

        try {
            MasterIndexTableAdapter masterIndexTableAdapter = new MasterIndexTableAdapter(db);
            // Result groups the version's unprocessed packages by PackageType; what counts as
            // unprocessed is decided by MasterIndexTableAdapter.
            manifest = masterIndexTableAdapter.getUnprocessedPackages(version);
        } finally {
            db.releaseReference();
        }

        return manifest;
    }

    /**
     * Inserts the compatibility sets that are not yet cached, in their own transaction,
     * and adds the newly inserted ones to the cache.
     */
    void insertCompatibilities(SQLiteDatabase db, Iterable<CompatibilitySet> compatibilitySets) {
        db.acquireReference();

        CompatibilitySetTableAdapter cTableAdapter = new CompatibilitySetTableAdapter(db);
        // The adapter is created before the transaction starts and closed in finally after it
        // ends, together with releasing the connection reference.
        db.beginTransaction();

        try {
            // Only sets missing from the cache are inserted, so sets loaded at initialization or
            // added by earlier package indexes are skipped.
            Iterable<CompatibilitySet> notInCache = mCompatibilitySetCache.filterCompatibilitiesNotInCache(compatibilitySets);

            for (CompatibilitySet cmp : notInCache) {
                int id = (int) cTableAdapter.insert(cmp);

                if (id != -1) {
                    // The cache gets the new id at once, so the file set loop in
                    // insertPackageIndex can look it up after this transaction commits.
                    mCompatibilitySetCache.addCompatibility(id, cmp);
                    LOG.trace("Inserted {}: {}", id, cmp);
                } else {
                    LOG.warn("Ignored compatibility as it already exists. {}", cmp);
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            cTableAdapter.close();
            db.releaseReference();
        }
    }

    @Override
    public void insertMasterIndex(@Nonnull MasterIndex masterIndex) {
        Guard.againstNull(masterIndex, "masterIndex");

        LOG.trace("Inserting MI for {}", masterIndex.getVersion());
        SQLiteDatabase db = getWritableDatabase();
        db.acquireReference();

        MasterIndexTableAdapter mTableAdapter = new MasterIndexTableAdapter(db);
        PackageInfoTableAdapter pTableAdapter = new PackageInfoTableAdapter(db);

        try {
            // All packages of the master index go in one transaction, so a failure part way leaves
            // none of them committed.
            db.beginTransaction();

            try {
                Iterable<PackageInfo> packageInfos = masterIndex.getPackages();
                for (PackageInfo pkg : packageInfos) {
                    // The package_info row goes in first, and the master index row for the same
                    // package follows even when the package_info insert was rejected as a
                    // duplicate.
                    insertPackageInfo(pTableAdapter, pkg);
                    mTableAdapter.insert(masterIndex.getVersion(), pkg);
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                pTableAdapter.close();
                mTableAdapter.close();
            }
        } finally {
            db.releaseReference();
        }
    }

    @Override
    public void insertPackageIndex(int version,
                                   @Nonnull ByteString packageHash,
                                   @Nonnull PackageIndex packageIndex) {

        Guard.againstNegativeOrZero(version, "version");
        Guard.againstNull(packageIndex, "packageIndex");

        ensureInitialized();

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        db.acquireReference();

        PackageInfoTableAdapter pTableAdapter = new PackageInfoTableAdapter(db);
        // The package must already exist from insertMasterIndex; its hash is matched as hex text.
        int pkgId = pTableAdapter.getPackageIdByHash(packageHash);
        // Without a package row nothing is written; the adapter and the connection reference are
        // released here because the finally below is not reached on this path.
        if (pkgId == -1) {
            LOG.error("No package found for hash {}; package index {} not inserted", packageHash, packageIndex.getName());
            pTableAdapter.close();
            db.releaseReference();
            return;
        }

        //guarantee that all compatibilities under the package index exist before trying
        //to insert the file sets
        insertCompatibilities(db, packageIndex.getAllCompatibilities());

        //adapter used for inserting the package index contents
        PackageFileTableAdapter pfTableAdapter = new PackageFileTableAdapter(db);

        // The compatibility transaction has already committed, so this second transaction covers
        // only the files and the processed flag.
        db.beginTransaction();

        int numberOfFiles = 0;
        int numberOfFileSets = 0;

        try {
            for (FileSet fileSet : packageIndex.getFileSets()) {
                ++numberOfFileSets;

                final CompatibilitySet compatibility = fileSet.getCompatibility();
                // The id comes from the cache filled by insertCompatibilities above, so this set
                // must be among those returned by getAllCompatibilities.
                final int compatId = mCompatibilitySetCache.getCompatibilityId(compatibility).get();

                for (PackageFile packageFile : fileSet.getFiles()) {
                    ++numberOfFiles;
                    boolean inserted = pfTableAdapter.insert(pkgId, compatId, packageFile);

                    // A rejected file is logged and skipped; the loop continues and the
                    // transaction still commits.
                    if (!inserted) {
                        LOG.error("Error inserting {} into package {} with compat {}", packageFile.getPath(), pkgId, compatId);
                    }
                }
            }

            // Marking the package processed inside the same transaction means isAvailable reports
            // it only once its files are committed.
            pTableAdapter.setProcessed(pkgId);
            db.setTransactionSuccessful();

            LOG.debug("Inserted {} filesets with {} files into package {}", numberOfFileSets, numberOfFiles, packageIndex.getName());
        } finally {
            db.endTransaction();
            pfTableAdapter.close();
            pTableAdapter.close();
            db.releaseReference();
        }
    }

    @Override
    public boolean isAvailable(int version) {
        Guard.againstNegativeOrZero(version, "version");

        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        db.acquireReference();

        try {
            MasterIndexTableAdapter masterIndexTableAdapter = new MasterIndexTableAdapter(db);
            return masterIndexTableAdapter.isAvailable(version);
        } finally {
            db.releaseReference();
        }
    }

    @Override
    public boolean isAvailable(int version, @Nonnull String packageName) {
        Guard.againstNegativeOrZero(version, "version");
        Guard.againstNullOrEmpty(packageName, "packageName");

        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        db.acquireReference();

        try {
            PackageInfoTableAdapter pTableAdapter = new PackageInfoTableAdapter(db);
            return pTableAdapter.isAvailable(version, packageName);
        } finally {
            db.releaseReference();
        }
    }

    @Override
    public boolean isPresent(int version) {
        SQLiteDatabase db = getReadableDatabase();
        db.acquireReference();

        try {
            MasterIndexTableAdapter masterIndexTableAdapter = new MasterIndexTableAdapter(db);
            return masterIndexTableAdapter.isPresent(version);
        } finally {
            db.releaseReference();
        }
    }

    @Override
    public boolean isSystemAvailable(int version) {
        Guard.againstNegativeOrZero(version, "version");

        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        db.acquireReference();

        try {
            MasterIndexTableAdapter masterIndexTableAdapter = new MasterIndexTableAdapter(db);
            return masterIndexTableAdapter.isSystemAvailable(version);
        } finally {
            db.releaseReference();
        }
    }
}
