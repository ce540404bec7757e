package com.dravonia.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER": locally kept user records, one JSON text per row. Callers only empty it
 * (deleteAll) when the user signs out or in.
 */
public class UserDao extends AbstractDao<String, Long> {

    public static final String TABLENAME = "USER";

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property value = new Property(1, String.class, "value", false, "VALUE");
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"VALUE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, String entity) {
        stmt.clearBindings();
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
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected void readEntity(Cursor cursor, String entity, int offset) {
    }

    @Override
    protected final Long updateKeyAfterInsert(String entity, long rowId) {
        return rowId;
    }

    @Override
    public Long getKey(String entity) {
        return null;
    }

    @Override
    public boolean hasKey(String entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return false;
    }
}
