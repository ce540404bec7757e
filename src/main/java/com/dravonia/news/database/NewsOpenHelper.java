package com.dravonia.news.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravonia.news.greendao.DaoMaster;
import com.dravonia.news.greendao.NewsDao;

import org.greenrobot.greendao.database.Database;

/**
 * greenDAO open helper for the news database that keeps the base creation behaviour and, only when
 * the version rises, migrates the NewsDao table through DbMigrationHelper.
 */
public class NewsOpenHelper extends DaoMaster.OpenHelper {


    public NewsOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }


    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        // 数据库升级时迁移新闻表
        if (oldVersion < newVersion) {
            DbMigrationHelper.getInstance().migrate(db,NewsDao.class);
        }



    }

}
