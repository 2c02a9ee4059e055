/*
 * Static helpers that assemble SQL text for table definitions, indexes, inserts and aliased
 * selects by string concatenation. Table and column names are pasted in as given with no quoting,
 * so only fixed identifiers such as the Tables constants belong here, while values go through ?
 * placeholders.
 */
package com.valsavio.android.beam.db;

import com.valsavio.android.util.StringUtils;

public final class SqlHelper {

    public static final char PARAMETER_PLACEHOLDER = '?';
    public static final String COLUMN_SEPARATOR = ", ";

    private SqlHelper() {
    }

    public static String columnStrings(String... columns) {
        // Example: columns a and b give a, b.
        return StringUtils.join(COLUMN_SEPARATOR, columns);
    }

    public static String columnWithTableAlias(String column, String tableAlias) {
        return tableAlias + "." + column;
    }

    public static String createIndex(String table, String... columns) {
        // Index name is ix_, the table and the columns joined by underscores; package_info with
        // name and hash gives ix_package_info_name_hash.
        return createIndexWithName("ix_" + table + "_" + StringUtils.join("_", columns), table, columns);
    }

    public static String createIndexWithName(String indexName, String table, String... columns) {
        return "CREATE INDEX IF NOT EXISTS "
                + indexName
                + " ON "
                + table
                + " ("
                + columnStrings(columns)
                + ")";
    }

    public static String createInsertStatement(String table, String... columns) {
        // Example: table t with columns a, b gives INSERT INTO t(a, b) VALUES (?,?); with one
        // placeholder per column.
        return "INSERT INTO " + table + "(" + columnStrings(columns) + ") VALUES (" + makePlaceHolders(columns.length) + ");";
    }

    public static String createTableFragment(String table) {
        return "CREATE TABLE IF NOT EXISTS " + table;
    }

    public static String defineBooleanColumnWithDefault(String column, boolean defaultValue) {
        // Booleans are stored as INTEGER NOT NULL with a default of 1 or 0.
        final String intValue = defaultValue ? "1" : "0";
        return defineIntColumn(column) + " DEFAULT " + intValue;
    }

    static String defineForeignKeyConstraint(String parentTable,
                                                     String parentTableColumn,
                                                     String childTable,
                                                     String... childColumns) {

        StringBuilder sb = new StringBuilder(64);
        // Example: parent p, parent column id, child c, child column pid gives CONSTRAINT fk_c_p
        // FOREIGN KEY (pid) REFERENCES p (id) ON DELETE CASCADE, so deleting a parent row deletes
        // its child rows when SQLite enforces foreign keys.
        sb.append("CONSTRAINT fk_").append(childTable).append("_").append(parentTable);
        sb.append(" FOREIGN KEY (").append(columnStrings(childColumns)).append(")");
        sb.append(" REFERENCES ").append(parentTable);
        sb.append(" (").append(parentTableColumn).append(") ON DELETE CASCADE");
        return sb.toString();
    }

    public static String defineIntColumn(String column) {
        return column + " INTEGER NOT NULL";
    }

    public static String defineIntegerPrimaryKeyColumn(String table, String column) {
        StringBuilder sb = new StringBuilder(64);
        sb.append(column);
        // Declared as INTEGER PRIMARY KEY, so in SQLite the column aliases the rowid and is filled
        // automatically when an insert leaves it out.
        sb.append(" INTEGER CONSTRAINT pk_").append(table);
        sb.append(" PRIMARY KEY");
        return sb.toString();
    }

    static String definePrimaryKeyTableConstraint(String table, String... columns) {
        StringBuilder sb = new StringBuilder(64);
        sb.append("CONSTRAINT pk_").append(table);
        sb.append(" PRIMARY KEY (").append(columnStrings(columns)).append(")");
        return sb.toString();
    }

    public static String defineTextColumn(String column) {
        return column + " TEXT NOT NULL";
    }

    public static String defineTextColumn(String column, int length) {
        // SQLite does not enforce the length in CHAR(n) or VARCHAR(n); the declared type only
        // gives the column text affinity.
        return column + " CHAR(" + String.valueOf(length) + ") NOT NULL";
    }

    static String defineUniqueTableConstraint(String table, String... columns) {
        StringBuilder sb = new StringBuilder(64);
        sb.append("CONSTRAINT uk_").append(table);
        sb.append(" UNIQUE (").append(columnStrings(columns)).append(")");
        return sb.toString();
    }

    public static String defineVarCharColumn(String column, int length) {
        return column + " VARCHAR(" + String.valueOf(length) + ") NOT NULL";
    }

    public static String makePlaceHolders(int numberOfColumns) {
        StringBuilder sb = new StringBuilder();
        // One placeholder is written before the loop, so the result always holds at least one: 3
        // gives ?,?,? and both 1 and 0 give ?.
        sb.append(PARAMETER_PLACEHOLDER);
        for (int i = 1; i < numberOfColumns; ++i) {
            sb.append(',').append(PARAMETER_PLACEHOLDER);
        }
        return sb.toString();
    }

    public static String tableWithAlias(String table, String alias) {
        return table + " AS " + alias;
    }
}
