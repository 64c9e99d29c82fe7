/*
 * Checks AccountApiImpl against the account table and NetworkManager's in-memory account.
 * requestFromFields adds the signed-in token, and saveAccount matches rows by login user and moves
 * the current flag. Failures come back as a status rather than an error. Each test starts from
 * ServerTest's fresh server, and signIn or direct dao inserts set up the rows before the call
 * under test.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fenlatro.app.base.model.http.bean.Request;
import com.fenlatro.app.lg4e.entity.Account;

import app.core.main.NetworkManager;
import app.core.main.util.crypto.CryptoUtil;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The rules the account calls rest on: request fields, and how saveAccount and
 * clearCurrentAccount treat the account table.
 */
public class AccountApiImplTest extends ServerTest {

    /**
     * Builds an unsaved account whose loginUser and account are equal, with a token of "t-" plus
     * the user and current left at its default, so saveAccount decides current itself.
     */
    private static Account account(String user, String uid) {
        Account account = new Account();
        account.loginUser = account.account = user;
        account.innerAccount = uid;
        account.accessToken = "t-" + user;
        account.nickName = user;
        return account;
    }

    @Test
    public void requestsCarryTokenAndEncodedPasswords() {
        AccountApiImpl impl = new AccountApiImpl();
        // Before anyone signs in, null keys and values give an empty map, so no token key is added
        // without a signed-in account.
        assertEquals(Map.of(), impl.requestFromFields(null, null).map);
        signIn("alice", "1001", "token-alice");
        Request request = impl.requestFromFields(new String[]{"id", "none"}, new String[]{"7", null});
        assertEquals("token-alice", request.map.get("token"));
        assertEquals("7", request.map.get("id"));
        assertEquals("md5 of the typed password", "d8bf5483dc5d35c2538f06ca37c837b5", CryptoUtil.encode("qwerty"));
        // Empty input stays empty rather than being encoded.
        assertEquals("", CryptoUtil.encode(""));
    }

    @Test
    public void saveAccountInsertsThenUpdatesInPlace() {
        AccountApiImpl impl = new AccountApiImpl();
        impl.saveAccount(account("alice", "1001"));
        Long id = dao().loadAll().get(0).id;
        Account again = account("alice", "1001");
        again.nickName = "Ally";
        // Saving the same user and uid a second time updates the row, keeping its id, and makes it
        // current.
        impl.saveAccount(again);
        List<Account> rows = dao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).id);
        assertEquals("Ally", rows.get(0).nickName);
        assertEquals(1, rows.get(0).current);
        assertEquals(again, NetworkManager.getInstance().getAccount());
    }

    @Test
    public void saveAccountReplacesSeveralMatches() {
        dao().insert(account("alice", "1001"));
        dao().insert(account("alice", "9999"));
        Account other = account("bob", "1002");
        other.current = 1;
        dao().insert(other);
        // The two alice rows, one with another uid, collapse into a single alice row written after
        // bob's, and bob's current drops from 1 to 0.
        new AccountApiImpl().saveAccount(account("alice", "1001"));
        List<Account> rows = dao().loadAll();
        assertEquals(2, rows.size());
        assertEquals(0, rows.get(0).current);
        assertEquals("alice", rows.get(1).loginUser);
        assertEquals(1, rows.get(1).current);
    }

    @Test
    public void incompleteAccountIsNotSavedButUnsetsCurrent() {
        signIn("bob", "1002", "token-bob");
        // Memory is cleared first, so the null at the end shows that saveAccount did not set the
        // incomplete account.
        NetworkManager.getInstance().resetAccount();
        Account incomplete = account("alice", "1001");
        incomplete.nickName = null;
        // With nickName null the account is not inserted, yet bob's row still loses current.
        new AccountApiImpl().saveAccount(incomplete);
        List<Account> rows = dao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(0, rows.get(0).current);
        assertNull(NetworkManager.getInstance().getAccount());
    }

    @Test
    public void clearAccountReportsFailureAsStatusZero() {
        signIn("alice", "1001", "token-alice");
        AccountApiImpl impl = new AccountApiImpl();
        // Closing the database makes the clear fail. call would throw on an error emission, so a
        // status of 0 shows the failure arrives as a normal result.
        dao().getDatabase().close();
        assertEquals(0, call(impl.clearAccount()).status);
        assertFalse(call(impl.clearAccount()).isSuccess());
    }
}
