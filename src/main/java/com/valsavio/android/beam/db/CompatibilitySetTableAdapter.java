/*
 * Reads and writes the compat table, where each row holds an integer compat_id and a
 * CompatibilitySet serialized as JSON text. insert turns a set into JSON with
 * CompatibilitySetTypeAdapter and runs the shared compiled insert statement from the base class.
 * queryAll reads every row in compat_id order, parses each back into a CompatibilitySetModel, and
 * times the work with a perf4j stopwatch.
 */
package com.valsavio.android.beam.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valsavio.android.beam.CompatibilitySet;
import com.valsavio.android.beam.CompatibilitySetTypeAdapter;
import com.valsavio.android.util.Guard;

import java.io.IOException;
import java.util.LinkedList;

import org.perf4j.slf4j.Slf4JStopWatch;

public class CompatibilitySetTableAdapter extends AbstractTableAdapter {

    private final CompatibilitySetTypeAdapter mTypeAdapter = new CompatibilitySetTypeAdapter();

    public CompatibilitySetTableAdapter(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Column name used by createTable, by the insert statement and when reading rows back.
     */
    public static final String JSON = "json";

    private CompatibilitySetModel fromQuery(Cursor c) {
        int compatId = CursorHelper.getInt(c, "compat_id");
        String json = CursorHelper.getString(c, JSON);

        // If the JSON fails to parse, the result stays null, and queryAll leaves it out of its
        // list.
        CompatibilitySetModel result = null;

        try {
            CompatibilitySet compat = mTypeAdapter.fromJson(json);
            result = new CompatibilitySetModel(compatId, compat);
        } catch (IOException err) {
            // Only IOException is caught. The row's id is logged so the unreadable row can be
            // found.
            LOG.warn("Error parsing compat " + compatId, err);
        }

        return result;
    }

    @Override
    protected SQLiteStatement createInsertStatement(SQLiteDatabase db) {
        // The statement names only the json column, so insert binds its single parameter at index
        // 1.
        String stmt = SqlHelper.createInsertStatement("compat", JSON);
        LOG.trace(stmt);

        return db.compileStatement(stmt);
    }

    @Override
    public void createTable() {

        StringBuilder sb = new StringBuilder();

        sb.append(SqlHelper.createTableFragment("compat")).append(" (");

        sb.append(SqlHelper.defineIntegerPrimaryKeyColumn("compat", "compat_id")).append(",");
        sb.append(SqlHelper.defineTextColumn(JSON)).append(",");

        sb.append(SqlHelper.defineUniqueTableConstraint("compat", JSON));

        sb.append(");");

        executeSQL(sb.toString());
    }

    public long insert(CompatibilitySet compatibility) {

        SQLiteStatement stmt = getInsertStatement();

        String json = mTypeAdapter.toJson(Guard.againstNull(compatibility, "compatibility"));

        // The statement is shared across calls, so leftover bindings from the previous insert are
        // cleared before the new JSON is bound.
        stmt.clearBindings();
        stmt.bindString(1, json);

        // Returns the row id that executeInsert reports for the new row.
        long result = stmt.executeInsert();
        return result;
    }

    public Iterable<CompatibilitySetModel> queryAll() {
        final String query = "SELECT * FROM compat ORDER BY compat_id";

        LOG.trace(query);

        Cursor cursor = mDb.rawQuery(query, null);
        // Timing starts after the cursor is obtained and stops after it is closed, so it covers
        // reading and parsing the rows.
        Slf4JStopWatch stopwatch = new Slf4JStopWatch("Query: " + query, LOG, 10000);

        LinkedList<CompatibilitySetModel> result = new LinkedList<>();

        // On an empty table moveToFirst returns false, the loop never runs, and an empty list is
        // returned.
        if (cursor.moveToFirst()) {

            do {
                CompatibilitySetModel model = fromQuery(cursor);
                if (model != null) {
                    result.add(model);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        stopwatch.stop();

        return result;
    }

}
