/*
 * Shared setup for the API and sign-in tests. Subclasses inherit a per-test server, reset client
 * singletons and synchronous scheduling, and use dao, signIn and call to seed accounts and read
 * results without waiting. JUnit runs these @Before steps ahead of any subclass @Before, so signIn
 * there already reaches this test's server and database.
 */
package app.api;

import com.fenlatro.app.im.model.db.dao.AccountDao;
import com.fenlatro.app.lg4e.entity.Account;
import com.fenlatro.app.util.AppSettings;

import app.api.client.ApiFacade;
import app.api.client.OrderApi;
import app.api.client.OrderServiceProxy;
import app.core.main.NetworkManager;
import app.core.main.data.local.db.DatabaseManager;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopstub.ShopServer;

/**
 * Starts a fresh server stand-in for each test, points the app's server-address setting at it,
 * and runs the app's schedulers in the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer("stubs/server/shop-data.json");
        AppSettings.setApiUrl(server.url());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Clears the cached clients so their next getInstance builds them with the address set
        // just above.
        ApiFacade.instance = null;
        OrderApi.instance = null;
        OrderServiceProxy.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
        // Resetting the hooks keeps the trampoline schedulers from leaking into later tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    protected static AccountDao dao() {
        return DatabaseManager.getInstance().getAccountDao();
    }

    /** Stores a signed-in account the way a sign-in leaves it: current row and memory. */
    protected static Account signIn(String user, String uid, String token) {
        Account account = new Account();
        account.loginUser = account.account = user;
        account.innerAccount = uid;
        account.accessToken = token;
        account.nickName = user;
        account.createTime = 1L;
        account.current = 1;
        // Both the row and NetworkManager are set, so code reading either one sees the same
        // signed-in account.
        dao().insert(account);
        NetworkManager.getInstance().setAccount(account);
        return account;
    }

    protected static <T> T call(Observable<T> observable) {
        // With trampoline schedulers the first item is already there. An error emission is
        // rethrown here and an empty one throws, so tests see both as failures.
        return observable.blockingFirst();
    }
}
