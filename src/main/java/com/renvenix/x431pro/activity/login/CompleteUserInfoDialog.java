/*
 * Collects the missing contact details (mobile, e-mail, QQ and Weixin) in a dialog that cannot be
 * cancelled by an outside touch, has a verification code sent and checked, and then submits the
 * details. The constructor decides which fields show, based on whether the given UserInfo lacks a
 * mobile, an e-mail or both. Button clicks and the separate watcher classes call sendRequest with
 * an integer code, and doInBackground, onSuccess and onFailure each switch on that same code, so a
 * new request needs a case in each. The watchers and the code-check results share the codeVerified
 * flag and the cached mobile, email, qq and weixin strings, and re-run validateInput to decide
 * whether the complete button is enabled.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.async.NetworkCallback;
import com.renvenix.framework.network.async.NetworkManager;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.user.action.AreaRepository;
import com.renvenix.x431pro.module.user.model.UserInfo;
import com.renvenix.x431pro.module.user.model.UserInfoRequest;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.CustomDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class CompleteUserInfoDialog extends CustomDialog implements View.OnFocusChangeListener, NetworkCallback {
    private LinearLayout identifyCodeLayout;
    private AreaRepository areaRepository;
    /**
     * Set to true only by a successful code check in onSuccess and never set back to false after
     * the constructor, so editing the mobile or e-mail afterwards keeps it true. One flag serves
     * both the mobile and the e-mail check.
     */
    private boolean codeVerified;
    Context context;
    EditText emailEdit;
    private View contentView;
    private Button getCodeButton;
    private String identifyCode;
    private NetworkManager networkManager;
    String qq;
    EditText qqEdit;
    String weixin;
    EditText weixinEdit;
    String mobile;
    EditText mobileEdit;
    String email;
    EditText identifyCodeEdit;
    Button completeButton;
    /**
     * Request body for code 203, rebuilt on every complete click and read by doInBackground when
     * that request runs.
     */
    UserInfoRequest userInfo;
    private UserInfo currentUserInfo;
    /**
     * Request codes: 201 sends a code to the mobile, 202 to the e-mail, 203 submits, and 2011 and
     * 2021 check a code. The switches and the sendRequest calls use the literal numbers, so
     * changing a value here alone changes no behaviour.
     */
    private final int mobileCodeRequest;
    private final int mobileVerifyRequest;
    private final int emailCodeRequest;
    private final int emailVerifyRequest;
    private final int submitRequest;
    
    public CompleteUserInfoDialog(Context context, UserInfo userInfo) {
        super(context);
        this.mobileCodeRequest = 201;
        this.mobileVerifyRequest = 2011;
        this.emailCodeRequest = 202;
        this.emailVerifyRequest = 2021;
        this.submitRequest = 203;
        this.currentUserInfo = null;
        this.contentView = null;
        super.initDialog();
        this.currentUserInfo = userInfo;
        this.context = context;
        this.codeVerified = false;
        this.areaRepository = new AreaRepository(this.context);
        this.setTitle(R.string.complete_user_info_title);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.complete_userinfo, null);
        final CompleteUserInfoDialog dialog = this;
        dialog.identifyCodeLayout = (LinearLayout)this.contentView.findViewById(R.id.identifycode_linearlayout);
        dialog.qqEdit = (EditText)this.contentView.findViewById(R.id.edit_qq);
        dialog.weixinEdit = (EditText)this.contentView.findViewById(R.id.edit_weixin);
        dialog.mobileEdit = (EditText)this.contentView.findViewById(R.id.edit_mobile);
        dialog.emailEdit = (EditText)this.contentView.findViewById(R.id.edit_email);
        dialog.identifyCodeEdit = (EditText)this.contentView.findViewById(R.id.edit_identifycode);
        // Losing focus only shows toasts; the text watchers are what enable or disable the
        // complete button.
        dialog.qqEdit.setOnFocusChangeListener(this);
        dialog.weixinEdit.setOnFocusChangeListener(this);
        dialog.mobileEdit.setOnFocusChangeListener(this);
        dialog.emailEdit.setOnFocusChangeListener(this);
        dialog.qqEdit.addTextChangedListener(new QqTextWatcher(this));
        dialog.weixinEdit.addTextChangedListener(new WeixinTextWatcher(this));
        dialog.mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
        dialog.emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        dialog.identifyCodeEdit.addTextChangedListener(new IdentifyCodeWatcher(this));
        dialog.getCodeButton = (Button)dialog.contentView.findViewById(R.id.btn_getidentifycode);
        // Both buttons go to onClick, which tells them apart by view id.
        dialog.getCodeButton.setOnClickListener(this);
        dialog.completeButton = (Button)dialog.contentView.findViewById(R.id.btn_complete);
        dialog.completeButton.setOnClickListener(this);
        // Stays disabled until a watcher or a successful code check finds validateInput true.
        dialog.completeButton.setEnabled(false);
        // When both are missing, both fields show, and the e-mail check below runs last, so the
        // button ends with the e-mail label: onClick sends the code to the e-mail first.
        if (StringUtils.isEmpty(dialog.currentUserInfo.getMobile())) {
            dialog.mobileEdit.setVisibility(View.VISIBLE);
            dialog.getCodeButton.setText(R.string.retrieve_password_get_code_phone);
        }
        if (StringUtils.isEmpty(dialog.currentUserInfo.getEmail())) {
            dialog.emailEdit.setVisibility(View.VISIBLE);
            dialog.getCodeButton.setText(R.string.retrieve_password_get_code_email);
        }
        // The code row is hidden only when both mobile and email are already known.
        if (!StringUtils.isEmpty(dialog.currentUserInfo.getMobile()) &&
                !StringUtils.isEmpty(dialog.currentUserInfo.getEmail())) {
            dialog.identifyCodeLayout.setVisibility(View.GONE);
        } else {
            dialog.identifyCodeLayout.setVisibility(View.VISIBLE);
        }
        dialog.networkManager = NetworkManager.getInstance(dialog.context);
        dialog.setCancelable(false);
    }
    
    /**
     * Returns true only when every field that is not GONE (8) holds acceptable text, caching each
     * field's text as it goes. A field that is INVISIBLE rather than GONE is still checked. A
     * visible mobile or e-mail also needs codeVerified. For example, a shown mobile that passes
     * isMobile still returns false before any code check, and returns true after a 2013 success if
     * the other shown fields pass too.
     */
    final boolean validateInput() {
        if (this.qqEdit.getVisibility() != 8) {
            this.qq = this.qqEdit.getText().toString();
            if (StringUtils.isEmpty(this.qq) || !StringUtils.isQqNumber(this.qq)) {
                return false;
            }
        }
        if (this.weixinEdit.getVisibility() != 8) {
            this.weixin = this.weixinEdit.getText().toString();
            if (StringUtils.isEmpty(this.weixin)) {
                return false;
            }
        }
        if (this.mobileEdit.getVisibility() != 8) {
            this.mobile = this.mobileEdit.getText().toString();
            // The code text is cached but not judged here; only codeVerified counts.
            this.identifyCode = this.identifyCodeEdit.getText().toString();
            if (!StringUtils.isMobile(this.mobile)) {
                return false;
            }
            if (!this.codeVerified) {
                return false;
            }
        }
        if (this.emailEdit.getVisibility() != 8) {
            this.email = this.emailEdit.getText().toString();
            if (StringUtils.isEmpty(this.email)) {
                return false;
            }
            if (!StringUtils.isEmail(this.email)) {
                return false;
            }
            if (!this.codeVerified) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Passes this dialog as the NetworkCallback, and the code picks the branch in doInBackground
     * and in onSuccess or onFailure.
     */
    public final void sendRequest(final int i) {
        this.networkManager.request(i, true, (NetworkCallback)this);
    }
    
    /**
     * Makes the repository call for each request code and returns its result. The text is read
     * straight from the EditTexts, so the values are the ones present when this runs, not when the
     * request was sent. Codes without a case return null.
     */
    @Override
    public final Object doInBackground(final int i) throws HttpRequestException {
        String countryCode;
        String s = null;
        String mobile;
        switch (i) {
            case 201: {
                this.mobile = this.mobileEdit.getText().toString();
                if (!StringUtils.isEmpty(this.mobile)) {
                    mobile = this.mobile;
                    countryCode = LocaleUtils.getCountryCode();
                    s = "3";
                    return this.areaRepository.sendCode(mobile, countryCode, s);
                }
                // 手机号为空时继续按邮箱处理
            }
            case 202: {
                this.email = this.emailEdit.getText().toString();
                if (StringUtils.isEmpty(this.email)) {
                    // An empty e-mail gives a null result. This case is also reached with code 201
                    // when both the mobile and the e-mail are empty.
                    break;
                }
                mobile = this.email;
                countryCode = LocaleUtils.getCountryCode();
                s = "3";
                return this.areaRepository.sendCode(mobile, countryCode, s);
            }
            case 203: {
                return this.areaRepository.submitUserInfo(this.userInfo);
            }
            case 2011: {
                // The variable names are reused here: countryCode holds the mobile number and
                // mobile holds the typed code, the same argument order as cases 2013 and 2021.
                countryCode = this.mobileEdit.getText().toString();
                mobile = this.identifyCodeEdit.getText().toString();
                return this.areaRepository.checkVerifyCode(countryCode, mobile);
            }
            // The watcher's request while the mobile field shows: the code is checked where the
            // get-code button sent it, the e-mail when its field shows.
            case 2013:
                if (this.emailEdit.getVisibility() == View.GONE) {
                    return this.areaRepository.checkVerifyCode(this.mobileEdit.getText().toString(),
                            this.identifyCodeEdit.getText().toString());
                }
            case 2021: {
                this.email = this.emailEdit.getText().toString();
                mobile = this.identifyCodeEdit.getText().toString();
                return this.areaRepository.checkVerifyCode(this.email, mobile);
            }
            default: {
                return null;
            }
        }
        // Reached only through the break in case 202.
        return null;
    }
    
    @Override
    public final View getContentView() {
        return this.contentView;
    }
    
    /**
     * The complete button sends whatever the three fields hold, including hidden ones. The
     * button's enabled state, kept by validateInput, is the only check before submitting.
     */
    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_complete: {
                if (this.userInfo != null) {
                    this.userInfo = null;
                }
                this.userInfo = new UserInfoRequest();
                this.mobile = this.mobileEdit.getText().toString();
                this.email = this.emailEdit.getText().toString();
                this.identifyCode = this.identifyCodeEdit.getText().toString();
                this.userInfo.setMobile(this.mobile);
                this.userInfo.setEmail(this.email);
                this.userInfo.setVcode(this.identifyCode);
                this.sendRequest(203);
                break;
            }
            case R.id.btn_getidentifycode: {
                this.mobile = this.mobileEdit.getText().toString();
                this.email = this.emailEdit.getText().toString();
                // If neither field is shown, the click does nothing. An invalid entry shows a
                // toast and sends no request.
                if (this.emailEdit.getVisibility() != 8) {
                    if (StringUtils.isEmail(this.email)) {
                        this.sendRequest(202);
                    } else {
                        ToastUtils.showToast(this.context, R.string.mine_bind_email_error);
                    }
                } else if (this.mobileEdit.getVisibility() != 8) {
                    if (StringUtils.isMobile(this.mobile)) {
                        this.sendRequest(201);
                    } else {
                        ToastUtils.showToast(this.context, R.string.complete_user_info_mobile_format_error);
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Switches on the second argument: -999 and -200 show the network-error toast, -400 shows the
     * unavailable toast, and any other value only closes the loading dialog.
     */
    @Override
    public final void onFailure(final int n, final int i, final Object o) {
        // Closes the code check's loading dialog, as onSuccess does.
        LoadingDialog.dismiss(this.context);
        switch (i) {
            default: {
                return;
            }
            case -999:
            case -200: {
                if (this.context == null) {
                    return;
                }
                ToastUtils.showErrorToast(this.context, R.string.common_network_error);
                return;
            }
            case -400: {
                if (this.context == null) {
                    return;
                }
                ToastUtils.showToast(this.context, R.string.common_network_unavailable);
            }
        }
    }
    
    /**
     * Acts only when a field loses focus (b is false). It caches the text and shows a toast for
     * empty or malformed input, but it does not change the complete button.
     */
    @Override
    public final void onFocusChange(final View view, final boolean b) {
        if (!b) {
            switch (view.getId()) {
                // The empty test comes first, so blank input gets the input prompt rather than the
                // format error.
                case R.id.edit_email: {
                    this.email = this.emailEdit.getText().toString();
                    if (StringUtils.isEmpty(this.email)) {
                        ToastUtils.showToast(this.context, R.string.reset_password_input_email);
                    }
                    else if (!StringUtils.isEmail(this.email)) {
                        ToastUtils.showToast(this.context, R.string.reset_password_email_error);
                    }
                    return;
                }
                case R.id.edit_mobile: {
                    this.mobile = this.mobileEdit.getText().toString();
                    if (StringUtils.isEmpty(this.mobile)) {
                        ToastUtils.showToast(this.context, R.string.mine_et_mobile_phone_Prompt);
                    }
                    else if (!StringUtils.isMobile(this.mobile)) {
                        ToastUtils.showToast(this.context, R.string.complete_user_info_mobile_format_error);
                    }
                    return;
                }
                case R.id.edit_qq: {
                    this.qq = this.qqEdit.getText().toString();
                    if (StringUtils.isEmpty(this.qq) || !StringUtils.isQqNumber(this.qq)) {
                        ToastUtils.showToast(this.context, R.string.qq_invalid);
                        break;
                    }
                    break;
                }
                case R.id.edit_weixin: {
                    this.weixin = this.weixinEdit.getText().toString();
                    if (StringUtils.isEmpty(this.weixin)) {
                        ToastUtils.showToast(this.context, R.string.complete_user_info_weixin_null);
                        break;
                    }
                    break;
                }
            }
        }
    }
    
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Back dismisses the dialog despite setCancelable(false). Key-up and other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            this.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
    
    /**
     * Each response is cast to BaseResponse, where code 0 means success; a null response is
     * dropped without a toast. 201 and 202 only report whether the code was sent. The check
     * results close the loading dialog, and on success they set codeVerified and re-run
     * validateInput; a failed check leaves codeVerified unchanged. 203 dismisses the dialog on
     * success; otherwise it puts the number in the failure text, so a response code of 5 is shown
     * as "5".
     */
    @Override
    public final void onSuccess(final int n, final Object o) {
        switch (n) {
            default: {
                break;
            }
            case 201: {
                if (o == null) {
                    return;
                }
                if (((BaseResponse)o).getCode() == 0) {
                    // this.mobile, last set from the field when the request ran, fills the
                    // placeholder.
                    ToastUtils.showToast(this.context, this.context.getString(R.string.mine_set_verify_phone_tips, new Object[] { this.mobile }));
                    return;
                }
                ToastUtils.showToast(this.context, R.string.set_verify_get_failure);
                break;
            }
            case 202: {
                if (o == null) {
                    return;
                }
                if (((BaseResponse)o).getCode() == 0) {
                    ToastUtils.showToast(this.context, R.string.mine_set_verify_email_tips);
                    return;
                }
                ToastUtils.showToast(this.context, R.string.set_verify_get_failure);
                break;
            }
            case 2011:
            case 2013: {
                LoadingDialog.dismiss(this.context);
                if (o == null) {
                    return;
                }
                if (((BaseResponse)o).getCode() == 0) {
                    this.codeVerified = true;
                    // Re-runs every field check, so the button is enabled only if the other shown
                    // fields are also valid at this moment.
                    this.completeButton.setEnabled(this.validateInput());
                }
                else {
                    ToastUtils.showToast(this.context, R.string.reset_password_fail_prompt_110101);
                }
                break;
            }
            case 2021: {
                LoadingDialog.dismiss(this.context);
                if (o == null) {
                    return;
                }
                if (((BaseResponse)o).getCode() == 0) {
                    this.codeVerified = true;
                    this.completeButton.setEnabled(this.validateInput());
                }
                else {
                    ToastUtils.showToast(this.context, R.string.reset_password_fail_prompt_110101);
                }
                break;
            }
            case 203: {
                if (o != null) {
                    final BaseResponse baseResponse = (BaseResponse)o;
                    if (baseResponse.getCode() == 0) {
                        ToastUtils.showToast(this.context, R.string.complete_user_info_success);
                        this.dismiss();
                    }
                    else {
                        ToastUtils.showToast(this.context, this.context.getString(R.string.complete_user_info_failed, new Object[] { String.valueOf(baseResponse.getCode()) }));
                    }
                }
                break;
            }
        }
    }
}
