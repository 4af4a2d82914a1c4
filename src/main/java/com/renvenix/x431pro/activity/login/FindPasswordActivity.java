/*
 * Runs a password reset flow in which the user asks for a verification code by phone or email,
 * enters the code and a new password twice, and submits. Each click or lookup stores its inputs in
 * fields, then calls requestData with a request code. doInBackground maps that code to one
 * AreaRepository call, and onSuccess or onFailure updates the screen for the same code.
 * retrieveWay is the shared switch between phone and email wording and data. The submit button
 * stays disabled until a verify-code check succeeds. A successful reset clears stored credentials,
 * sends a RESET_PASSWORD broadcast and finishes the activity.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LcEditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.user.action.AreaRepository;
import com.renvenix.x431pro.module.user.model.UserInfo;
import com.renvenix.x431pro.module.user.model.UserInfoResponse;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 找回密码Activity
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Server result codes. onSuccess compares response codes against several of these to choose
     * which failure toast to show; 0 alone counts as success.
     */
    private final int code1022 = 1022;
    private final int code1023 = 1023;
    private final int code10001 = 10001;
    //成功
    private final int successCode = 0;
    private final int code110001 = 110001;
    private final int code110002 = 110002;
    private final int code30009 = 30009;
    private final int code110003 = 110003;
    private final int code30031 = 30031;
    private final int code110101 = 110101;

    /**
     * 重置密码RequestCode
     */
    private final int resetPasswordRequestCode = 200;
    private final int code110201 = 110201;
    private final int resetPasswordCode110101 = 110101;
    private final int code110202 = 110202;
    /**
     * 获取验证码RequestCode
     */
    private final int getCodeRequestCode = 202;
    /**
     * 校验验证码RequestCode
     */
    private final int userInfoRequestCode = 203;
    private final int emailWayCode = 1;

    /**
     * The request codes 200 to 203 are case labels in doInBackground, onSuccess and onFailure.
     * They must stay constant and distinct, because two equal labels in one switch do not compile.
     */
    private final int findPasswordRequestCode = 201;

    /**
     * Performs every network call for this screen. If it is null, doInBackground hands every
     * request code to the superclass instead.
     */
    private AreaRepository passwordService;
    Button findPassButton;
    TextView getCodeButton;
    TextView phoneOrEmailTitle;
    LcEditText snEdit;
    private LcEditText usernameEdit;
    LcEditText phoneOrEmailEdit;
    LcEditText retrieveCodeEdit;
    private LcEditText passwordEdit;
    private LcEditText confirmPasswordEdit;

    private SettingsStore settingsStore;

    private Spinner retrieveWaySpinner;

    /**
     * Read from phoneOrEmailEdit when the get-code button is clicked. doInBackground sends it for
     * both sending and checking the code, and the phone-way success toast shows it.
     */
    String phoneOrEmailValue;
    /**
     * Holds phoneWayIndex or emailWayIndex. It picks hints, toasts and which of the looked-up
     * contacts fills the field. The error toast for a bad value is chosen by it, but the format
     * check in onClick is not.
     */
    int retrieveWay;
    String phoneNumber;
    String identifyCode;
    private String password;
    private String confirmPassword;
    /**
     * Account sent to resetPassword, read from the phone-or-email field at submit. After success
     * it is also a key whose saved password is blanked.
     */
    private String resetAccount;
    /**
     * Username field as it reads at submit. When it is empty, no settings entry is cleared under
     * it, but it is still put in the broadcast.
     */
    private String userNameInput;
    private String intentUsername;
    ArrayList<String> retrieveWayList;
    ArrayAdapter<String> retrieveWayAdapter;
    /**
     * Set from the lookup response's bind flags, where 1 means bound.
     */
    boolean hasEmail;
    boolean hasMobile;
    /**
     * Account returned by the findPasswordRequestCode lookup. It is null after a failed lookup or
     * a nonzero response code.
     */
    UserInfo userInfo;

    long lastClickTime;
    /**
     * Map of saved accounts to passwords, reloaded from RegisterCache after a successful reset and
     * written back only if an entry was blanked.
     */
    private HashMap<String, String> registerMap = new HashMap<String, String>();

    private final int phoneWayIndex = 0;
    private final int emailWayIndex = 1;
    private final int twelve = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_findpassword);
        currentActivity = this;
        setTitle(R.string.login_find_password);

        passwordService = new AreaRepository(this);

        // getExtras() is dereferenced directly, so the starting Intent must carry extras. A
        // missing "username" key only yields null.
        intentUsername = getIntent().getExtras().getString("username");

        settingsStore = SettingsStore.getInstance(currentActivity);

        retrieveWayList = new ArrayList<String>();
        // Insertion order fixes the spinner positions. phoneWayIndex and emailWayIndex are
        // compared against retrieveWay elsewhere, so reordering would swap phone and email
        // handling.
        retrieveWayList.add(phoneWayIndex, getString(R.string.retrieve_password_phone_way));
        retrieveWayList.add(emailWayIndex, getString(R.string.retrieve_password_email_way));


        // When phone retrieval is off, email becomes the default. Below, the spinner is hidden and
        // the field, button and title switch to email wording.
        if (ActivityNavigator.isPhoneEnabled()) {
            retrieveWay = phoneWayIndex;
        } else {
            retrieveWay = emailWayIndex;
        }
        hasEmail = false;
        hasEmail = false;
        retrieveWayAdapter = new ArrayAdapter<String>(currentActivity, R.layout.spinner_checked, retrieveWayList);
        retrieveWayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        userInfo = null;
        headerRightView.setVisibility(View.GONE);

        getCodeButton = (TextView) findViewById(R.id.btn_getvcode);
        getCodeButton.setOnClickListener(this);
        phoneOrEmailTitle = (TextView) findViewById(R.id.tv_phoneoremail_title);

        findPassButton = (Button) findViewById(R.id.btn_findpass);
        findPassButton.setOnClickListener(this);
        // Submit starts disabled. The only place that enables it is a successful
        // userInfoRequestCode response in onSuccess.
        findPassButton.setEnabled(false);
        snEdit = (LcEditText) findViewById(R.id.edit_sn);
        snEdit.addTextChangedListener(new FindPasswordUsernameWatcher(this));
        usernameEdit = (LcEditText) findViewById(R.id.edit_username);
        phoneOrEmailEdit = (LcEditText) findViewById(R.id.edit_phoneoremail);
        retrieveCodeEdit = (LcEditText) findViewById(R.id.edit_retrieve_code);
        retrieveCodeEdit.addTextChangedListener(new VerifyCodeWatcher(this));
        retrieveWaySpinner = (Spinner) findViewById(R.id.spinner_retrieve_way);
        retrieveWaySpinner.setAdapter(retrieveWayAdapter);
        retrieveWaySpinner.setOnItemSelectedListener(new RetrieveWayItemListener(this));
        if (!ActivityNavigator.isPhoneEnabled()) {
            retrieveWaySpinner.setVisibility(View.GONE);
            phoneOrEmailEdit.setHint(R.string.retrieve_password_email);
            getCodeButton.setText(R.string.register_get_identify_code);
            phoneOrEmailTitle.setText(R.string.register_hint_email);
        }
        snEdit.setOnEditorActionListener(new SnEditorActionListener(this));
        passwordEdit = (LcEditText) findViewById(R.id.editText_password);
        // Caps each password field at 20 characters before isValidPassword is applied on submit.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)}); //限制字符数
        confirmPasswordEdit = (LcEditText) findViewById(R.id.editText_comfirm_password);
        confirmPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)}); //限制字符数

        // Each field gets its own focus listener, built with both this activity and that field.
        bindFocusListener(this.usernameEdit);
        bindFocusListener(this.snEdit);
        bindFocusListener(this.phoneOrEmailEdit);
        bindFocusListener(this.retrieveCodeEdit);
        bindFocusListener(this.passwordEdit);
        bindFocusListener(this.confirmPasswordEdit);
    }

    /**
     * 绑定焦点事件
     *
     * @param editText 需要绑定的EdittText
     */
    private void bindFocusListener(EditText editText) {
        editText.setOnFocusChangeListener(new FocusChangeListener(this, editText));
    }

    /**
     * Results arrive here keyed by request code, and a null result changes nothing. The dialog is
     * dismissed only for reset and get-code, the two requests that show it in onClick.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case resetPasswordRequestCode:
                LoadingDialog.dismiss(this);
                boolean isSuccess = false;

                if (result != null) {
                    BaseResponse resetPasswordResponse = (BaseResponse) result;
                    isSuccess = (resetPasswordResponse.getCode() == successCode);
                    if (isSuccess) {
                        ToastUtils.show(this, R.string.reset_password_succeed);

                        // Blanks the saved token and password and turns off login state and
                        // auto-login. This keeps no credentials from before the reset.
                        if (settingsStore != null) {
                            settingsStore.put("token", "");
                            settingsStore.put("login_state", "0");
                            settingsStore.put("if_auto_login", "0");
                            settingsStore.put("login_password", "");
                            //密码存储时候，key是用户名或手机号
                            if (!StringUtils.isEmpty(userNameInput)) {
                                settingsStore.put(userNameInput, "");
                            }
                            // resetAccount is never empty here, because onClick returns early on
                            // an empty account.
                            settingsStore.put(resetAccount, "");

                        }

                        if (currentActivity != null) {
                            Intent resetPasswordIntent = new Intent("RESET_PASSWORD");
                            resetPasswordIntent.putExtra("username", userNameInput);
                            currentActivity.sendBroadcast(resetPasswordIntent);
                        }
                        // A cached password is blanked only when it differs from the new one. For
                        // example, with cache {"bob":"old1"} and new password "new2", the map
                        // becomes {"bob":""} and is saved. If the cache already holds "new2",
                        // nothing is written.
                        RegisterCache registerCache = new RegisterCache();
                        registerMap = registerCache.load();
                        //该用户以前登录过，修改或清空其密码
                        boolean hasOldPass = false;
                        if (registerMap.containsKey(userNameInput)) {
                            if (!password.equals(registerMap.get(userNameInput))) {
                                registerMap.put(userNameInput, "");
                                hasOldPass = true;
                            }
                        }
                        //该手机号码以前登录过，修改或清空其密码
                        if (registerMap.containsKey(resetAccount)) {
                            if (!password.equals(registerMap.get(resetAccount))) {
                                registerMap.put(resetAccount, "");
                                hasOldPass = true;
                            }
                        }
                        // The file is rewritten only when an entry changed. A save error is
                        // printed, and the activity still finishes.
                        if (hasOldPass) {
                            try {
                                LogUtils.d("weiwell register_onsuccess_map", String.valueOf(registerMap.size()));
                                String jsonStr = RegisterCache.toJson(registerMap);
                                LogUtils.d("weiwell register_onsuccess", String.valueOf(jsonStr.length()));
                                registerCache.save(jsonStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        this.finish();
                    } else {
                        // Only 110101 and 110201 have dedicated messages. Any other nonzero code
                        // gets the generic reset failure toast.
                        switch (resetPasswordResponse.getCode()) {
                            case code110101:
                                ToastUtils.show(this, R.string.reset_password_fail_prompt_110101);
                                break;
                            case code110201:
                                ToastUtils.show(this, R.string.reset_password_fail_prompt_110201);
                                break;
                            default:
                                ToastUtils.show(this, R.string.reset_password_fail);
                        }
                    }
                }
                break;
            case getCodeRequestCode:
                LoadingDialog.dismiss(this);

                if (result != null) {
                    BaseResponse identifyCodeResponse = (BaseResponse) result;
                    boolean isSend = (identifyCodeResponse.getCode() == successCode);

                    if (isSend) {
                        // The resend countdown starts only after the server confirms sending, so a
                        // rejected request leaves the button as it was.
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                        // The toast wording follows the selected way, not whether the entered
                        // value parsed as an email or a phone number.
                        if (retrieveWay == emailWayIndex) {
                            ToastUtils.showLong(this, R.string.identify_send_to_email);
                        } else {
                            ToastUtils.showLong(
                                    this,
                                    this.getString(R.string.mine_set_verify_phone_tips,
                                            phoneOrEmailValue));
                        }

                    } else {
                        switch (identifyCodeResponse.getCode()) {
                            case code10001:
                                // 不提示
                                break;
                            case code110001:
                                ToastUtils.show(this,
                                        R.string.get_identify_code_fail_prompt_110001);
                                break;
                            case code110002:
                                ToastUtils.show(this,
                                        R.string.get_identify_code_fail_prompt_110002);
                                break;
                            case code30009:
                                ToastUtils.show(this,
                                        R.string.get_identify_code_fail_prompt_30009);
                                break;
                            case code30031:
                                // The same rate-limit code gets phone or mail wording according to
                                // retrieveWay.
                                if (retrieveWay == phoneWayIndex) {
                                    ToastUtils.show(this,
                                            R.string.retrieve_password_get_vcode_frequently);
                                } else {
                                    ToastUtils.show(this,
                                            R.string.retrieve_password_get_vcode_frequently_mail);
                                }

                                break;
                            default:
                                ToastUtils.show(this,
                                        R.string.get_identify_code_fail_prompt);
                        }
                    }
                }
                break;
            // A successful code check is the only path that enables submit. A 110101 reply shows
            // the reset failure prompt, and any other code leaves the button unchanged without a
            // toast.
            case userInfoRequestCode:

                if (result != null) {
                    BaseResponse response = (BaseResponse) result;
                    boolean isValid = (response.getCode() == successCode);

                    if (isValid) {
                        findPassButton.setEnabled(true);
                    } else if (response.getCode() == code110101) {
                        ToastUtils.show(this,
                                R.string.reset_password_fail_prompt_110101);
                    }
                }

                break;
            // Account lookup. On success it fills the phone-or-email field with the bound contact
            // that matches retrieveWay, and fills the username field. With no matching contact it
            // clears the field and restores the hint.
            case findPasswordRequestCode:
                if (result != null) {
                    UserInfoResponse userInfoResponse = (UserInfoResponse) result;
                    boolean isSend = (userInfoResponse.getCode() == successCode);
                    if (isSend) {
                        userInfo = userInfoResponse.getData();

                        if (userInfo != null) {
                            hasMobile = (userInfo.getIs_bind_mobile() == 1);
                            hasEmail = (userInfo.getIs_bind_email() == 1);
                            // Tells the user whether the account has any bound phone or email,
                            // whatever way is selected.
                            if (!hasMobile && !hasEmail) {
                                ToastUtils.show(
                                        currentActivity,
                                        R.string.retrieve_password_phone_and_email_null);
                            } else {
                                ToastUtils.show(
                                        currentActivity,
                                        R.string.retrieve_password_phone_or_email_got);
                            }

                            // For example, with retrieveWay 0 and is_bind_mobile 1 the field shows
                            // getMobile(). With retrieveWay 1 and is_bind_email 0 the field is
                            // cleared and shows the email hint.
                            if (retrieveWay == phoneWayIndex) {
                                if (!hasMobile) {
                                    phoneOrEmailEdit.setText("");
                                    phoneOrEmailEdit.setHint(R.string.retrieve_password_phone);
                                } else {
                                    phoneOrEmailEdit.setText(userInfo.getMobile());
                                }
                            } else {
                                if (!hasEmail) {
                                    phoneOrEmailEdit.setText("");
                                    phoneOrEmailEdit.setHint(R.string.retrieve_password_email);
                                } else {
                                    phoneOrEmailEdit.setText(userInfo.getEmail());
                                }
                            }
                            if (!StringUtils.isEmpty(userInfo.getUser_name())) {
                                usernameEdit.setText(userInfo.getUser_name());
                            } else {
                                usernameEdit.setText("");
                            }
                        } else {
                            phoneOrEmailEdit.setText("");
                            if (retrieveWay == phoneWayIndex) {
                                phoneOrEmailEdit.setHint(R.string.retrieve_password_phone);
                            } else {
                                phoneOrEmailEdit.setHint(R.string.retrieve_password_email);
                            }
                        }
                    } else {
                        // A nonzero code clears the looked-up account and both fields. It shows
                        // the same toast as an account with nothing bound.
                        userInfo = null;
                        usernameEdit.setText("");
                        phoneOrEmailEdit.setText("");
                        if (retrieveWay == phoneWayIndex) {
                            phoneOrEmailEdit.setHint(R.string.retrieve_password_phone);
                        } else {
                            phoneOrEmailEdit.setHint(R.string.retrieve_password_email);
                        }
                        ToastUtils.show(
                                currentActivity,
                                R.string.retrieve_password_phone_and_email_null);

                    }
                }

                break;
        }
    }


    /**
     * The superclass runs first. Each request code then undoes its own UI: the dialog is dismissed
     * for get-code and reset, and a failed lookup clears fields as a nonzero lookup code does. A
     * failed code check leaves submit as it was.
     */
    @Override
    public void onFailure(int requestCode, int error_code, Object result) {
        super.onFailure(requestCode, error_code, result);
        switch (requestCode) {
            case getCodeRequestCode:
                LoadingDialog.dismiss(this);
                break;
            case userInfoRequestCode:

                break;
            case resetPasswordRequestCode:
                LoadingDialog.dismiss(currentActivity);
                ToastUtils.show(this, R.string.reset_password_fail);
                break;
            case findPasswordRequestCode:
                userInfo = null;
                phoneOrEmailEdit.setText("");
                if (retrieveWay == phoneWayIndex) {
                    phoneOrEmailEdit.setHint(R.string.retrieve_password_phone);
                } else {
                    phoneOrEmailEdit.setHint(R.string.retrieve_password_email);
                }
                usernameEdit.setText("");
                ToastUtils.show(
                        currentActivity, R.string.retrieve_password_phone_and_email_null);
                break;
        }
    }

    /**
     * Each request code reads fields set on the UI side before requestData. Send-code and lookup
     * also pass the current locale code.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpRequestException {
        if (passwordService != null) {
            switch (requestCode) {
                case getCodeRequestCode:
                    // 找回密码时type值为3
                    return passwordService.sendVerifyCode(phoneOrEmailValue,
                            LocaleUtils.getLocaleCode(), "3", null);
                case userInfoRequestCode:
                    return passwordService.checkVerifyCode(phoneOrEmailValue, identifyCode);
                case findPasswordRequestCode:
                    // The lookup key is phoneNumber, not the value typed in phoneOrEmailEdit.
                    return passwordService.getUserInfo(LocaleUtils.getLocaleCode(), phoneNumber);
                case resetPasswordRequestCode:
                    return passwordService.resetPassword(resetAccount, password, confirmPassword, identifyCode);
            }
        }

        return super.doInBackground(requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getvcode:// 获取验证码按钮

                // The value must parse as an email or a phone number, and either format is
                // accepted whatever way is selected. For example, an email address typed while
                // phone is selected still sends a request.
                phoneOrEmailValue = phoneOrEmailEdit.getText().toString();
                boolean isEmail = StringUtils.isEmail(phoneOrEmailValue);
                boolean isPhone = StringUtils.isPhoneNumber(phoneOrEmailValue);
                if ((!isEmail && !isPhone)) {
                    if (emailWayIndex == retrieveWay) {
                        ToastUtils.show(this, R.string.retrieve_password_email_null);
                    } else {
                        if (phoneWayIndex == retrieveWay) {
                            ToastUtils.show(this, R.string.retrieve_password_phone_null);
                        }
                    }
                } else {
                    LoadingDialog.show(currentActivity);
                    requestData(getCodeRequestCode);
                }
                break;
            case R.id.btn_findpass:// 完成按钮
                // An empty account returns silently, with no toast, unlike the checks after it.
                resetAccount = phoneOrEmailEdit.getText().toString();

                if (TextUtils.isEmpty(resetAccount)) {
                    return;
                }
                identifyCode = retrieveCodeEdit.getText().toString();
                if (TextUtils.isEmpty(identifyCode)) {
                    ToastUtils.show(currentActivity, R.string.reset_password_input_identificode);
                    return;
                }
                // Checks run in this order: account, code, password, confirm password, match. Each
                // stops at the first failure, and an invalid password shows two toasts in a row.
                password = passwordEdit.getText().toString();

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(currentActivity, R.string.reset_password_input_password);
                    return;
                }

                if (!com.renvenix.x431pro.utils.StringUtils.isValidPassword(password)) {
                    ToastUtils.show(currentActivity,
                            R.string.reset_password_password_error);
                    ToastUtils.show(currentActivity,
                            R.string.register_password_char_error);
                    return;
                }

                confirmPassword = confirmPasswordEdit.getText().toString();

                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.show(currentActivity, R.string.reset_password_input_confirm_password);
                    return;
                }

                if (!com.renvenix.x431pro.utils.StringUtils.isValidPassword(confirmPassword)) {
                    ToastUtils.show(currentActivity,
                            R.string.reset_password_confirm_password_error);
                    ToastUtils.show(currentActivity,
                            R.string.register_password_char_error);
                    return;
                }

                // Compared only after both values pass isValidPassword. equals is case-sensitive,
                // so "Abc123" and "abc123" do not match.
                if (!password.equals(confirmPassword)) {
                    ToastUtils.show(currentActivity, R.string.register_password_not_match);
                    return;
                }
                // The username is read only after every check passes, so a rejected submit leaves
                // the previous value in place.
                userNameInput = usernameEdit.getText().toString();

                LoadingDialog.show(currentActivity);
                requestData(resetPasswordRequestCode);
                break;
        }
    }


    /**
     * Adds nothing to the superclass handling of configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * A back press finishes the activity on ACTION_DOWN and consumes the event, so the superclass
     * never sees it. Other keys pass through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created during construction with this activity, before onCreate runs. onSuccess starts it
     * after a code is sent.
     */
    CountDownTimer countDownTimer = new CountDownListener(this);


}
