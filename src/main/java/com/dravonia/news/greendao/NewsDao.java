/*
 * Maps News objects to the 21 columns of the NEWS table for greenDAO. Three lists must stay in the
 * same order: the Properties ordinals, the columns in createTable, and both the values array that
 * bindValues walks and the constructor arguments readEntity passes. Position n in each is
 * parameter n + 1 on write and cursor column offset + n on read. The _id key is nullable, so a
 * News with no id is inserted as a new row and gets the assigned rowid back through
 * updateKeyAfterInsert.
 */
package com.dravonia.news.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravonia.news.bean.News;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEWS": the feed page cache. Columns follow the 21-argument News constructor;
 * cover, newsExpand, convertType and page type are not stored.
 */
public class NewsDao extends AbstractDao<News, Long> {

    public static final String TABLENAME = "NEWS";

    /** Properties of entity News. Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinals are column positions: readEntity reads property k at offset + k, and bindValues
         * binds it as parameter k + 1. A long or int type means the column is NOT NULL, while
         * Long, Integer and String columns may hold NULL.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property author = new Property(1, String.class, "author", false, "AUTHOR");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property cId = new Property(3, long.class, "c_id", false, "C_ID");
        public final static Property currentPage = new Property(4, int.class, "currentPage", false, "CURRENT_PAGE");
        public final static Property nextPage = new Property(5, int.class, "nextPage", false, "NEXT_PAGE");
        public final static Property labelType = new Property(6, int.class, "label_type", false, "LABEL_TYPE");
        public final static Property labelId = new Property(7, String.class, "label_id", false, "LABEL_ID");
        public final static Property coverStr = new Property(8, String.class, "coverStr", false, "COVER_STR");
        public final static Property layout = new Property(9, int.class, "layout", false, "LAYOUT");
        public final static Property link = new Property(10, String.class, "link", false, "LINK");
        public final static Property pubtime = new Property(11, String.class, "pubtime", false, "PUBTIME");
        public final static Property newsExpandStr = new Property(12, String.class, "newsExpandStr", false, "NEWS_EXPAND_STR");
        public final static Property sId = new Property(13, int.class, "s_id", false, "S_ID");
        public final static Property video = new Property(14, String.class, "video", false, "VIDEO");
        public final static Property type = new Property(15, int.class, "type", false, "TYPE");
        public final static Property userIdx = new Property(16, long.class, "user_idx", false, "USER_IDX");
        public final static Property fileseed = new Property(17, int.class, "fileseed", false, "FILESEED");
        public final static Property liked = new Property(18, String.class, "liked", false, "LIKED");
        public final static Property isTitle = new Property(19, Integer.class, "is_title", false, "IS_TITLE");
        public final static Property summary = new Property(20, String.class, "summary", false, "SUMMARY");
    }

    public NewsDao(DaoConfig config) {
        super(config);
    }

    public NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Columns backed by primitive fields are declared NOT NULL and the rest nullable; IS_TITLE
        // is nullable because its field is an Integer.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"AUTHOR\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"C_ID\" INTEGER NOT NULL ," +
                "\"CURRENT_PAGE\" INTEGER NOT NULL ," +
                "\"NEXT_PAGE\" INTEGER NOT NULL ," +
                "\"LABEL_TYPE\" INTEGER NOT NULL ," +
                "\"LABEL_ID\" TEXT," +
                "\"COVER_STR\" TEXT," +
                "\"LAYOUT\" INTEGER NOT NULL ," +
                "\"LINK\" TEXT," +
                "\"PUBTIME\" TEXT," +
                "\"NEWS_EXPAND_STR\" TEXT," +
                "\"S_ID\" INTEGER NOT NULL ," +
                "\"VIDEO\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"USER_IDX\" INTEGER NOT NULL ," +
                "\"FILESEED\" INTEGER NOT NULL ," +
                "\"LIKED\" TEXT," +
                "\"IS_TITLE\" INTEGER," +
                "\"SUMMARY\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS\"");
    }

    /**
     * Boxes every stored field in column order: primitive getters become Long or Integer values,
     * while a null String, a null id or a null is_title stays null.
     */
    private static Object[] values(News entity) {
        return new Object[]{entity.getId(), entity.getAuthor(), entity.getTitle(), entity.getC_id(),
                entity.getCurrentPage(), entity.getNextPage(), entity.getLabel_type(), entity.getLabel_id(),
                entity.getCoverStr(), entity.getLayout(), entity.getLink(), entity.getPubtime(),
                entity.getNewsExpandStr(), entity.getS_id(), entity.getVideo(), entity.getType(),
                entity.getUser_idx(), entity.getFileseed(), entity.getLiked(), entity.getIs_title(),
                entity.getSummary()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, News entity) {
        // Clearing first makes every null value of this entity bind as NULL, instead of keeping
        // what a reused statement held for the previous entity.
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            // SQLite parameters are numbered from 1, hence i + 1. Long and Integer both go through
            // bindLong, and a null matches neither branch and stays NULL, so a null id at index 0
            // leaves parameter 1 NULL and the AUTOINCREMENT key picks the rowid; c_id 42 at index
            // 3 becomes bindLong(4, 42).
            if (v instanceof String) {
                stmt.bindString(i + 1, (String) v);
            } else if (v instanceof Number) {
                stmt.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, News entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement; the two
        // must change together.
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v instanceof String) {
                stmt.bindString(i + 1, (String) v);
            } else if (v instanceof Number) {
                stmt.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where _id sits in the cursor; the entity's other columns follow it in
        // Properties order.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected News readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read directly, while nullable ones check isNull first, so a NULL
        // comes back as null instead of as whatever getLong, getInt or getString gives for NULL;
        // for is_title this keeps null apart from 0.
        return new News(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.getInt(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.getInt(offset + 15),
                cursor.getLong(offset + 16),
                cursor.getInt(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected void readEntity(Cursor cursor, News entity, int offset) {
        // Refreshes an existing instance by building a new News from the row and copying each
        // stored field across; fields without a column are not touched.
        News read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setAuthor(read.getAuthor());
        entity.setTitle(read.getTitle());
        entity.setC_id(read.getC_id());
        entity.setCurrentPage(read.getCurrentPage());
        entity.setNextPage(read.getNextPage());
        entity.setLabel_type(read.getLabel_type());
        entity.setLabel_id(read.getLabel_id());
        entity.setCoverStr(read.getCoverStr());
        entity.setLayout(read.getLayout());
        entity.setLink(read.getLink());
        entity.setPubtime(read.getPubtime());
        entity.setNewsExpandStr(read.getNewsExpandStr());
        entity.setS_id(read.getS_id());
        entity.setVideo(read.getVideo());
        entity.setType(read.getType());
        entity.setUser_idx(read.getUser_idx());
        entity.setFileseed(read.getFileseed());
        entity.setLiked(read.getLiked());
        entity.setIs_title(read.getIs_title());
        entity.setSummary(read.getSummary());
    }

    @Override
    protected final Long updateKeyAfterInsert(News entity, long rowId) {
        // Writes the assigned rowid back into the entity, so a later update, delete or refresh of
        // this object targets the row just inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(News entity) {
        // getKey accepts a null entity and returns null, while hasKey calls getId on its argument
        // and so needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(News entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows and refresh instances from them, which depends on the id key.
        return true;
    }
}
