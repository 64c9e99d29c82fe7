/*
 * Runs a login screen that takes a user name and password, offers a dropdown of saved accounts,
 * can log in again with a stored access token, and opens the WeChat and QQ login flows only once
 * the agreement checkbox is ticked. onCreateView binds the views, and both initViews and
 * initEvents depend on that binding when they build the presenter, the adapter, the click handlers
 * and the input watchers. The presenter reports back through the ILoginView methods. Those
 * callbacks fill the name field, ask for extra verification codes, open the bind screen or leave
 * the screen. selectedAccount is shared by the list click, the password watcher and the login
 * button, and a global layout listener saves the keyboard height until onDestroy removes it.
 */
package com.fenlatro.app.lg4e.ui.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlatro.app.ActivityRouter;
import com.fenlatro.app.ApiSettingActivity;
import com.fenlatro.app.AppEventBus;
import com.fenlatro.app.base.activity.ContentActivity;
import com.fenlatro.app.base.mvp.BaseFragment;
import com.fenlatro.app.base.oauth.OauthCallback;
import com.fenlatro.app.base.oauth.qq.QqLogin;
import com.fenlatro.app.base.oauth.wechat.WxLogin;
import com.fenlatro.app.base.plugin.login.qq.QqLoginPlugin;
import com.fenlatro.app.base.statusbar.StatusBarUtil;
import com.fenlatro.app.common.toast.ToastUtil;
import com.fenlatro.app.event.model.LoginEvent;
import com.fenlatro.app.lg4e.entity.Account;
import com.fenlatro.app.lg4e.ui.fragment.bind.NewBindFragment;
import com.fenlatro.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.fenlatro.app.lg4e.ui.fragment.login.adapter.AccountAdapter;
import com.fenlatro.app.lg4e.ui.fragment.phone4login.PhoneFragment;
import com.fenlatro.app.lg4e.ui.fragment.register.RegisterFragment;
import com.fenlatro.app.my.agreement.AgreementWeb;
import com.fenlatro.app.pojo.XsyConfigBean;
import com.fenlatro.app.util.AppSettings;
import com.fenlatro.app.util.LanguageUtil;
import com.fenlatro.app.util.PrefsUtil;
import com.fenlatro.app.util.ScreenUtil;
import com.fenlatro.app.widget.dialog.LoadingDialog;
import com.fenlatro.app.widget.dialog.LoginCheckDialog;
import com.jiaoxuanshopnew.app.R;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment<ILoginPresenter> implements ILoginView {
    /**
     * Parses the JSON config string from AppSettings in applyLoginOptions.
     */
    Gson jsonParser = new Gson();
    /**
     * Only setPresenter assigns this field, and initViews uses it right after constructing
     * LoginPresenter.
     */
    ILoginPresenter presenter;
    @BindView(R.id.weichat_list_account)
    public ListView mWeichatListAccount;

    @BindView(R.id.goto_regist)
    public View gotoRegist;

    @BindView(R.id.app_xieyi)
    public TextView appXieyi;

    @BindView(R.id.btn_left)
    ImageView btn_left;

    @BindView(R.id.weichat_login_phone)
    TextView mWeichatLoginPhone;
    @BindView(R.id.weichat_login_name)
    EditText mWeichatLoginName;

    @BindView(R.id.weichat_login_name_delete)
    Button mWeichatLoginNameDelete;

    @BindView(R.id.weichat_login_name_more)
    Button mWeichatLoginNameMore;

    @BindView(R.id.weichat_login_pwd)
    EditText mWeichatLoginPwd;

    @BindView(R.id.weichat_login_pwd_eye)
    ImageView mWeichatLoginPwdEye;
    /**
     * Tracks whether the password field currently shows plain text; the eye button flips it after
     * each toggle.
     */
    private boolean pwdVisible = false;
    /**
     * Compared against the trimmed password text: the eye toggle clears the field when it holds
     * exactly this text, and the password watcher does not drop the saved token for it.
     */
    private String placeholderPwd = "asdFgh";

    @BindView(R.id.weichat_login_find_pwd)
    TextView mWeichatLoginFindPwd;
    @BindView(R.id.weichat_login)
    Button mWeichatLogin;

    @BindView(R.id.weichat_login_oauth)
    View mWeichatLoginOauth;

    @BindView(R.id.qq_login_oauth)
    View mQqLoginOauth;

    @BindView(R.id.register_agree)
    public CheckBox mRegisterAgree;

    @BindView(R.id.tiktok_login_oauth)
    TextView tiktokLoginOauth;

    @BindView(R.id.onephone_login_oauth)
    TextView onephoneLoginOauth;

    @BindView(R.id.change_lang)
    TextView changeLang;


    AccountAdapter accountAdapter;
    List<Account> accountList;
    /**
     * Created in initViews and disposed in onDestroyView.
     */
    private CompositeDisposable loginSubscription;

    private LoadingDialog loadingDialog;

    Unbinder unbinder;

    QqLogin oauthLogin;

    /**
     * The trimmed name as it was just before the latest edit, recorded by the name watcher so
     * afterTextChanged can tell whether the name really changed.
     */
    private String lastUserName;

    @BindView(R.id.btTiaoShi)
    View btTiaoShi;

    @BindView(R.id.tripartite_login)
    View tripartite_login;

    @BindView(R.id.ivLine)
    View ivLine;

    @BindView(R.id.yinsizhengce)
    TextView yinsizhengce;

    /**
     * Kept in a field so onDestroy can detach the same listener instance from the decor view.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The saved account picked from the list or from refreshAccountList. Its accessToken is used
     * for the login button only while the typed name still equals its loginUser.
     */
    private Account selectedAccount;

    public LoginFragment() {
        // The plugin reference is not kept, so any effect comes from its constructor alone.
        new QqLoginPlugin();
    }

    public static Intent getIntent(Context context) {
        // Builds the base class's empty intent with this fragment's class name so the holding
        // activity can show it.
        return getEmptyIntent(context, LoginFragment.class.getName());
    }


    @Override
    public void initEvents() {
        mWeichatLoginNameMore.setOnClickListener(v -> {
            toggleAccountList();
        });

        mWeichatListAccount.setOnItemClickListener((parent, view, position, id) -> {
            // Reads the clicked row from the adapter at click time, so accountAdapter must already
            // have been created by initViews.
            selectedAccount = (Account) accountAdapter.getItem(position);
            String username = selectedAccount.loginUser;
            // Setting the name runs the name watcher. If the name differs from before, the watcher
            // clears the password and disables the login button.
            mWeichatLoginName.setText(username);
            hideAccountList();
        });

        mWeichatLoginPwdEye.setOnClickListener(v -> {
            if (!pwdVisible) {
                // Plain text while revealing, masked again on the next click. The icon follows the
                // new state.
                mWeichatLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mWeichatLoginPwdEye.setImageResource(R.drawable.pwd_eye_open);
            } else {
                mWeichatLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mWeichatLoginPwdEye.setImageResource(R.drawable.pwd_eye_close);
            }
            pwdVisible = !pwdVisible;
            // Changing the transformation method resets the cursor, so it is moved back to the end
            // of the text.
            mWeichatLoginPwd.setSelection(mWeichatLoginPwd.getText().length());
            // When the field holds only the placeholder, revealing would show it, so the field is
            // emptied instead.
            if (TextUtils.equals(placeholderPwd, mWeichatLoginPwd.getText().toString().trim())) {
                mWeichatLoginPwd.setText("");
            }
        });

        setupInputListeners();
    }

    private void setupInputListeners() {
        // Runs on every layout pass of the decor view. The keyboard is treated as open when more
        // than a third of the screen height is covered, for example screen 1920, visible 1000: 920
        // > 640.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int screenHeight = ScreenUtil.getScreenHeight(getHoldingActivity());
                final Rect rect = new Rect();
                getHoldingActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                //根据手机可用高度占原来的屏幕高度的3分之一来判断是否显示
                if (screenHeight - (rect.bottom - rect.top) > screenHeight / 3) {
                    // 键盘显示
                    if (mWeichatLoginName.isFocused()) {
                        // The height is measured only while the name field has focus, so focus on
                        // the password field saves nothing.
                        computeKeyboardHeight();
                    }
                }
            }
        };
        getHoldingActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        mWeichatLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before the edit is applied. afterTextChanged compares against it.
                lastUserName = mWeichatLoginName.getText().toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String userName = mWeichatLoginName.getText().toString().trim();
                // A changed name clears the password so it is never sent with a different user.
                // Clearing also runs the password watcher.
                if (lastUserName != null && !lastUserName.equals(userName)) {
                    mWeichatLoginPwd.setText("");
                }
                // Any typing closes the open account dropdown.
                hideAccountList();
                // The login button is enabled only when both fields are non-empty. The password
                // watcher applies the same rule, so editing either field keeps it in step.
                if (!TextUtils.isEmpty(mWeichatLoginPwd.getText().toString()) && !TextUtils.isEmpty(mWeichatLoginName.getText().toString())) {
                    mWeichatLogin.setEnabled(true);
                    mWeichatLogin.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mWeichatLogin.setEnabled(false);
                    mWeichatLogin.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
    }

    /**
     * Unlike the layout listener, this uses the real display height including system bars. It
     * subtracts the bottom of the visible frame, for example 2000 − 1200 = 800, which is stored
     * under keyBoardHeight.
     */
    private int computeKeyboardHeight() {
        final Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        final int screenHeight = getRealScreenHeight(mActivity);
        final int keyboardHeight = screenHeight - rect.bottom;
        // A zero or negative difference means no keyboard was measured, so the stored value keeps
        // its previous value.
        if (keyboardHeight > 0) {
            PrefsUtil.getEditor(getHoldingActivity()).putInt("keyBoardHeight", keyboardHeight).apply();
        }
        return keyboardHeight;
    }

    /**
     * Returns the full physical height in pixels. getRealMetrics is public from API 17. Below that
     * the method is looked up by reflection, and if the lookup fails the metrics fall back to
     * defaults.
     */
    public static int getRealScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            // Older platforms: call the hidden getRealMetrics through reflection
            try {
                Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
                        .invoke(display, displayMetrics);
            } catch (Exception e) {
                displayMetrics.setToDefaults();
            }
        }
        return displayMetrics.heightPixels;
    }

    /**
     * Opening the list also swaps the arrow background. Closing goes through hideAccountList so
     * both paths restore the same icon.
     */
    private void toggleAccountList() {
        if (mWeichatListAccount.getVisibility() == View.VISIBLE) {
            hideAccountList();
        } else {
            mWeichatLoginNameMore.setBackgroundResource(R.drawable.wx_account_close);
            mWeichatListAccount.setVisibility(View.VISIBLE);
        }
    }

    private void hideAccountList() {
        // The check makes repeated calls harmless, since the name watcher calls this on every
        // edit.
        if (mWeichatListAccount.getVisibility() == View.VISIBLE) {
            mWeichatListAccount.setVisibility(View.GONE);
            mWeichatLoginNameMore.setBackgroundResource(R.drawable.wx_account_open);
        }
    }

    @Override
    public void initViews() {
        // Applies the config first so the third-party login buttons start in their configured
        // visibility.
        loginSubscription = new CompositeDisposable();
        applyLoginOptions();
        // The debug entry button appears only while AppSettings says so. A long press hides it and
        // saves that choice.
        btTiaoShi.setVisibility(AppSettings.isDebugButtonShown() ? View.VISIBLE: View.GONE);
        btTiaoShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getHoldingActivity(), ApiSettingActivity.class));
            }
        });
        btTiaoShi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                btTiaoShi.setVisibility(View.GONE);
                AppSettings.setDebugButtonShown(false);
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });
        btn_left.setOnClickListener(v -> {
            onBackPressed();
        });

        loadingDialog = new LoadingDialog(getHoldingActivity(), getString(R.string.loading));

        accountList = new ArrayList<>();
        // The presenter shares this same list with the adapter below. loadAccounts fills it, and
        // refreshAccountList then notifies the adapter.
        new LoginPresenter(LoginFragment.this, (ArrayList<Account>) accountList);
        // presenter must already be set here through setPresenter, because the adapter receives it
        // and loadAccounts runs right after.
        accountAdapter = new AccountAdapter(accountList, getContext(), presenter);
        mWeichatListAccount.setAdapter(accountAdapter);
        presenter.loadAccounts();

        gotoRegist.setOnClickListener(v -> {
            targetFragment(RegisterFragment.class.getName());
        });
        mRegisterAgree.setOnClickListener(v -> {
        });
        mWeichatLoginPhone.setOnClickListener(v -> {
            openFragment(ContentActivity.class, PhoneFragment.class.getName());
        });
        mWeichatLoginFindPwd.setOnClickListener(v -> {
            openFragment(ContentActivity.class, RetrievePwdFragment.class.getName());
        });
        // Checks run in order: empty name, then empty password, then the unticked agreement. Each
        // shows a toast and stops.
        mWeichatLogin.setOnClickListener(v -> {
            String strName = mWeichatLoginName.getText().toString().trim();
            String strPwd = mWeichatLoginPwd.getText().toString().trim();
            if (TextUtils.isEmpty(strName)) {
                ToastUtil.show(getString(R.string.register_user_name));
                return;
            }
            if (TextUtils.isEmpty(strPwd)) {
                ToastUtil.show(getString(R.string.retrieve_pwd));
                return;
            }
            if(!mRegisterAgree.isChecked()) {
                ToastUtil.show("请先阅读并同意用户协议和隐私政策");
                return;
            }
            if (!TextUtils.isEmpty(strName) && !TextUtils.isEmpty(strPwd)) {
                // A saved token is reused only when the chosen account still matches the typed
                // name and its token was not cleared by typing a new password. Otherwise a plain
                // password login runs with the three verification codes empty.
                if(selectedAccount != null && TextUtils.equals(strName, selectedAccount.loginUser) && !TextUtils.isEmpty(selectedAccount.accessToken)) {
                    presenter.loginByToken(selectedAccount);
                }else {
                    presenter.login(strName, strPwd, "", "", "");
                }
            } else {
                Toast.makeText(getHoldingActivity(), R.string.login_data_err, Toast.LENGTH_SHORT).show();
            }
        });
        // The WeChat and QQ buttons need the agreement ticked, just as the password login does.
        mWeichatLoginOauth.setOnClickListener(v -> {
            if(!mRegisterAgree.isChecked()) {
                ToastUtil.show("请先阅读并同意用户协议和隐私政策");
                return;
            }
            WxLogin.getInstance().login(new WxLoginCallback(this));
        });
        mQqLoginOauth.setOnClickListener(v -> {
            if(!mRegisterAgree.isChecked()) {
                ToastUtil.show("请先阅读并同意用户协议和隐私政策");
                return;
            }
            startQqLogin();
        });
        onephoneLoginOauth.setOnClickListener(v -> {

        });
        yinsizhengce.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "private");
            intent.putExtra("title", getString(R.string.privacy_policy_end, getString(R.string.app_name)));
            startActivity(intent);
        });
        // The link text and the page title both embed the app name through the same format string.
        appXieyi.setText(getString(R.string.register_rules_end, getString(R.string.app_name))); // 注册申明
        appXieyi.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "register");
            intent.putExtra("title", getString(R.string.register_rules_end, getString(R.string.app_name)));
            startActivity(intent);
        });

        mWeichatLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a real password for the selected account clears its token, so the next
                // login uses the password. Empty text and the placeholder text leave the token in
                // place.
                if (selectedAccount != null && !TextUtils.equals(placeholderPwd, s.toString().trim())) {
                    if(!TextUtils.isEmpty(s.toString().trim())) {
                        selectedAccount.accessToken = "";
                    }
                }
                if (!TextUtils.isEmpty(mWeichatLoginPwd.getText().toString()) && !TextUtils.isEmpty(mWeichatLoginName.getText().toString())) {
                    mWeichatLogin.setEnabled(true);
                    mWeichatLogin.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mWeichatLogin.setEnabled(false);
                    mWeichatLogin.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        changeLang.setOnClickListener(view -> {
            LanguageUtil.showLanguageDialog(getHoldingActivity(), new LoginLanguageCallback(this));
        });
        // Starts disabled until both fields get text through the watchers.
        mWeichatLogin.setEnabled(false);
    }

    public void startQqLogin() {
        // Stored in a field because onActivityResult must pass the returned intent back to this
        // same instance.
        oauthLogin = QqLogin.create(this);
        if (oauthLogin != null) {
            oauthLogin.login(new OauthCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(String reason) {
                    // Error callbacks with an empty reason are dropped silently.
                    if (!TextUtils.isEmpty(reason)) {
                        showResult(reason);
                    }
                }

                @Override
                public void onComplete(JSONObject jsonObject) {
                    // The loading dialog stays up until a later view callback dismisses it, such
                    // as showToast, onLoginSuccess or showBindFragment.
                    showLoadingDialog();
                    presenter.loginByQq(jsonObject);
                }
            });
        }
    }

    @Override
    public void showLoginCheckDialog(final String loginName,
                                     final String password,
                                     boolean isNeedGoogleCode,
                                     boolean isNeedCode,
                                     boolean isNeedPicCode,
                                     String verifyUrl,
                                     String phoneNumber,
                                     String smsAreaCode) {
        String phoneNum = "";
        // Masks the middle of numbers longer than 7 characters: "13812345678" keeps "138", adds
        // "****", then keeps from index 7 ("5678"), giving "138****5678". Shorter or empty numbers
        // show no digits.
        if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 7) {
            phoneNum = phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7,phoneNumber.length());
        }
        // An empty area code defaults to +86 in the displayed "code/phone" text.
        String areaAndPhone = (TextUtils.isEmpty(smsAreaCode)? "+86": smsAreaCode) + "/" + phoneNum;
        final LoginCheckDialog dialog = new LoginCheckDialog(
                getContext(),
                getString(R.string.app_login_check_title),
                areaAndPhone,
                verifyUrl
        );
        dialog.showDialog();
        // The picture-code row is hidden when not needed. When it is needed but there is no
        // verifyUrl to load it from, the dialog is marked as missing the code.
        if(!isNeedPicCode) {
            dialog.hidePicCode();
        } else if(TextUtils.isEmpty(verifyUrl)) {
            dialog.setPicCodeMissing(true);
        }
        if (isNeedGoogleCode) {
            dialog.showGoogleCode();
            dialog.setGoogleCodeTitle("谷歌验证码：");
            dialog.setGoogleCodeHint(getString(R.string.app_string_48));
            dialog.setGoogleCodeInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            dialog.hideGoogleCode();
        }

        // When SMS is required but no phone number was given, the dialog is told the phone is
        // missing instead of hiding the row.
        if(!isNeedCode) {
            dialog.hideSmsCode();
        } else {
            if(TextUtils.isEmpty(phoneNumber)) {
                dialog.setPhoneMissing(true);
            }
        }

        dialog.setOnBtnClickListener(new LoginCheckDialog.OnBtnClickListener() {
            @Override
            public void onCancel() {
                dialog.dismissDialog();
            }
            @Override
            public void onConfirm() {
                String smsCode = dialog.getSmsCode();
                String picCode = dialog.getPicCode();
                String googleCode = dialog.getGoogleCode();
                // Only the codes this check asked for must be non-empty. If any is missing the
                // dialog stays open with an error, otherwise it closes and the login is retried
                // with all three codes.
                if((isNeedCode && TextUtils.isEmpty(smsCode))
                        || (isNeedPicCode && TextUtils.isEmpty(picCode))
                        || (isNeedGoogleCode && TextUtils.isEmpty(googleCode))) {
                    showMsg(R.string.data_check_error);
                } else {
                    dialog.dismissDialog();
                    presenter.loginWithVerify(loginName, password, smsCode, picCode, googleCode);
                }
            }
            @Override
            public void onSendSmsCode() {
                // Uses the full phone number, not the masked text shown in the dialog.
                presenter.sendSmsCode(phoneNumber);
            }

            @Override
            public void onRefreshPicCode() {
                presenter.refreshPicCode(verifyUrl);
            }
        });


    }

    @Override
    public void showToastRes(int res) {
        Toast.makeText(getHoldingActivity(), res, Toast.LENGTH_SHORT).show();
    }

    private void applyLoginOptions() {
        // If the config string parses to null, for example when it is empty, the method logs and
        // leaves all login buttons as the layout defines them.
        final String options = AppSettings.getXsyConfig();
        final XsyConfigBean config = jsonParser.fromJson(options, XsyConfigBean.class);
        if (config == null) {
            Log.e("LoginFragment", "xsy config is null");
            return;
        }

        // Only the exact value 1 shows a button, and every other value hides it.
        if (config.getApp_login_qq() == 1) {
            mQqLoginOauth.setVisibility(View.VISIBLE);
        } else {
            mQqLoginOauth.setVisibility(View.GONE);
        }

        if (config.getApp_login_wx() == 1) {
            mWeichatLoginOauth.setVisibility(View.VISIBLE);
        } else {
            mWeichatLoginOauth.setVisibility(View.GONE);
        }

        if(config.getPhone_number() == 1) {
            onephoneLoginOauth.setVisibility(View.VISIBLE);
        } else {
            onephoneLoginOauth.setVisibility(View.GONE);
        }
        // The third-party section is hidden only when all three flags are exactly 0. With qq=2,
        // wx=0, phone=0 the QQ button is hidden but the section and divider stay visible.
        if (config.getApp_login_qq() == 0 && config.getApp_login_wx() == 0 && config.getPhone_number() == 0) {
            tripartite_login.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
        }else {
            tripartite_login.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingDialog() {
        // loadingDialog is created in initViews. Before that, showing and dismissing do nothing.
        if (loadingDialog != null)
            loadingDialog.showDialog();
    }

    @Override
    public void hindeLoading() {
        dismissLoading();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the QQ login object if startQqLogin created one, so it
        // can finish its flow.
        if (oauthLogin != null) {
            oauthLogin.handleResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setPresenter(ILoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void succeed(Object obj) {
        // Event types 3 and 1 both close the holding activity. Other types and other objects are
        // ignored.
        if (obj instanceof LoginEvent) {
            final LoginEvent loginEvent = (LoginEvent) obj;
            if (loginEvent.type == 3) {
                getHoldingActivity().finish();
            }
            if (loginEvent.type == 1) {
                getHoldingActivity().finish();
            }
        }
    }

    @Override
    public void showToast(String toast) {
        dismissLoading();
        Toast.makeText(getHoldingActivity(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccess() {
        dismissLoading();
        // The login event is posted before the main screen starts and this activity finishes.
        AppEventBus.getInstance().post(new LoginEvent(1));
        startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        getHoldingActivity().finish();
    }

    @Override
    public void onWeakPassword() {
        // Same exit path as onLoginSuccess, but the main screen intent carries a weakPwd extra.
        showMsg("密码等级太低，请修改密码");
        dismissLoading();
        AppEventBus.getInstance().post(new LoginEvent(1));
        Intent intent = ActivityRouter.getMainActivityIntent(mActivity);
        intent.putExtra("weakPwd", "weakPwd");
        startActivity(intent);
        getHoldingActivity().finish();
    }

    private void openFragment(final Class<?> activity, final String fragment) {
        // Only the fragment name is used, and it is opened through targetFragment.
        targetFragment(fragment);
    }

    @Override
    public void showBindFragment(Parcelable obj) {
        dismissLoading();
        // Hands the parcelable result to the bind screen.
        targetFragment4P(NewBindFragment.class.getName(), obj);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loginSubscription != null) {
            loginSubscription.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed first so it does not outlive the activity window.
        dismissLoading();
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
        // The removal method was renamed in API 16, so older platforms call the earlier name for
        // the same listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getHoldingActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            getHoldingActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_login, container, false);
        // On every API level except 22, the status bar is made translucent and the top bar is
        // padded by its height so content starts below it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtil.setTranslucentStatus(mActivity);
            view.findViewById(R.id.weichat_login_topbar).setPadding(0, StatusBarUtil.getStatusBarHeight(mActivity), 0, 0);
        }
        // Keeps the unbinder so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWeichatLoginName != null) {
            // Puts the cursor after any name already filled in, for example after returning from
            // another screen.
            mWeichatLoginName.setSelection(mWeichatLoginName.getText().length());
        }
    }

    @Override
    public void refreshAccountList() {
        // The dropdown arrow appears only with more than one saved account. With one account, its
        // name is still filled in below.
        boolean more = accountAdapter.getCount() > 1;
        mWeichatLoginNameMore.setVisibility(more ? View.VISIBLE: View.GONE);
        accountAdapter.notifyDataSetChanged();
        if(accountAdapter.getCount() > 0) {
            // Selects the first account and fills its name, which runs the name watcher and may
            // clear the password.
            selectedAccount = accountList.get(0);
            mWeichatLoginName.setText(selectedAccount.loginUser);
        }
        hideAccountList();
    }

    @Override
    public void loginWithAccount(Account account) {
        // Does nothing unless the account has a non-empty access token. Otherwise it shows the
        // loading dialog and logs in with the token.
        if(account != null && !TextUtils.isEmpty(account.accessToken)) {
            showLoadingDialog();
            presenter.loginByToken(account);
        }
    }

}
