/*
 * Shared greenDAO base for tables whose entity is just a String, kept in VALUE next to an
 * automatically assigned _id. Subclasses pass their table name to the static SQL helpers. Rows are
 * inserted and read back as strings, but because a String carries no id, getKey always returns
 * null, hasKey always returns false and updates are turned off.
 */
package com.dravonia.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * A table of plain text rows ("_id", "VALUE"): the DAOs of USER and CACHE, which callers only empty
 * (deleteAll) when the user signs out or in.
 */
public abstract class TextRowDao extends AbstractDao<String, Long> {

    TextRowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(Database db, boolean ifNotExists, String table) {
        // Builds the same two columns for any table name, which is put into the SQL text in quotes
        // rather than bound as a parameter.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"VALUE\" TEXT);");
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, String entity) {
        stmt.clearBindings();
        // Only parameter 2, VALUE, is bound; parameter 1 stays NULL after clearBindings, so SQLite
        // assigns _id, and a null entity leaves VALUE NULL too.
        if (entity != null) {
            stmt.bindString(2, entity);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, String entity) {
        stmt.clearBindings();
        if (entity != null) {
            stmt.bindString(2, entity);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected String readEntity(Cursor cursor, int offset) {
        // The entity is the VALUE column at offset + 1; the key at offset is read only by readKey.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected void readEntity(Cursor cursor, String entity, int offset) {
    }

    @Override
    protected final Long updateKeyAfterInsert(String entity, long rowId) {
        // The rowid is returned to the caller, but there is nowhere in a String to keep it.
        return rowId;
    }

    @Override
    public Long getKey(String entity) {
        return null;
    }

    @Override
    public boolean hasKey(String entity) {
        // No entity can report a key, so greenDAO operations that need an entity's key cannot
        // target a single row.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Together with the null key, this keeps greenDAO from trying to update a row from a
        // String.
        return false;
    }
}
