/*
 * Manages one greenDAO-backed SQLite database named "sample-database" that holds video-info and
 * plan-response rows. Each synchronized data method first calls openWritableDb, which builds a new
 * DaoMaster, DaoSession and AsyncSession on the writable database and stores them in the shared
 * fields. It then runs its DAO call and clears the session cache. Exceptions are caught and
 * printed, so callers see failure only through a false return or a null result. closeDbConnections
 * releases the session, database and helper and resets the singleton, so the next getInstance
 * builds a new manager.
 */
package com.selrelor.better.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.AppLogger;

import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.async.AsyncOperationListener;
import de.greenrobot.dao.async.AsyncSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the async listener so that every AsyncSession opened here reports finished operations
 * back to this object.
 */
public class DataBaseManager implements AsyncOperationListener {

    private static final String TAG = DataBaseManager.class.getCanonicalName();

    /**
     * Shared by getInstance and set back to null by closeDbConnections.
     */
    private static DataBaseManager instance;
    private SQLiteDatabase database;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private AsyncSession asyncSession;
    private Context context;
    /**
     * A copy-on-write list, so another thread can iterate over a snapshot while the main-thread
     * callback appends.
     */
    private List<AsyncOperation> completedOperations;

    /**
     * Lazily creates the manager on the first call. Later calls ignore their context argument and
     * return the existing object.
     */
    public static DataBaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseManager(context);

        }
        return instance;
    }

    public DataBaseManager(Context context) {
        this.context = context;
        // Creating the helper does not open the database. A file is opened only when
        // openReadableDb or openWritableDb runs, and the null argument selects the default cursor
        // factory.
        mHelper = new DaoMaster.DevOpenHelper(context, "sample-database", null);
        completedOperations = new CopyOnWriteArrayList<AsyncOperation>();
    }

    /**
     * A callback that will be invoked when an async operation has completed.
     */
    @Override
    public void onAsyncOperationCompleted(AsyncOperation operation) {
        // Operations are appended in the order the main-thread callback receives them.
        completedOperations.add(operation);
    }

    /**
     * Waits for the pending async operations to be completed (up to 1 second).
     */
    private void assertWaitForCompletion1Sec() {
        // Blocks the caller for at most 1000 ms while the async session drains its queue.
        asyncSession.waitForCompletion(1000);
        asyncSession.isCompleted();
    }

    /**
     * Each call replaces the stored database, master, session and async session. The listener is
     * registered on the main thread, so onAsyncOperationCompleted runs there.
     */
    public void openReadableDb() throws SQLiteException {
        database = mHelper.getReadableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        asyncSession = daoSession.startAsyncSession();
        asyncSession.setListenerMainThread(this);
    }

    /**
     * Same chain as openReadableDb but on the writable database.
     */
    public void openWritableDb() throws SQLiteException {
        database = mHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        asyncSession = daoSession.startAsyncSession();
        asyncSession.setListenerMainThread(this);
    }

    /**
     * This method to close the database.
     */
    public synchronized void closeDbConnections() {
        // Clearing the session drops its cached entities before the reference is released.
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        // The isOpen check stops a second close call on a database that is already closed.
        if (database != null && database.isOpen()) {
            database.close(); // Also closes any open cursors.
        }
        // The helper is nulled here, and resetting instance below makes getInstance build a fresh
        // manager with a new helper.
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
        // After close set as null, as that will needed to be newly created.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * This method to db drop.
     */
    public synchronized void dropDatabase() {
        try {
            openWritableDb();
            // The drop and the recreate run in one transaction, so they are committed together or
            // rolled back together.
            database.beginTransaction();
            try {
                // Passing true makes the drop skip tables that do not exist, so a partly created
                // schema does not abort the rebuild.
                DaoMaster.dropAllTables(database, true);
                mHelper.onCreate(database);
                // endTransaction commits only after this mark. An exception in the drop or the
                // onCreate call skips the mark, and the transaction rolls back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // Queued on the async session, so the method returns before the delete finishes.
            // Completion is reported to onAsyncOperationCompleted.
            asyncSession.deleteAll(DBVideoInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //----------------------DBVideoInfo-----------------------//
    public synchronized DBVideoInfo insertVideoInfo(DBVideoInfo videoInfo) {
        try {
            if (null != videoInfo) {
                openWritableDb();
                daoSession.getDBVideoInfoDao().insert(videoInfo);
                AppLogger.info(TAG, "insertUser ==== " + DBStringUtils.getString(videoInfo));
                // Clearing the identity scope makes later queries reload rows from disk instead of
                // returning this cached instance.
                daoSession.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return videoInfo;
    }

    /**
     * db 数据更新
     */
    public synchronized void updateVideoInfo(DBVideoInfo videoInfo) {
        try {
            if (null != videoInfo) {
                openWritableDb();
                daoSession.update(videoInfo);
                AppLogger.info(TAG, "updateVideoInfo ==== " + DBStringUtils.getString(videoInfo));
                daoSession.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    //关键字查询
    public synchronized boolean deleteVedioInfoByVideoName(String mVideoName) {
        boolean bID;
        try {
            openWritableDb();

            DBVideoInfoDao dbVideoInfoDao = daoSession.getDBVideoInfoDao();
            List<DBVideoInfo> dbVideoInfos = dbVideoInfoDao.queryBuilder().where(DBVideoInfoDao.Properties.Filename.eq(mVideoName)).list();
            for (DBVideoInfo info : dbVideoInfos) {
                dbVideoInfoDao.delete(info);
            }
            daoSession.clear();
            bID = true;
        } catch (Exception e) {
            e.printStackTrace();
            bID = false;
        }
        return bID;
    }

    //关键字查询--删除未下载完成的视频
    public synchronized boolean deleteVedioInfoUnDownloadFinished() {
        boolean bID;
        try {
            openWritableDb();

            DBVideoInfoDao dbVideoInfoDao = daoSession.getDBVideoInfoDao();
            List<DBVideoInfo> dbVideoInfos = dbVideoInfoDao.queryBuilder().where(DBVideoInfoDao.Properties.Downloadfinish.eq(false)).list();
            for (DBVideoInfo info : dbVideoInfos) {
                dbVideoInfoDao.delete(info);
            }
            daoSession.clear();
            bID = true;
        } catch (Exception e) {
            e.printStackTrace();
            bID = false;
        }
        return bID;
    }


    //---------------------DBPlanResponseInfo 状态存储-------------------------//

    //存入
    public synchronized DBPlanResponseInfo insertPlanInfo(DBPlanResponseInfo responseInfo) {
        try {
            if (null != responseInfo) {
                openWritableDb();
                daoSession.getDBPlanResponseInfoDao().insert(responseInfo);
                AppLogger.info(TAG, "insertPlanInfo ==== " + DBStringUtils.getString(responseInfo));
                daoSession.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return responseInfo;
    }

    /**
     * db 数据更新
     */
    public synchronized void updatePlanInfo(DBPlanResponseInfo responseInfo) {
        try {
            if (null != responseInfo) {
                openWritableDb();
                daoSession.update(responseInfo);
                AppLogger.info(TAG, "updateVideoInfo ==== " + DBStringUtils.getString(responseInfo));
                daoSession.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    //关键字查询
    public synchronized void deletePlanInfo(String planId) {
        if (null != planId) {
            try {
                openWritableDb();
                DBPlanResponseInfoDao dbPlanResponseInfoDao = daoSession.getDBPlanResponseInfoDao();
                List<DBPlanResponseInfo> dbPlanResponseInfos = dbPlanResponseInfoDao.queryBuilder().where(DBPlanResponseInfoDao.Properties.Planid.eq(CommonUtils.toLong(planId))).list();

                if (null != dbPlanResponseInfos && dbPlanResponseInfos.size() > 0) {
                    DBPlanResponseInfo info;
                    for (int i = 0; i < dbPlanResponseInfos.size(); i++) {
                        info = dbPlanResponseInfos.get(i);
                        dbPlanResponseInfoDao.delete(info);
                    }
                } else {
                    AppLogger.info(TAG, "未找到planid" + planId);

                }
                daoSession.clear();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }


    /**
     * Returns null for a null or empty id, when no row matches, or when an exception is caught.
     * Otherwise it returns the first matching row. On that path it returns before daoSession.clear
     * runs, so the session cache is left as it is.
     */
    public synchronized DBPlanResponseInfo getPlanInfo(String planId) {
        DBPlanResponseInfo responseInfo = null;
        try {
            if (!TextUtils.isEmpty(planId)) {
                openWritableDb();
                DBPlanResponseInfoDao dbPlanResponseInfoDao = daoSession.getDBPlanResponseInfoDao();

                List<DBPlanResponseInfo> dbPlanResponseInfos = dbPlanResponseInfoDao.queryBuilder().where(DBPlanResponseInfoDao.Properties.Planid.eq(CommonUtils.toLong(planId))).list();
                if (null != dbPlanResponseInfos && dbPlanResponseInfos.size() > 0) {
                    AppLogger.info(TAG, "updateVideoInfo ==== " + DBStringUtils.getString(dbPlanResponseInfos.get(0)));
                    return dbPlanResponseInfos.get(0);
                } else {
                    AppLogger.info(TAG, "未找到planid" + planId);
                }

                daoSession.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return responseInfo;
    }
}
