/*
 * Opens the SQLite file shop.db at version 1 and wraps it for greenDAO, so that AccountDao works
 * on the ACCOUNT table. getInstance returns null until init has built and published the manager.
 */
package app.core.main.data.local.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenlatro.app.im.model.db.dao.AccountDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the app's database. The Application opens it with init before anything asks for a DAO.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private AccountDao accountDao;

    public static DatabaseManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // onCreate runs only for a new file, so creating the table without IF NOT EXISTS cannot
        // clash; the empty onUpgrade leaves an existing file as it is.
        SQLiteDatabase db = new SQLiteOpenHelper(context, "shop.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                AccountDao.createTable(new StandardDatabase(db), false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        DatabaseManager manager = new DatabaseManager();
        manager.accountDao = new AccountDao(new DaoConfig(new StandardDatabase(db), AccountDao.class));
        instance = manager;
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }
}
