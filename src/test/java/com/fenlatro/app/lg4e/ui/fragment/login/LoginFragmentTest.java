/*
 * Drives the sign-in screen through Robolectric. launch starts MainActivity from the launcher
 * intent and builds the ContentActivity it starts; tests then type into fields, click views and
 * read toasts, dialogs, started intents and the account table. Sign-ins go to the ShopServer from
 * ServerTest, so server replies such as wrong passwords or required checks come back as toasts or
 * dialogs. Static QqSdk and WxSdk fields set the identity those buttons yield, and agree must be
 * tapped before password, QqSdk or WxSdk sign-ins get past the agreement message.
 */
package com.fenlatro.app.lg4e.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlatro.app.ApiSettingActivity;
import com.fenlatro.app.MainActivity;
import com.fenlatro.app.base.activity.ContentActivity;
import com.fenlatro.app.im.model.db.dao.AccountDao;
import com.fenlatro.app.lg4e.entity.Account;
import com.fenlatro.app.lg4e.ui.fragment.bind.NewBindFragment;
import com.fenlatro.app.lg4e.ui.fragment.phone4login.PhoneFragment;
import com.fenlatro.app.lg4e.ui.fragment.register.RegisterFragment;
import com.fenlatro.app.my.agreement.AgreementWeb;
import com.fenlatro.app.util.AppSettings;
import com.fenlatro.app.util.PrefsUtil;
import com.jiaoxuanshopnew.app.R;

import app.api.ServerTest;
import app.core.main.NetworkManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import qqstub.QqSdk;
import wxstub.WxSdk;

public class LoginFragmentTest extends ServerTest {

    /**
     * Kept so attach can read the activity again after the screen reloads.
     */
    private ActivityController<ContentActivity> controller;
    private Activity activity;

    /** Taps the launcher icon and opens the sign-in screen it starts. */
    private void launch() {
        // With no signed-in account MainActivity starts another activity, and that intent builds
        // the sign-in screen.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        controller = Robolectric.buildActivity(ContentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        attach();
    }

    private void attach() {
        // Re-read after the language switch, so views come from the reloaded screen.
        activity = controller.get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void signInWith(String name, String password) {
        type(R.id.weichat_login_name, name);
        type(R.id.weichat_login_pwd, password);
        view(R.id.weichat_login).performClick();
    }

    private void agree() {
        view(R.id.register_agree).performClick();
    }

    private Intent next() {
        // Each call takes the oldest started intent off Robolectric's queue, so a second call sees
        // the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertMainOpened(String user) {
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(user, NetworkManager.getInstance().getAccount().loginUser);
        // unique fails if the user has more than one row, so a sign-in must not leave a duplicate.
        assertEquals(1, dao().queryBuilder().where(AccountDao.Properties.LoginUser.eq(user)).unique().current);
    }

    /**
     * Inserts a remembered account that is not current; createTime gives each account a different
     * age.
     */
    private static void saved(String user, String token, long time) {
        Account account = new Account();
        account.loginUser = account.account = user;
        account.accessToken = token;
        account.createTime = time;
        dao().insert(account);
    }

    @Test
    public void openShowsSavedAccountsAndOptions() {
        saved("bob", "", 1);
        saved("alice", "token-alice", 2);
        launch();
        ListView list = (ListView) view(R.id.weichat_list_account);
        assertEquals(2, list.getAdapter().getCount());
        // The name field holds alice, the later-saved and token-holding account, and the more
        // arrow opens the list of both.
        assertEquals("alice", ((EditText) view(R.id.weichat_login_name)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.weichat_login_name_more).getVisibility());
        view(R.id.weichat_login_name_more).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // With no saved options, the QqSdk and WxSdk buttons and the debug button show, and
        // one-phone sign-in is hidden.
        assertEquals(View.VISIBLE, view(R.id.qq_login_oauth).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.weichat_login_oauth).getVisibility());
        assertEquals(View.GONE, view(R.id.onephone_login_oauth).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btTiaoShi).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void agreementLinksAndDebugButtonFitSmallScreen() {
        // Native graphics measures real text, so line counts follow the actual fonts. In each
        // language on a 320 by 470 dp screen, both agreement links must fit on one line and the
        // debug button must keep at least its minimum height.
        for (String language : new String[] {"en", "zh"}) {
            RuntimeEnvironment.setQualifiers(language + "-w320dp-h470dp");
            launch();
            assertEquals(1, ((TextView) view(R.id.app_xieyi)).getLineCount());
            assertEquals(1, ((TextView) view(R.id.yinsizhengce)).getLineCount());
            TextView debug = (TextView) view(R.id.btTiaoShi);
            assertTrue(debug.getHeight() >= debug.getMinHeight());
        }
    }

    @Test
    public void loginOptionsFlags() {
        // The options JSON is read from the xsyConfig preference at launch. qq 2 hides the qq
        // button but keeps the third-party row, while all zeros hide that row and ivLine.
        setOptions("{\"app_login_qq\":2,\"app_login_wx\":0,\"phone_number\":0}");
        assertEquals(View.GONE, view(R.id.qq_login_oauth).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tripartite_login).getVisibility());
        setOptions("{\"app_login_qq\":0,\"app_login_wx\":0,\"phone_number\":0}");
        assertEquals(View.GONE, view(R.id.tripartite_login).getVisibility());
        assertEquals(View.GONE, view(R.id.ivLine).getVisibility());
    }

    private void setOptions(String json) {
        // commit writes the preference before launch, so the new screen reads it.
        PrefsUtil.getEditor(RuntimeEnvironment.getApplication()).putString("xsyConfig", json).commit();
        launch();
    }

    @Test
    public void passwordSignInAndItsMessages() {
        launch();
        // Checks run in this order: empty name, empty password, agreement, then the server's
        // wrong-password reply, each reported as a toast.
        signInWith("", "alice2024");
        assertEquals(activity.getString(R.string.register_user_name), ShadowToast.getTextOfLatestToast());
        signInWith("alice", "");
        assertEquals(activity.getString(R.string.retrieve_pwd), ShadowToast.getTextOfLatestToast());
        signInWith("alice", "alice2024");
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        agree();
        signInWith("alice", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        signInWith("alice", "alice2024");
        assertMainOpened("alice");
    }

    @Test
    public void weakPasswordOpensMainWithExtra() {
        launch();
        agree();
        // The server flags this password as weak, and the next started intent carries the weakPwd
        // extra.
        signInWith("carol", "123456");
        assertEquals("密码等级太低，请修改密码", ShadowToast.getTextOfLatestToast());
        assertEquals("weakPwd", next().getStringExtra("weakPwd"));
    }

    @Test
    public void smsAndPictureChecks() {
        launch();
        agree();
        signInWith("bob", "bob2024");
        // bob's account needs extra checks, shown in a dialog with his phone number masked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+86/139****4321", ((TextView) dialog.findViewById(R.id.check_phone)).getText().toString());
        dialog.findViewById(R.id.check_refresh_pic).performClick();
        // lastCode holds the latest code the server issued, so the picture code must be read
        // before sending the SMS replaces it.
        String picCode = server.lastCode;
        dialog.findViewById(R.id.check_send_sms).performClick();
        assertEquals(activity.getString(R.string.sms_code_sent), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.check_pic_code)).setText(picCode);
        dialog.findViewById(R.id.check_confirm).performClick();
        // The picture code alone is not enough: the dialog reports a data check error and stays
        // open until the SMS code is entered too.
        assertEquals(activity.getString(R.string.data_check_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.check_sms_code)).setText(server.lastCode);
        dialog.findViewById(R.id.check_confirm).performClick();
        assertMainOpened("bob");
    }

    @Test
    public void googleCodeAloneIsAsked() {
        launch();
        agree();
        signInWith("dave", "dave2024");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For dave only check_google_code is asked; the SMS and picture rows are hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.check_sms_row).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.check_pic_row).getVisibility());
        ((EditText) dialog.findViewById(R.id.check_google_code)).setText(server.lastCode);
        dialog.findViewById(R.id.check_confirm).performClick();
        assertMainOpened("dave");
    }

    @Test
    public void tokenSignInFromSavedAccountRow() {
        saved("alice", "token-alice", 1);
        launch();
        ListView list = (ListView) view(R.id.weichat_list_account);
        // The row's own login button signs in with the saved token, with no password and no
        // agreement tap.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_account_login).performClick();
        assertMainOpened("alice");
    }

    @Test
    public void passwordWatcherKeepsOrDropsToken() {
        saved("alice", "stale", 1);
        saved("bob", "", 2);
        launch();
        agree();
        ListView list = (ListView) view(R.id.weichat_list_account);
        // Picks the second row, alice's. While the password field holds exactly asdFgh, the value
        // the eye button clears, the stale token is kept and the server answers that the login
        // expired.
        list.performItemClick(null, 1, 1);
        type(R.id.weichat_login_pwd, "asdFgh");
        view(R.id.weichat_login).performClick();
        assertEquals("登录已过期，请输入密码", ShadowToast.getTextOfLatestToast());
        // Any other password drops the token and signs in by password.
        type(R.id.weichat_login_pwd, "alice2024");
        view(R.id.weichat_login).performClick();
        assertMainOpened("alice");
    }

    @Test
    public void qqSignInBoundAndUnbound() {
        // QqSdk.identity is the profile the qq button receives; this openid has no bound account.
        QqSdk.identity = "{\"openid\":\"qq-new\",\"nickname\":\"Newbie\"}";
        launch();
        view(R.id.qq_login_oauth).performClick();
        // Idling the main looper runs the queued work the click leaves, before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        agree();
        view(R.id.qq_login_oauth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent bind = next();
        // An unbound openid opens NewBindFragment with the openid in the PARAM bundle, and the
        // built screen shows the nickname from the identity.
        assertEquals(NewBindFragment.class.getName(), bind.getStringExtra(ContentActivity.FRAGMENT));
        assertEquals("qq-new", ((Bundle) bind.getParcelableExtra(ContentActivity.PARAM)).getString("openid"));
        Activity screen = Robolectric.buildActivity(ContentActivity.class, bind).setup().get();
        assertEquals("Bind an account: Newbie", ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText());

        // An openid bound to alice signs straight in.
        QqSdk.identity = "{\"openid\":\"qq-alice\"}";
        view(R.id.qq_login_oauth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertMainOpened("alice");
    }

    @Test
    public void weChatSignInNeedsAgreement() {
        WxSdk.code = "wx-alice";
        launch();
        view(R.id.weichat_login_oauth).performClick();
        // Without agreement the toast appears at once, with no looper idle needed.
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        agree();
        view(R.id.weichat_login_oauth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertMainOpened("alice");
    }

    @Test
    public void passwordEyeShowsAndClearsPlaceholder() {
        launch();
        type(R.id.weichat_login_pwd, "asdFgh");
        view(R.id.weichat_login_pwd_eye).performClick();
        EditText pwd = (EditText) view(R.id.weichat_login_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // Revealing the password clears asdFgh from the field; a second tap hides the text again.
        assertEquals("", pwd.getText().toString());
        view(R.id.weichat_login_pwd_eye).performClick();
        assertFalse(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    @Test
    public void navigation() {
        launch();
        view(R.id.goto_regist).performClick();
        // Each link starts its own screen: register and phone sign-in as ContentActivity
        // fragments, the privacy policy as AgreementWeb with type private, and the user agreement
        // with its title.
        assertEquals(RegisterFragment.class.getName(), next().getStringExtra(ContentActivity.FRAGMENT));
        view(R.id.weichat_login_phone).performClick();
        assertEquals(PhoneFragment.class.getName(), next().getStringExtra(ContentActivity.FRAGMENT));
        view(R.id.yinsizhengce).performClick();
        Intent agreement = next();
        assertEquals(AgreementWeb.class.getName(), agreement.getComponent().getClassName());
        assertEquals("private", agreement.getStringExtra("type"));
        view(R.id.app_xieyi).performClick();
        assertEquals("Shop User Agreement", next().getStringExtra("title"));
        // A tap on the debug button opens ApiSettingActivity; a long press hides it and records
        // that in AppSettings.
        view(R.id.btTiaoShi).performClick();
        assertEquals(ApiSettingActivity.class.getName(), next().getComponent().getClassName());
        view(R.id.btTiaoShi).performLongClick();
        assertEquals(View.GONE, view(R.id.btTiaoShi).getVisibility());
        assertFalse(AppSettings.isDebugButtonShown());
        // btn_left finishes the sign-in screen.
        view(R.id.btn_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageSwitchReloadsScreen() {
        launch();
        view(R.id.change_lang).performClick();
        // The first language item reloads the screen. After idling, attach picks up the reloaded
        // activity, whose login label is in Chinese.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        attach();
        assertEquals("登录", ((TextView) view(R.id.weichat_login)).getText().toString());
    }

    @Test
    public void keyboardHeightSaved() {
        launch();
        View name = view(R.id.weichat_login_name);
        name.requestFocus();
        // The keyboard shows: the window's visible frame shrinks by 200 of the screen's 470 pixels.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(270);
        // Dispatching the layout pass lets the screen measure the shrunken frame: 470 minus 270
        // gives the 200 saved under keyBoardHeight.
        name.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(200, PrefsUtil.get(activity).getInt("keyBoardHeight", 0));
    }

    @Test
    public void launcherOpensMainWhenSignedIn() {
        signIn("alice", "1001", "token-alice");
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // With a signed-in account MainActivity starts nothing and stays open.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void apiSettingsChangeServerAddress() {
        // The address is first set to one other than the test server's. Typing server.url() into
        // the settings screen's first field and tapping its second child saves it, and the
        // password sign-in that follows reaches the server.
        AppSettings.setApiUrl("http://localhost:1/");
        ViewGroup settings = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(ApiSettingActivity.class).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) settings.getChildAt(0)).setText(server.url());
        settings.getChildAt(1).performClick();
        launch();
        agree();
        signInWith("alice", "alice2024");
        assertMainOpened("alice");
    }
}
