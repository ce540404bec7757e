/*
 * Maps SearchBean objects (id, type, search text) to the three-column SEARCH_BEAN table for
 * greenDAO. Writes bind only non-null fields, reads rebuild or refill a bean from the cursor in
 * the same column order, and the rowid assigned on insert is stored back in the bean's id.
 */
package com.dravonia.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravonia.news.bean.SearchBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_BEAN": the search history.
 */
public class SearchBeanDao extends AbstractDao<SearchBean, Long> {

    public static final String TABLENAME = "SEARCH_BEAN";

    public static class Properties {
        /**
         * Ordinals match the column order in createTable and the offsets read from the cursor.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property search = new Property(2, String.class, "search", false, "SEARCH");
    }

    public SearchBeanDao(DaoConfig config) {
        super(config);
    }

    public SearchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both text columns are nullable, which the null checks in bindValues rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TYPE\" TEXT," +
                "\"SEARCH\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchBean entity) {
        stmt.clearBindings();
        // After clearBindings, a null field is simply left unbound and written as NULL, so a null
        // id lets AUTOINCREMENT choose the key. Parameters 1 to 3 follow the column order.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getType() != null) {
            stmt.bindString(2, entity.getType());
        }
        if (entity.getSearch() != null) {
            stmt.bindString(3, entity.getSearch());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchBean entity) {
        // Same binding for a raw Android statement; keep it in step with the overload above.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getType() != null) {
            stmt.bindString(2, entity.getType());
        }
        if (entity.getSearch() != null) {
            stmt.bindString(3, entity.getSearch());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SearchBean readEntity(Cursor cursor, int offset) {
        // Every column of this table can be NULL, so each read checks isNull first.
        return new SearchBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected void readEntity(Cursor cursor, SearchBean entity, int offset) {
        // Refills the given bean in place straight from the cursor, with the same reads as the
        // constructor call above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearch(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchBean entity, long rowId) {
        // Stores the assigned rowid, so the bean can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SearchBean entity) {
        // Requires a non-null bean; a null id means the bean was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
