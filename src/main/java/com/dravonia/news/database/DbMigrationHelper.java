/*
 * Rebuilds tables for a new schema while keeping their rows. For each DAO class, migrate reads the
 * table's current columns, renames an existing table to a _TEMP copy and calls the DAO's static
 * createTable. It then copies across only the columns present in both versions and drops the copy.
 * A table with no readable columns is treated as new and just created.
 */
package com.dravonia.news.database;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the rows of the given tables across a schema upgrade: each table is renamed aside, created
 * anew by its DAO (static createTable(Database, boolean)), the columns both versions have are
 * copied back, and the old table is dropped.
 */
public class DbMigrationHelper {

    private static DbMigrationHelper instance;

    public static DbMigrationHelper getInstance() {
        if (instance == null) {
            instance = new DbMigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig reads the table name from the DAO class itself, so the SQL here never
            // hardcodes table names.
            String table = new DaoConfig(db, daoClass).tablename;
            String temp = table + "_TEMP";
            // Empty when the table is missing, because columns() turns the failing query into an
            // empty list.
            List<String> oldColumns = columns(db, table);
            if (!oldColumns.isEmpty()) {
                // Clears any table already holding the temp name so the rename cannot collide.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                // Invoked on null because createTable is static; true asks it to add IF NOT
                // EXISTS.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                throw new RuntimeException("cannot create table " + table, e);
            }
            if (oldColumns.isEmpty()) {
                continue;
            }
            List<String> common = new ArrayList<>();
            // Columns of the new table; only those the old table also had are copied. Example: old
            // (_id, TYPE, SEARCH), new (_id, TYPE, SEARCH, TIME) copies three columns, and TIME
            // takes its column default.
            for (String column : columns(db, table)) {
                if (oldColumns.contains(column)) {
                    common.add("\"" + column + "\"");
                }
            }
            // With no shared column no rows are copied, and the old rows go with the temp table.
            if (!common.isEmpty()) {
                String list = android.text.TextUtils.join(",", common);
                db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static List<String> columns(Database db, String table) {
        Cursor cursor = null;
        try {
            // LIMIT 0 fetches no rows, only the column names of the result.
            cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            // Any failure, such as a missing table, gives an empty list and not an exception.
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
