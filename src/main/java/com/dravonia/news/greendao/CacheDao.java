/*
 * greenDAO DAO for the CACHE table, whose binding and reading all come from TextRowDao; it only
 * supplies the table name and the column properties.
 */
package com.dravonia.news.greendao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHE": locally kept cache records, one text per row.
 */
public class CacheDao extends TextRowDao {

    public static final String TABLENAME = "CACHE";

    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order _id, VALUE that TextRowDao creates and reads by
         * cursor offset.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property value = new Property(1, String.class, "value", false, "VALUE");
    }

    public CacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
