/*
 * Shows the signed-in account's page (nickname, e-mail, avatar) and routes taps on its buttons to
 * connector, firmware, feedback, setting, order and report pages. User info is fetched with
 * requestData(userInfoRequestCode) on first load and again whenever needRefresh is set, either by
 * LoginReceiver or by a StatusResult event. The codes passed to requestData are the same ones
 * handled in doInBackground, onSuccess and onFailure. A new avatar passes through onClick, the
 * gallery and cropper results in onActivityResult, and then an upload under code 30005. Requests
 * started here show a LoadingDialog that the result or failure branch for their code dismisses.
 */
package com.renvenix.easydiag.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.easydiag.activity.FollowActivity;
import com.renvenix.easydiag.activity.MyOrderActivity;
import com.renvenix.easydiag.activity.ShopCarActivity;
import com.renvenix.easydiag.base.BaseFragment;
import com.renvenix.easydiag.model.StatusResult;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.golo3.util.AvatarUrls;
import com.renvenix.golo3.view.selectimg.ImageSelector;
import com.renvenix.im.util.ActionLock;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.golo.callback.GoloCallback;
import com.renvenix.x431pro.activity.mine.ActivateConnectorFragment;
import com.renvenix.x431pro.activity.mine.ConnectorFragment;
import com.renvenix.x431pro.activity.mine.FirmwareFixFragment;
import com.renvenix.x431pro.activity.mine.MineFragment2;
import com.renvenix.x431pro.activity.mine.ModifyPasswordFragment;
import com.renvenix.x431pro.activity.mine.ReportFragment;
import com.renvenix.x431pro.activity.setting.CardStatusFragment;
import com.renvenix.x431pro.activity.setting.OneKeyFeedbackFragment;
import com.renvenix.x431pro.activity.setting.SettingFragment;
import com.renvenix.x431pro.common.LoginHelper;
import com.renvenix.x431pro.common.UserSessionUtils;
import com.renvenix.x431pro.activity.login.CompleteUserInfoDialog;
import com.renvenix.x431pro.module.user.action.AreaRepository;
import com.renvenix.x431pro.module.user.model.FaceRequest;
import com.renvenix.x431pro.module.user.model.FaceUploadData;
import com.renvenix.x431pro.module.user.model.FaceUploadResponse;
import com.renvenix.x431pro.module.user.model.UserInfo;
import com.renvenix.x431pro.module.user.model.UserInfoResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog3;
import com.renvenix.x431pro.utils.ImagePickHelper;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.e.a.b.c_2;
import com.e.a.b.d_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener{
	
	private View connectorActivateButton;
	private View firmwareFixButton;
	private View diagnoseFeedbackButton;
	private View settingButton;
	private View modifyPasswordButton;
	private View followButton;
	
	private View shopCarLayout;
	private View connectorLayout;
	private View reportLayout;
	private View myOrderLayout;
	private View cardStatusButton;
	
	private ImageView editInfoButton;
	private TextView nameText;
	private TextView emailText;
	private TextView bindEmailStateText;
	private ImageView faceImage;
	
	/**
	 * Built once in onActivityCreated, then passed with every avatar URL to d_2.a().b.
	 */
	c_2 displayOptions ;
	/**
	 * Replaced on every user info request; the 30004 and 30005 branches reuse whichever instance
	 * that request last made, so it must have run first.
	 */
	private AreaRepository mineRequest;
	/**
	 * Set only when a user info reply has code 0; stays null until then.
	 */
	private UserInfo userInfo;
	private String isBindEmail;
	/**
	 * A final field with a literal initializer is a compile-time constant, which is what lets it
	 * serve as a case label in the three switch statements below.
	 */
	private final int userInfoRequestCode  = 2104;
	private AreaRepository infoRequest;
	/**
	 * Package-visible so LoginReceiver can set it; getEventCode also sets it, and refreshIfNeeded
	 * consumes it.
	 */
	boolean needRefresh;
	@Override
	public final int getLayoutId() {
		return R.layout.fragment_mine;
	}
	
	@Override
	public final void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// When logged out, nothing is requested and only a LoadingDialog left open is dismissed;
		// the profile views keep their current text.
		if(UserSessionUtils.isLogin(getActivity())){
			requestData(userInfoRequestCode);
			LoadingDialog.show(context);
		}else{
			LoadingDialog.dismiss(context);
		}
	}
	
	@Override
	public final boolean useTitleBar() {
		return false;
	}
	
	@Override
	public Object doInBackground(int requestCode) throws HttpRequestException {
	    
	    // Each code builds its own request; unknown codes go to BaseFragment.
	    switch (requestCode) {
	    case userInfoRequestCode:
	      mineRequest = new AreaRepository(context);
	      return mineRequest.getUserInfo(LocaleUtils.getLocaleCode(), null);
	      
	    case 30004: {
	      FaceRequest request2 = new FaceRequest();
	      return mineRequest.queryFace(request2);
	    }
	    case 30005: {
	      FaceRequest request2 = new FaceRequest();
	      // imageSelector is assigned in onActivityResult just before requestData(30005), so it
	      // holds the cropped picture.
	      request2.setPic(imageSelector.getImg());
	      SettingsStore.getInstance(getActivity()).getString("user_id", "");
	      return mineRequest.uploadFace(request2);
	    }
	    default:
	      return super.doInBackground(requestCode);
	    }
	}
	
	@Override
	public final void refreshIfNeeded() {
		super.refreshIfNeeded();
		// The flag is cleared before reloading, so several refreshIfNeeded calls after one event
		// trigger a single request.
		if(needRefresh){
		    needRefresh = false;
			if(UserSessionUtils.isLogin(getActivity())){
				requestData(userInfoRequestCode);
                LoadingDialog.show(context);
			}else{
				LoadingDialog.dismiss(context);
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getEventCode(StatusResult result) {
		// Code 1003 always asks for a refresh; code 1001 asks for one only when the two stored
		// serial numbers differ.
		int code = result.code;
		if (code == 1003) {
			needRefresh = true;
		} else if (code == 1001) {
			String carSerialNo = SettingsStore.getInstance(GDApplication
					.getContext()).getString("carSerialNo");
			String serialNo = SettingsStore.getInstance(
					GDApplication.getContext()).getString("serialNo");
			// If either serial number is empty, no refresh is set.
			if (StringUtils.isEmpty(carSerialNo)
					|| StringUtils.isEmpty(serialNo))
				return;
			// Matching serials leave a refresh already pending as it is.
			if (serialNo.equals(carSerialNo)) {
				return;
			}
			// For example, serialNo "A" with carSerialNo "B" reaches here and sets the flag.
			needRefresh = true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		infoRequest = new AreaRepository(context);
		// Views are looked up through the activity, so these ids must already be in its view
		// hierarchy; a missing id returns null and the setOnClickListener call that follows
		// throws.
		connectorActivateButton = getActivity().findViewById(R.id.btn_connector_activate);
		connectorActivateButton.setOnClickListener(this);
		firmwareFixButton = getActivity().findViewById(R.id.btn_firmware_fix);
		firmwareFixButton.setOnClickListener(this);
		diagnoseFeedbackButton = getActivity().findViewById(R.id.btn_diagnose_feedback);
		diagnoseFeedbackButton.setOnClickListener(this);
		settingButton  = getActivity().findViewById(R.id.btn_mine_setting);
		settingButton.setOnClickListener(this);
		modifyPasswordButton = getActivity().findViewById(R.id.btn_mine_modify_password);
		modifyPasswordButton.setOnClickListener(this);
		followButton = getActivity().findViewById(R.id.btn_mine_follow);
		followButton.setOnClickListener(this);
		
		shopCarLayout = getActivity().findViewById(R.id.ll_shop_car);
		shopCarLayout.setOnClickListener(this);
		connectorLayout = getActivity().findViewById(R.id.ll_connector);
		connectorLayout.setOnClickListener(this);
		reportLayout = getActivity().findViewById(R.id.ll_report);
		reportLayout.setOnClickListener(this);
		myOrderLayout = getActivity().findViewById(R.id.ll_my_order);
		myOrderLayout.setOnClickListener(this);
		cardStatusButton = getActivity().findViewById(R.id.btn_card_status);
		cardStatusButton.setOnClickListener(this);
		
		editInfoButton = (ImageView) getActivity().findViewById(R.id.iv_edit_info);
		editInfoButton.setOnClickListener(this);
		nameText = (TextView) getActivity().findViewById(R.id.tv_mine_name);
		emailText = (TextView) getActivity().findViewById(R.id.tv_mine_email);
		bindEmailStateText = (TextView) getActivity().findViewById(R.id.tv_bind_email_state);
		faceImage= (ImageView) getActivity().findViewById(R.id.img_face);
		faceImage.setOnClickListener(this);
		IntentFilter loginFilter=new IntentFilter("login");
        loginFilter.addAction("logout");
		// The flag stops a repeated onActivityCreated from registering the receiver twice;
		// onDestroy unregisters it.
		if (!receiverRegistered) {
			context.registerReceiver(loginReceiver, loginFilter);
			receiverRegistered = true;
		}
		// Registering the same subscriber twice makes EventBus throw, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Built only while the field is null, so it survives later onActivityCreated calls on the
		// same instance.
		if (displayOptions == null) {
			c_2.a_2 optionsBuilder = new c_2.a_2();
			optionsBuilder.a = R.drawable.head_icon;
			optionsBuilder.b = R.drawable.head_icon;
			optionsBuilder.c = R.drawable.head_icon;
			optionsBuilder.m = true;
			optionsBuilder.q = new com.e.a.b.c.b(150);
			displayOptions = optionsBuilder.a();
		}
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle;
		// Pages open through startPage and standalone screens through startActivity; only the
		// feedback, avatar, order and edit-info taps first need LoginHelper.checkLogin(context, 1)
		// to return true.
		switch (v.getId()) {
		case R.id.btn_connector_activate:
			startPage(null, ActivateConnectorFragment.class);
			break;
		case R.id.btn_diagnose_feedback:
			if (LoginHelper.checkLogin(context, 1)) {
				// Defaults to true, so the tip dialog shows until its position-1 item is stored as
				// false.
				boolean isShowDialog = SettingsStore.getInstance(getActivity()).getBoolean("is_show_diaglog_tip", true);
				if(isShowDialog){
				    ConfirmDialog3 mDialog=new DiagnoseTipDialog(this, getActivity());
					mDialog.setPositiveButton(R.string.btn_confirm, true, new OpenDiagnoseSettingListener(this));
					mDialog.setNegativeButton(R.string.btn_canlce, true, null);
					mDialog.show();
				}else{
					startPage(null, OneKeyFeedbackFragment.class);
				}
			}
			break;
		case R.id.btn_firmware_fix:
			startPage(null, FirmwareFixFragment.class);
			break;
		case R.id.img_face:
			// The new avatar: a picture from the gallery, cropped, then uploaded (30005).
			if (LoginHelper.checkLogin(context, 1)) {
				imagePicker = new ImagePickHelper(context, this);
				imagePicker.openGallery();
			}
			break;
		case R.id.btn_mine_setting:
			startPage(null, SettingFragment.class);
			break;
		case R.id.btn_mine_modify_password:
			startPage(null, ModifyPasswordFragment.class);
			break;
		case R.id.btn_mine_follow:
			startActivity(new Intent(getActivity(),FollowActivity.class));
			break;
		case R.id.ll_shop_car:
			// While ActionLock reports locked, the shop car and card status taps are ignored.
			if(!ActionLock.isLocked()){
            	startActivity(new Intent(getActivity(),ShopCarActivity.class) );
            }
			break;
		case R.id.ll_connector:
			startPage(null, ConnectorFragment.class);
			break;
		case R.id.ll_report:
			startPage(null, ReportFragment.class);
			break;
		case R.id.ll_my_order:
			bundle = new Bundle();
			// The first non-empty of serialNo, carSerialNo, heavydutySerialNo is used; for
			// example, empty serialNo and carSerialNo "B" gives "B". The lookup runs even when the
			// login check below then fails.
			String serialNo = SettingsStore.getInstance(getActivity()).getString("serialNo");
			if(TextUtils.isEmpty(serialNo)){
				serialNo = SettingsStore.getInstance(getActivity()).getString("carSerialNo");
				if(TextUtils.isEmpty(serialNo)){
					serialNo = SettingsStore.getInstance(getActivity()).getString("heavydutySerialNo");
				}
			}
			if (LoginHelper.checkLogin(context, 1)) {
				if(TextUtils.isEmpty(serialNo)){
					// The bundle is still empty here, so ActivateConnectorFragment is opened
					// without a serial number.
					new ConnectorSelectDialog(this, context, bundle).showDialog(R.string.tab_menu_mine, R.string.txt_no_connector);
				}else{
					bundle.putString("serialNo", serialNo);
					startActivity(new Intent(getActivity(),MyOrderActivity.class).putExtras(bundle)) ;
				}
			}
			
			break;
		case R.id.btn_card_status:
			if(!ActionLock.isLocked()){
			startPage(null, CardStatusFragment.class);
			}
			break;
		case R.id.iv_edit_info:
            if (LoginHelper.checkLogin(context, 1))
                startPage(null, MineFragment2.class);
			break;
		}
	}
	
	/**
	 * Kept as a field so onDestroy unregisters the same instance that onActivityCreated
	 * registered.
	 */
	BroadcastReceiver loginReceiver = new LoginReceiver(this)	;

	private boolean receiverRegistered;
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Undoes both registrations made in onActivityCreated.
	    context.unregisterReceiver(loginReceiver);
	    EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		Context dialogContext;
		// Each handled code picks the context used to dismiss the LoadingDialog after the switch;
		// 30005 and unknown codes return early and skip that dismiss.
		switch (requestCode) {
		case userInfoRequestCode:
			if(result!=null){
				UserInfoResponse userInfoResponse = (UserInfoResponse) result;
				if (userInfoResponse.getCode() == 0) {
					userInfo = userInfoResponse.getData();
					// current_country compared ignoring case: "cn" or "CN" gives "1", any other
					// value gives "2".
					String url = AvatarUrls.getAvatarUrl(SettingsStore.getInstance(context).getString("user_id"), null, SettingsStore.getInstance(context).getString("current_country").equalsIgnoreCase("CN")?"1":"2");
					d_2.a().b(url, faceImage, displayOptions);
					emailText.setText(userInfo.getEmail());
					// Appending "" turns the value into a string, so both 1 and "1" give "1"; any
					// other value, such as 0, opens CompleteUserInfoDialog below.
					isBindEmail = userInfo.getIs_bind_email() + "";
					// An account without a bound e-mail is asked to complete it.
					if (!"1".equals(isBindEmail)) {
						new CompleteUserInfoDialog(context, userInfo).show();
					}
					nameText.setText(userInfo.getNick_name()+"");
					}
			}
			dialogContext = context;
			break;
		case 30002:
			dialogContext = context;
			break;
		case 30004:
			dialogContext = getActivity();
			break;
		case 30005:
			// Dismissed first, so the dialog closes even when the reply is null or its code is
			// non-zero.
			LoadingDialog.dismiss(getActivity());
			if (result != null) {
				FaceUploadResponse uploadResponse = (FaceUploadResponse)result;
				if(uploadResponse.getCode()==0){
				    FaceUploadData uploadData = uploadResponse.getData();
					// userInfo is still null if the upload finishes before any user info reply;
					// only the displayed picture changes then.
					if (userInfo != null) {
						userInfo.setUrl(uploadData.getUrl());
					}
					d_2.a().b(uploadData.getUrl(), faceImage, displayOptions);
					d_2.a().b();
					d_2.a().c();
					// After the uploaded URL is shown, the account's avatar URL is built the same
					// way as in the user info branch and displayed in its place.
					String url = AvatarUrls.getAvatarUrl(SettingsStore.getInstance(context).getString("user_id"), null, SettingsStore.getInstance(context).getString("current_country").equalsIgnoreCase("CN")?"1":"2");
					d_2.a().b(url, faceImage, displayOptions);
					// A failure to send the "changeFace" broadcast is only printed, so the avatar
					// update above still stands.
					try{
					context.sendBroadcast(new Intent("changeFace")); 
					}catch(Exception e ){
						e.printStackTrace();
					}
				}
			}
			return;
		default:
			return;
		}
		LoadingDialog.dismiss(dialogContext);
	}
	
	@Override
	public void onFailure(int requestCode, int errCode, Object result) {
		super.onFailure(requestCode, errCode, result);
		switch (requestCode) {
		case userInfoRequestCode:
			LoadingDialog.dismiss(context);
			// Error -300 starts ProfileRefreshCallback's login instead of leaving the page empty.
			if(-300==errCode){
				new ProfileRefreshCallback(this, context).login();
			}
			break;
		case 30004:
			LoadingDialog.dismiss(getActivity());
			break;
		case 30005:
			LoadingDialog.dismiss(getActivity());
			break;
			case 30002:
			    LoadingDialog.dismiss(context);
		default:
			break;
		}
	}
	/**
	 * The picked picture goes to the cropper (4), and the cropped one is uploaded as the avatar.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// imagePicker is set only by an avatar tap, so results that arrive without one, or that
		// are not RESULT_OK, are ignored.
		if (resultCode != Activity.RESULT_OK || imagePicker == null) {
			return;
		}
		// Code 2 carries the gallery pick; a new croppedPath is made for each pick and handed to
		// the cropper.
		if (requestCode == 2 && data != null && data.getData() != null) {
			String picked = ImagePickHelper.getFilePathFromUri(context, data.getData());
			if (picked != null) {
				croppedPath = ImagePickHelper.createCaptureFilePath();
				imagePicker.openCropper(picked, croppedPath);
			}
		} else if (requestCode == 4 && croppedPath != null) {
			imageSelector = new ImageSelector(croppedPath);
			LoadingDialog.show(getActivity());
			requestData(30005);
		}
	}

	/**
	 * Created on each avatar tap; onActivityResult uses it to tell whether a pick is in progress.
	 */
	private ImagePickHelper imagePicker;
	/** Where the cropper writes the picture being picked. */
	private String croppedPath;
	/**
	 * Read by doInBackground for code 30005.
	 */
	ImageSelector imageSelector;
	GoloCallback goloHelper;
	
}
