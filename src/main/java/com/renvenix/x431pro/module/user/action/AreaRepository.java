package com.renvenix.x431pro.module.user.action;

import android.content.Context;
import android.util.Base64;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.account.model.RegisterResponse;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.user.model.FaceRequest;
import com.renvenix.x431pro.module.user.model.FaceUploadResponse;
import com.renvenix.x431pro.module.user.model.UserInfoRequest;
import com.renvenix.x431pro.module.user.model.UserInfoResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Account requests to the back-end: verify codes, registration, password reset and the user's
 * details and avatar.
 */
public class AreaRepository {
	private final Context context;

	public AreaRepository(Context context) {
		this.context = context;
	}

	/**
	 * Sends a verify code to the account. isRegister "1" asks for a code to register with; null
	 * asks for one to reset the password.
	 */
	public BaseResponse sendVerifyCode(String account, String language, String type, String isRegister)
			throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("language", language);
		params.put("type", type);
		params.put("isRegister", isRegister);
		return post(ServerUrl.SEND_VERIFY_CODE, params, BaseResponse.class);
	}

	public RegisterResponse register(String nickName, String sex, String country, String city, String email,
			String verifyCode, String password, String appId, String mobile, String userName, String qq,
			String weixin, String address, String company, String zipCode, String tel, String serialNo)
			throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("nick_name", nickName);
		params.put("sex", sex);
		params.put("country", country);
		params.put("city", city);
		params.put("email", email);
		params.put("verify_code", verifyCode);
		params.put("password", password);
		params.put("app_id", appId);
		params.put("mobile", mobile);
		params.put("user_name", userName);
		params.put("qq", qq);
		params.put("weixin", weixin);
		params.put("address", address);
		params.put("company", company);
		params.put("zip_code", zipCode);
		params.put("tel", tel);
		params.put("serial_no", serialNo);
		return post(ServerUrl.REGISTER, params, RegisterResponse.class);
	}

	public BaseResponse resetPassword(String account, String password, String confirmPassword, String verifyCode)
			throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("password", password);
		params.put("confirm_password", confirmPassword);
		params.put("verify_code", verifyCode);
		return post(ServerUrl.RESET_PASSWORD, params, BaseResponse.class);
	}

	/**
	 * Checks a verify code sent to the account.
	 */
	public BaseResponse checkVerifyCode(String account, String verifyCode) throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("verify_code", verifyCode);
		return post(ServerUrl.CHECK_VERIFY_CODE, params, BaseResponse.class);
	}

	/**
	 * The details of the user that the serial number or account belongs to; with a null account,
	 * those of the signed-in user.
	 */
	public UserInfoResponse getUserInfo(String language, String account) throws HttpRequestException {
		RequestParams params = account == null ? RequestParams.signedIn(context) : new RequestParams();
		params.put("language", language);
		params.put("account", account);
		return post(ServerUrl.GET_USER_INFO, params, UserInfoResponse.class);
	}

	/**
	 * Sends a verify code to a contact the signed-in user wants to bind.
	 */
	public BaseResponse sendCode(String account, String countryCode, String type) throws HttpRequestException {
		RequestParams params = RequestParams.signedIn(context);
		params.put("account", account);
		params.put("country_code", countryCode);
		params.put("type", type);
		return post(ServerUrl.SEND_VERIFY_CODE, params, BaseResponse.class);
	}

	/**
	 * Binds the verified mobile or e-mail to the signed-in user.
	 */
	public BaseResponse submitUserInfo(UserInfoRequest userInfo) throws HttpRequestException {
		RequestParams params = RequestParams.signedIn(context);
		params.put("mobile", userInfo.getMobile());
		params.put("email", userInfo.getEmail());
		params.put("verify_code", userInfo.getVcode());
		return post(ServerUrl.SUBMIT_USER_INFO, params, BaseResponse.class);
	}

	/**
	 * The address of the signed-in user's avatar.
	 */
	public FaceUploadResponse queryFace(FaceRequest request) throws HttpRequestException {
		return post(ServerUrl.QUERY_FACE, RequestParams.signedIn(context), FaceUploadResponse.class);
	}

	/**
	 * Sends the picture file named by request.getPic() as the signed-in user's new avatar,
	 * Base64-encoded in "pic".
	 */
	public FaceUploadResponse uploadFace(FaceRequest request) throws HttpRequestException {
		RequestParams params = RequestParams.signedIn(context);
		try {
			params.put("pic", Base64.encodeToString(readFile(new File(request.getPic())), Base64.NO_WRAP));
		} catch (IOException e) {
			throw new HttpRequestException(request.getPic(), e);
		}
		return post(ServerUrl.UPLOAD_FACE, params, FaceUploadResponse.class);
	}

	private static byte[] readFile(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		}
	}

	private <T> T post(String path, RequestParams params, Class<T> type) throws HttpRequestException {
		return HttpClient.getInstance(context).post(ServerUrl.getUrl(context, path), params, type);
	}
}
