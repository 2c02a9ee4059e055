/*
 * Names of the four SQLite tables, shared by the table adapters and the SQL builders.
 */
package com.valsavio.android.beam.db;

public final class Tables {

    public static final String COMPAT = "compat";
    public static final String MASTER_INDEX = "master_index";
    public static final String PACKAGE_FILE = "package_file";
    public static final String PACKAGE_INFO = "package_info";

    private Tables() {
    }

}
