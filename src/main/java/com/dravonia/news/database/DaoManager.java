package com.dravonia.news.database;

import com.dravonia.news.greendao.DaoMaster;
import com.dravonia.news.greendao.DaoSession;
import com.dravonia.news.ui.base.NewsApplication;

/**
 * Lazily created singleton holding the greenDAO master and session for "news.db". The constructor
 * builds both at once. getDaoMaster opens the database through NewsOpenHelper, so version upgrades
 * go through its migration. getDaoSession makes one session from that master and reuses it. The
 * lazy checks lock on the class object, which the getters share.
 */
public class DaoManager {

    private static DaoManager instance = null;
    private DaoMaster.DevOpenHelper openHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DaoManager(){

        openHelper = new DaoMaster.DevOpenHelper(NewsApplication.getInstance(),"news.db",null);
        getDaoMaster();
        getDaoSession();
    }



    public static DaoManager getInstance(){

        if (instance == null) {

            synchronized (DaoManager.class) {

                if (instance ==null) {


                    instance = new DaoManager();

                }

            }


        }

        return instance;

    }


    public DaoMaster getDaoMaster(){

        if (daoMaster == null) {

            synchronized (DaoManager.class) {
                if (daoMaster == null) {

                    NewsOpenHelper helper = new NewsOpenHelper(NewsApplication.getInstance(),"news.db",null);

                    // Opening a writable database is what runs NewsOpenHelper.onUpgrade when the
                    // schema version has risen.
                    daoMaster = new DaoMaster(helper.getWritableDatabase());
                }
            }

        }

        return daoMaster;

    }

    public DaoSession getDaoSession(){

        if (daoSession == null) {

            synchronized (DaoManager.class) {

                daoSession = getDaoMaster().newSession();


            }

        }

        return daoSession;
    }






}
