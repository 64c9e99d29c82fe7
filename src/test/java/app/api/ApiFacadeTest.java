/*
 * Drives ApiFacade end to end against the ShopServer started by ServerTest, with alice signed in
 * before each test: address book, password change, profile, sign-out, user lookup, withdrawals,
 * transfers and recharges. Every call goes through call, which blocks for the first result, so
 * each assertion sees the server state left by the calls before it. The balance starts at 500 in
 * the server data, and the worked amounts below rely on that.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlatro.app.lg4e.entity.Account;
import com.fenlatro.app.mall.db.City;
import com.fenlatro.app.pojo.Address;
import com.fenlatro.app.pojo.RechargeWay;
import com.fenlatro.app.pojo.TransferFeeBean;
import com.fenlatro.app.pojo.WalletHistory;
import com.fenlatro.app.pojo.WithdrawalsInfo;

import app.api.client.ApiFacade;
import app.core.main.NetworkManager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ApiFacadeTest extends ServerTest {

    @Before
    public void signInAlice() {
        signIn("alice", "1001", "token-alice");
    }

    private ApiFacade api() {
        return ApiFacade.getInstance();
    }

    /**
     * One City object fills all four levels; the tests only read the county name back.
     */
    private static Address address(String detail, int isDefault) {
        City city = new City();
        city.id = "440106";
        city.name = "天河区";
        Address address = new Address();
        address.province = address.city = address.county = address.town = city;
        address.detail = detail;
        address.is_default = isDefault;
        return address;
    }

    private List<Address> addresses() {
        return call(api().getAddressList()).getData();
    }

    @Test
    public void addressBook() {
        assertTrue(call(api().addAddress(address("路1号", 0))).isSuccess());
        assertTrue(call(api().addAddress(address("路2号", 1))).isSuccess());
        // Addresses come back in insertion order, so index 1 is the default one added second.
        List<Address> list = addresses();
        assertEquals(2, list.size());
        assertEquals("天河区", list.get(0).getCounty().getName());
        assertEquals(1, list.get(1).getIs_default());

        // Making the first address the default clears the flag on the second.
        call(api().setDefaultAddress(list.get(0).getId()));
        list = addresses();
        assertEquals(1, list.get(0).getIs_default());
        assertEquals(0, list.get(1).getIs_default());

        Address changed = address("路3号", 1);
        // Reusing the second address's id makes updateAddress change that row instead of adding
        // one; after the delete, only it remains.
        changed.id = list.get(1).getId();
        call(api().updateAddress(changed));
        call(api().deleteAddress(list.get(0).getId()));
        list = addresses();
        assertEquals(1, list.size());
        assertEquals("路3号", list.get(0).getDetail());
    }

    @Test
    public void passwordChangeStoresNewGuidAsToken() {
        // A wrong old password is reported as status 0.
        assertEquals(0, call(api().getGuid2("wrong", "n3wPass", "n3wPass", "login", "")).status);
        String guid = call(api().getGuid2("alice2024", "n3wPass", "n3wPass", "login", "")).getData().getGuid();
        // The returned guid replaces the token both in memory and in the stored row, and the next
        // wallet call succeeds with it.
        assertEquals(guid, NetworkManager.getInstance().getAccount().accessToken);
        assertEquals(guid, dao().loadAll().get(0).accessToken);
        assertTrue(call(api().getWalletInfo()).isSuccess());
    }

    @Test
    public void profileUpdateCopiesNonEmptyFields() {
        NetworkManager.getInstance().getAccount().ico = "old.png";
        Account change = new Account();
        change.nickName = "Ally";
        // The empty ico is skipped, so the older value stays, while the non-empty nickName and
        // birthday are copied and saved; the nickname also reaches the server, as getUserInfo
        // shows.
        change.ico = "";
        change.birthday = "2000-01-02";
        assertTrue(call(api().bindAccount(change)).isSuccess());
        Account saved = dao().loadAll().get(0);
        assertEquals("Ally", saved.nickName);
        assertEquals("old.png", saved.ico);
        assertEquals("2000-01-02", saved.birthday);
        assertEquals("Ally", call(api().getUserInfo("", "alice")).getData().nickname);
    }

    @Test
    public void signOutClearsCurrentAccount() {
        // Sign-out reports status 1 and drops the in-memory account. It keeps the row, but with
        // current 0 and an empty token.
        assertEquals(1, call(api().clearAccount()).status);
        assertNull(NetworkManager.getInstance().getAccount());
        Account row = dao().loadAll().get(0);
        assertEquals(0, row.current);
        assertEquals("", row.accessToken);
    }

    @Test
    public void userInfoLookup() {
        assertEquals("Bob", call(api().getUserInfo("", "bob")).getData().nickname);
        // PaymentApiImpl serves the same lookup; an unknown name gives status 0.
        assertEquals("1003", call(new PaymentApiImpl().getUserInfo("", "carol")).getData().uid);
        assertEquals(0, call(api().getUserInfo("", "nobody")).status);
    }

    @Test
    public void walletWithdrawalAndCancel() {
        assertEquals(2, call(api().getWithdrawalList("balance")).getData().size());
        // fee_rate 0.005 on a withdrawal of 100 costs 0.5, so 500 drops to 399.5 and the history
        // entry is -100.5.
        assertEquals(0.005, call(api().getWithdrawalInfo("balance")).getData().fee_rate, 0);
        WithdrawalsInfo.Info info = new WithdrawalsInfo.Info();
        info.amount = "100";
        info.method = "1";
        assertTrue(call(api().applyWithdrawal(info)).isSuccess());
        assertEquals(399.5, call(api().getWalletInfo()).getData().balance, 0);
        // Record status 0 holds the pending withdrawal. After the cancel it shows under status 2,
        // and the full 500 comes back.
        List<WithdrawalsInfo.Item> pending = call(api().getWithdrawalRecord(0, "balance", "1")).getData().list;
        assertEquals(1, pending.size());

        assertTrue(call(api().cancelWithdrawal(pending.get(0).id)).isSuccess());
        assertEquals(500.0, call(api().getWalletInfo()).getData().balance, 0);
        assertEquals(1, call(api().getWithdrawalRecord(2, "balance", "1")).getData().list.size());
        // The two history entries are the withdrawal at index 0, amount and fee together, and the
        // cancel, which getWalletLog can filter by type.
        List<WalletHistory.Item> history = call(api().getWalletHistory(Map.of("page", "1"))).getData().list;
        assertEquals(2, history.size());
        assertEquals(-100.5, history.get(0).amount, 0);
        assertEquals(1, call(api().getWalletLog(Map.of("type", "withdrawal_cancel"))).getData().list.size());
    }

    @Test
    public void transferMovesBalance() {
        // Transfer fee_rate 0.01: sending 100 to bob costs 101, leaving 399. The 1000 attempt is
        // refused with the insufficient-balance message and changes nothing.
        assertEquals(0.01, call(api().getTransferFee()).getData().fee_rate, 0);
        assertEquals("1002", call(api().getTransferUser("bob")).getData().uid);
        TransferFeeBean.TransferInfo info = new TransferFeeBean.TransferInfo();
        info.username = "bob";
        info.amount = "100";
        assertTrue(call(api().submitTransfer(info)).isSuccess());
        info.amount = "1000";
        assertEquals("余额不足", call(api().submitTransfer(info)).getMsg());
        assertEquals(399.0, call(api().getWalletInfo()).getData().balance, 0);
        TransferFeeBean.Item record = call(api().getTransferRecord("1")).getData().list.get(0);
        assertEquals("bob", record.to);
        assertEquals(1.0, record.fee, 0);
    }

    @Test
    public void rechargeHistory() {
        RechargeWay way = new RechargeWay();
        way.amount = "50";
        way.way = "alipay";
        // A recharge of 50 through PaymentApiImpl is credited at once in this server data and
        // appears in the recharge history under the same pay_no.
        String payNo = call(new PaymentApiImpl().getRechargePayParams(way)).getData().pay_no;
        assertEquals(payNo, call(api().getRechargeHistory("1")).getData().list.get(0).pay_no);
        assertEquals(550.0, call(api().getWalletInfo()).getData().balance, 0);
    }
}
