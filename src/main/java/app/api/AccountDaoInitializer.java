/*
 * Building an instance only asks the DatabaseManager singleton for its AccountDao and keeps no
 * reference to it.
 */
package app.api;

import app.core.main.data.local.db.DatabaseManager;

public class AccountDaoInitializer {

    public AccountDaoInitializer() {
        // 构造时预先获取 AccountDao
        DatabaseManager.getInstance().getAccountDao();
    }
}
