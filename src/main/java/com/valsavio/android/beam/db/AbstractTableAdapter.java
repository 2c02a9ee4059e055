/*
 * Base for helpers that each work on one table of a shared SQLiteDatabase. Subclasses define the
 * table and compile their insert statement. The base creates that statement on first use, reuses
 * it for every insert, and releases it in close.
 */
package com.valsavio.android.beam.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valsavio.android.IDisposable;
import com.valsavio.android.util.Guard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractTableAdapter
        implements IDisposable {

    /**
     * Named after the runtime subclass, since getClass() is used rather than a fixed class.
     */
    protected final Logger LOG = LoggerFactory.getLogger(getClass());

    private SQLiteStatement mInsertStatement = null;
    protected final SQLiteDatabase mDb;

    public AbstractTableAdapter(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Clearing the field after closing lets a later getInsertStatement compile a fresh statement.
     * A second close does nothing.
     */
    public void close() {

        if (mInsertStatement != null) {

            mInsertStatement.close();
            mInsertStatement = null;
        }
    }

    public abstract void createTable();

    public void dispose() {
        close();
    }

    protected void executeSQL(String sql) {
        LOG.trace(Guard.againstNullOrEmpty(sql, "sql"));

        mDb.execSQL(sql);
    }

    protected abstract SQLiteStatement createInsertStatement(SQLiteDatabase db);

    /**
     * The same compiled statement is handed to every caller, so each insert must rebind its
     * parameters before executing.
     */
    protected SQLiteStatement getInsertStatement() {

        if (mInsertStatement == null) {
            mInsertStatement = createInsertStatement(mDb);
        }

        return mInsertStatement;
    }
}
