/*
 * Screen for registering a new account by email, or for resetting its password when the "type"
 * argument is 1; both flows need an emailed verification code. Clicks validate the form and call
 * requestData with a request id. doInBackground runs the matching AreaRepository call, and
 * onSuccess or onFailure receives the result under the same id. A successful code request starts a
 * one-second java.util.Timer whose CountdownTask posts to CountdownHandler. That handler counts
 * the code button down through the package-visible getCodeButton, countdown, timer and timerTask
 * fields. onAttach must run before onActivityCreated, because the latter reads type.
 */
package com.renvenix.easydiag.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.easydiag.base.BaseFragment;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.framework.cache.CacheManager;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.RegisterCache;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.user.action.AreaRepository;
import com.renvenix.x431pro.module.account.model.RegisterResponse;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegisterFragment extends BaseFragment {
    /**
     * Created in onActivityCreated; doInBackground depends on it being set before any request is
     * made.
     */
    private AreaRepository api;
    private EditText emailEdit;
    private EditText verifyCodeEdit;

    private EditText passwordEdit;

    private EditText passwordAgainEdit;
    private Button loginButton;
    /**
     * In onSuccess, codeNone is the only response code treated as success. The other code
     * constants only choose which failure toast is shown.
     */
    private final int codeNone = 0;
    private final int codeSuccessBase = 1024;
    private final int codeFailBase = 1025;
    private final int codeSendFail = 30001;
    private final int codeSendOk = 30002;
    private final int codeRegisterFail = 30003;
    private final int codeRegisterExists = 30006;
    private final int codeRegisterEmailFail = 30007;
    private final int codeRegisterPhone = 30009;
    private final int codeRegisterPwd = 30010;
    private final int codeRegisterCode = 30011;
    private final int codeRegisterLimit = 30012;
    private final int codeRegisterBlock = 30013;
    private final int codeRegisterOther = 30014;
    private final int codeRegisterTimeout = 30015;
    private final int codeRegisterDisabled = 30027;
    /**
     * Both reset codes are used only in the reset failure switch, each picking its own message.
     */
    private final int codeResetOk = 110201;
    private final int codeResetFail = 110101;
    /**
     * Request ids passed to requestData and switched on in both doInBackground and onSuccess, so
     * each must stay unique.
     */
    private final int requestSendCode = 1001;
    private final int requestRegister = 1002;
    private final int requestReset = 1003;
    /**
     * Email-to-password map; after a successful reset it is replaced by the map loaded from
     * RegisterCache.
     */
    private HashMap<String, String> accounts = new HashMap<String, String>();
    /**
     * Package-visible so CountdownHandler can disable it, show the remaining seconds and re-enable
     * it.
     */
    Button getCodeButton;

    private SettingsStore configStore;

    @Override
    public final int getLayoutId() {
        return R.layout.new_register_layout;
    }

    @Override
    public Object doInBackground(int id) throws HttpRequestException {
        switch (id) {
            case requestSendCode:
                // The third argument is fixed at "3". The last one is "1" when registering and
                // null when type is 1 (reset).
                return api.sendVerifyCode(emailEdit.getText().toString(), LocaleUtils.getLanguage(), "3", type == 1 ? null : "1");
            case requestRegister:
                // The email goes in both the fifth and tenth positions. The password sent is the
                // confirmation field, which onClick has already checked equals the first password
                // field.
                return api.register("", "", "", "", emailEdit.getText().toString(), verifyCodeEdit.getText().toString(), passwordAgainEdit.getText().toString(), "9320", "", emailEdit.getText().toString(), "", "", "", "", "", "", "");
            case requestReset:
                // The reset sends the email, both password fields and the typed verification code.
                return api.resetPassword(emailEdit.getText().toString(), passwordEdit.getText().toString(), passwordAgainEdit.getText().toString(), verifyCodeEdit.getText().toString());
            default:
                // Any other id is left to the base fragment.
                return super.doInBackground(id);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        api = new AreaRepository(GDApplication.getContext());
        // Views are looked up on the activity, not on a fragment view, so the layout must already
        // be attached to the activity when this runs.
        emailEdit = (EditText) getActivity().findViewById(R.id.edit_email);
        verifyCodeEdit = (EditText) getActivity().findViewById(R.id.verify_code);
        passwordEdit = (EditText) getActivity().findViewById(R.id.password);
        passwordAgainEdit = (EditText) getActivity().findViewById(R.id.password_agin);
        loginButton = (Button) getActivity().findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        getCodeButton = (Button) getActivity().findViewById(R.id.get_ver_code);
        // Both buttons route to onClick, where any view other than btn_login is handled as the
        // code button.
        getCodeButton.setOnClickListener(this);
        emailEdit.setFilters(new InputFilter[] { StringUtils.getInputFilter() });

        configStore = SettingsStore.getInstance(context);
        // Type 1 switches the title and button text to reset and hides the tips view. Type 0 keeps
        // the register texts.
        setTitle(type == 1 ? R.string.reset_password : R.string.register);
        if (type == 1) {
            loginButton.setText(R.string.reset_password);
            findView(R.id.tips).setVisibility(View.GONE);
        }
    }

    /**
     * Shared with CountdownHandler, which cancels and nulls both when the count reaches zero.
     * onSuccess creates a Timer only when this field is null.
     */
    CountdownTask timerTask;
    Timer timer = null;
    private final int stepIncrement = 1;
    private final int countdownStart = 60;
    /**
     * Seconds left shown on the code button. CountdownHandler lowers it by one per tick and sets
     * it back to 60 at zero.
     */
    int countdown = countdownStart;
    /**
     * 0 registers a new account and 1 resets the password; it is set from the arguments in
     * onAttach.
     */
    private int type = 0;

    /**
     * 定时器Task,用于控制获取验证码按钮是否可点击以及点击文本的设置
     */
    final class CountdownTask extends TimerTask {
        @Override
        public final void run() {
            // Runs on the Timer's own thread. It therefore only posts what == 1, and the handler
            // changes the button on the looper thread it was created with.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 执行timertask更新界面的Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new CountdownHandler(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() must not be null here. A missing "type" defaults to 0, the register flow.
        type = getArguments().getInt("type", 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // Checks run in order and stop at the first failure with a toast: email empty,
                // email format, code empty, password empty, password rule, confirmation empty,
                // then mismatch.
                if (StringUtils.isEmpty(emailEdit.getText().toString())) {
                    ToastUtils.show(context, R.string.mine_et_email_prompt);
                    return;
                }
                if (!StringUtils.isEmail(emailEdit.getText().toString())) {
                    ToastUtils.show(context, R.string.register_email_format);
                    return;
                }
                if (StringUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                    ToastUtils.show(context, R.string.register_picture_code);
                    return;
                }
                if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
                    ToastUtils.show(context, R.string.login_input_password);
                    return;
                }
                if (!StringUtils.isValidPassword(passwordEdit.getText().toString())) {
                    ToastUtils.show(context, R.string.register_password_format);
                    return;
                }
                if (StringUtils.isEmpty(passwordAgainEdit.getText().toString())) {
                    ToastUtils.show(context, R.string.login_input_password);
                    return;
                }
                if (!passwordEdit.getText().toString().equals(passwordAgainEdit.getText().toString())) {
                    ToastUtils.show(context, R.string.mine_twopwds_not_same);
                    return;
                }
                // The loading dialog stays up until onSuccess or onFailure dismisses it for this
                // request.
                LoadingDialog.show(context);
                if (type == 0) {
                    requestData(requestRegister);
                } else {
                    requestData(requestReset);
                }
                break;
            default:
                // The code-button path checks only the email format before asking the server to
                // send a code.
                if (!StringUtils.isEmail(emailEdit.getText().toString())) {
                    ToastUtils.show(context, R.string.register_email_format);
                    return;
                }
                LoadingDialog.show(context);
                requestData(requestSendCode);
                break;
        }
    }

    @Override
    public void onFailure(int id, int errorCode, Object err) {
        super.onFailure(id, errorCode, err);
        // Dismisses the dialog for any failed request id, with no per-request message here.
        LoadingDialog.dismiss(context);
    }

    @Override
    public void onSuccess(int id, Object object) {
        super.onSuccess(id, object);
        // Stays true unless a non-null response carries codeNone.
        boolean hasError = true;
        switch (id) {
            case requestSendCode:
                LoadingDialog.dismiss(context);
                if (object != null) {
                    // 验证码
                    BaseResponse response = (BaseResponse) object;
                    hasError = response.getCode() != codeNone;
                    if (!hasError) {
                        // 验证码发送成功
                        ToastUtils.show(context, context.getString(R.string.identify_send_to_email));
                        // An existing Timer is reused after its old task is cancelled; otherwise a
                        // new Timer is created. The new task runs at once and then every 1000 ms,
                        // so 60 appears immediately and 0 is reached after about 60 seconds.
                        if (timer != null) {
                            if (timerTask != null) {
                                timerTask.cancel();
                                timerTask = null;
                            }
                        } else {
                            timer = new Timer();
                        }
                        timerTask = new CountdownTask();
                        timer.scheduleAtFixedRate(timerTask, 0, 1000);
                    } else {
                        // 验证码发送失败
                        switch (response.getCode()) {
                            // Codes 110001 and 30030 reuse the register prompts for 30006 and
                            // 30007. Any unlisted code gets the generic send-failure text.
                            case 110001:
                                ToastUtils.show(context, R.string.register_fail_prompt_30006);
                                break;
                            case 30030:
                                ToastUtils.show(context, R.string.register_fail_prompt_30007);
                                break;
                            case 30031:// 发送验证码次数达上限
                                ToastUtils.show(context, R.string.code_number_finish);
                                break;
                            default:
                                ToastUtils.show(context, R.string.get_identify_code_fail_prompt);
                                break;
                        }
                    }
                }
                break;
            case requestRegister:
                LoadingDialog.dismiss(context);
                if (object != null) {
                    RegisterResponse response = (RegisterResponse) object;
                    hasError = response.getCode() != codeNone;
                    if (!hasError) {
                        // 最终注册结果成功
                        Intent intent = new Intent("com.zenmeno.regist_success");
                        context.sendBroadcast(intent);
                        // The email/password pair is added to the RegisterCache map and written
                        // back as JSON only when password saving is on. A failed write is printed
                        // and does not stop the flow.
                        if (ActivityNavigator.isSavePassword()) {
                            RegisterCache rc = new RegisterCache();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map = rc.load();
                            map.put(emailEdit.getText().toString(), passwordEdit.getText().toString());
                            try {
                                String json = RegisterCache.toJson(map);
                                rc.save(json);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        ToastUtils.show(context, R.string.register_ok);
                        Intent login_intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("name", emailEdit.getText().toString());
                        bundle.putString("pwd", passwordEdit.getText().toString());
                        login_intent.putExtras(bundle);
                        // Hands the email and password back to the calling activity as the "name"
                        // and "pwd" extras. This method does not finish the activity.
                        getActivity().setResult(Activity.RESULT_OK, login_intent);
                        // The cache is cleared and then released, both after a successful
                        // registration and after a successful reset.
                        CacheManager.clear();
                        CacheManager.release();
                    } else {
                        // 最终注册结果失败
                        switch (response.getCode()) {
                            // Each listed register code maps to its own prompt; any other non-zero
                            // code shows the generic register failure.
                            case codeSuccessBase:
                                ToastUtils.show(context, R.string.register_fail_prompt_1024);
                                break;
                            case codeFailBase:
                                ToastUtils.show(context, R.string.register_fail_prompt_1025);
                                break;
                            case codeSendFail:
                                ToastUtils.show(context, R.string.register_fail_prompt_30001);
                                break;
                            case codeRegisterEmailFail:
                                ToastUtils.show(context, R.string.register_fail_prompt_30007);
                                break;
                            case codeRegisterExists:
                                ToastUtils.show(context, R.string.register_fail_prompt_30006);
                                break;
                            case codeRegisterPhone:
                                ToastUtils.show(context, R.string.register_fail_prompt_30009);
                                break;
                            case codeRegisterCode:
                                ToastUtils.show(context, R.string.register_fail_prompt_300011);
                                break;
                            case codeRegisterDisabled:
                                ToastUtils.show(context, R.string.register_fail_prompt_30027);
                                break;
                            default:
                                ToastUtils.show(context, R.string.register_fail);
                                break;
                        }
                    }
                }
                break;
            case requestReset:
                LoadingDialog.dismiss(context);
                if (object != null) {
                    BaseResponse response = (BaseResponse) object;
                    hasError = response.getCode() != codeNone;
                    if (!hasError) {
                        ToastUtils.show(context, R.string.reset_password_succeed);
                        // Blanks the stored token, the login password and the value keyed by this
                        // email, and sets login_state and if_auto_login to "0".
                        if (configStore != null) {
                            configStore.put("token", "");
                            configStore.put("login_state", "0");
                            configStore.put("if_auto_login", "0");
                            configStore.put("login_password", "");
                            configStore.put(emailEdit.getText().toString(), "");
                        }
                        RegisterCache rc = new RegisterCache();
                        // Example: if the cache holds "old1" for this email and the new password
                        // is "new2", the entry becomes "" and the file is rewritten. If it already
                        // holds "new2", or the email is absent, nothing is written.
                        accounts = rc.load();
                        boolean save = false;
                        if (accounts.containsKey(emailEdit.getText().toString())) {
                            if (!passwordEdit.getText().toString().equals(accounts.get(emailEdit.getText().toString()))) {
                                accounts.put(emailEdit.getText().toString(), "");
                                save = true;
                            }
                        }
                        if (save) {
                            try {
                                String json = RegisterCache.toJson(accounts);
                                rc.save(json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        CacheManager.clear();
                        CacheManager.release();
                    } else {
                        // 重置密码失败
                        switch (response.getCode()) {
                            // Any reset code other than the two listed shows the generic reset
                            // failure.
                            case codeResetFail:
                                ToastUtils.show(context, R.string.reset_password_fail_prompt_110101);
                                break;
                            case codeResetOk:
                                ToastUtils.show(context, R.string.reset_password_fail_prompt_110201);
                                break;
                            default:
                                ToastUtils.show(context, R.string.reset_password_fail);
                                break;
                        }
                    }
                }
                break;
        }
    }

}
