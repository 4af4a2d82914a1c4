package com.renvenix.x431pro.activity.diagnose;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.easydiag.license.DiagnoseLicenseLogic;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.remote.RemoteDataSink;
import com.renvenix.x431pro.module.cloud.model.CloudManager;
import com.renvenix.remote.RemoteDiagnoseManager;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.common.utils.CommonUtils;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.AutoDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.activity.diagnose.callback.RequestCallback;
import com.renvenix.x431pro.activity.diagnose.callback.ResultCallback;
import com.renvenix.x431pro.activity.diagnose.callback.VinSearchCallback;
import com.renvenix.x431pro.activity.diagnose.listener.PageRefreshListener;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamDrawerFragment;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseViewHelper;
import com.renvenix.x431pro.activity.diagnose.vinscan.VinDiagnoseStarter;
import com.renvenix.x431pro.activity.mine.FirmwareFixFragment;
import com.renvenix.x431pro.common.DeviceManager;
import com.renvenix.x431pro.module.history.db.HistoryManager;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.module.systemcode.model.SoftInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.date.DateFormats;
import com.renvenix.x431pro.utils.date.DateFormatter;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.VinDialog;

import java.util.ArrayList;

/**
 * The diagnosis screen, opened with the extra "diagnose_flag" (easydiag, traditional, reset or
 * online_programming); it shows the brand list first, but for online programming. A vehicle's
 * diagnosis starts when the screen is opened with, or receives, the broadcast
 * "startDiagnoseWithoutSelectVersion": after the version choice (when the package has several),
 * the connector check and the licence, it binds the diagnose service through its
 * DiagnoseController, sends the engine's commands and shows the engine's pages.
 */
public class DiagnoseActivity extends BaseActivity implements DiagnoseCallback, RemoteDataSink {
	/** The action that starts a vehicle's diagnosis; its extras name the vehicle software. */
	static final String ACTION_START_DIAGNOSE = "startDiagnoseWithoutSelectVersion";
	/** The action DiagnoseLauncher.clear sends to end a running diagnosis (a screen of its own closes). */
	static final String ACTION_DIAGNOSE_EXIT = "com.renvenix.diagnose.exit";
	/** The action the brand list's VIN button sends: the VIN is asked for. */
	static final String ACTION_INPUT_VIN = "InputVinFragment";
	/** The action VinDiagnoseStarter.startVinDiagnose sends: the package found for a VIN. */
	static final String ACTION_VIN_START = "VIN_START_DIAG";
	/** The request code of the VIN scanner (CommonUtils.launchVinScanner). */
	private static final int REQUEST_SCAN_VIN = 4865;

	/**
	 * Told of the engine's return codes and of the end of an online code lookup.
	 */
	public interface DiagnoseListener {
		void onDiagnoseCode(int code);

		void onQueryFinished(Object result);
	}

	/** The page listening to the engine's return codes; null when none listens. */
	public DiagnoseListener diagnoseListener;

	/** The messenger the diagnose service answers to. */
	public Messenger replyMessenger;

	/** The extras of the vehicle software being diagnosed; null before a diagnosis starts. */
	Bundle diagnoseExtras;

	/** The pages registered for the engine's requests, VIN search, results and page data. */
	RequestCallback requestCallback;
	VinSearchCallback vinCallback;
	ResultCallback resultCallback;
	PageRefreshListener pageRefreshListener;

	private DiagnoseController controller;
	private boolean serviceBound;
	private Handler handler;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_DIAGNOSE_EXIT.equals(intent.getAction())) {
				// In the tab host the page ends its session and the host opens the mode the
				// broadcast names, if any (finishing a hosted page would finish the host); a screen
				// of its own closes.
				String mode = intent.getStringExtra("diagnose_flag");
				if (getParent() instanceof MainActivity) {
					stopDiagnose();
					if (mode != null) {
						((MainActivity) getParent()).switchActivity(DiagnoseActivity.class, new Intent().putExtra("diagnose_flag", mode));
					}
				} else {
					finish();
				}
			} else if (DiagnoseBusiness.getInstance(context).getScreen() != DiagnoseActivity.this) {
				// A start is for the diagnosis screen in front; a page behind another leaves it.
				return;
			} else if (ACTION_START_DIAGNOSE.equals(intent.getAction())) {
				startDiagnose(intent.getExtras());
			} else if (ACTION_INPUT_VIN.equals(intent.getAction())) {
				showVinInput();
			} else if (ACTION_VIN_START.equals(intent.getAction())) {
				Bundle extras = new Bundle();
				extras.putString("softpackageid", intent.getStringExtra("softPackageid"));
				extras.putString("versionlist", intent.getStringExtra("softVersion"));
				extras.putString("carname", intent.getStringExtra("carName"));
				extras.putString("vin_scan", intent.getStringExtra("vin"));
				startDiagnose(extras);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagnose_activity);
		// The data-stream choice in the screen's drawer (list_drawer).
		getFragmentManager().beginTransaction().add(new DataStreamDrawerFragment(), DataStreamDrawerFragment.class.getName()).commit();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				onServiceMessage(msg);
			}
		};
		replyMessenger = new Messenger(handler);
		controller = new DiagnoseController(this);
		// Where the car is diagnosed, for its reports.
		CloudManager.getInstance(this).recordLocation();
		IntentFilter filter = new IntentFilter(ACTION_START_DIAGNOSE);
		filter.addAction(ACTION_DIAGNOSE_EXIT);
		filter.addAction(ACTION_INPUT_VIN);
		filter.addAction(ACTION_VIN_START);
		// Only the app's own broadcasts reach it: not exported, or, before Android 13, held to the
		// app's signature permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null && ACTION_START_DIAGNOSE.equals(extras.getString("Broadcast"))) {
			startDiagnose(extras);
		} else if (savedInstanceState == null && !"online_programming".equals(getIntent().getStringExtra("diagnose_flag"))) {
			addFragment(new DiagnoseCarIconFragment(), DiagnoseCarIconFragment.class.getName(), false);
		}
	}

	/**
	 * Opened again while no session runs, in a mode (a grid item of the tab host's home page) or in
	 * its own (the diagnosis tab), the page shows that mode's start: the brand list, or none for
	 * online programming.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String mode = intent.getStringExtra("diagnose_flag");
		if (isDiagnosing()) {
			return;
		}
		if (mode == null) {
			mode = getIntent().getStringExtra("diagnose_flag");
		} else {
			setIntent(intent);
		}
		// The pages of a session that was left go with it (online programming shows none, nor
		// their title); a brand list shown already loads the mode's makes again when it resumes.
		getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		Fragment page = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
		if ("online_programming".equals(mode)) {
			setTitle("");
			if (page != null) {
				getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
			}
		} else if (!(page instanceof DiagnoseCarIconFragment)) {
			addFragment(new DiagnoseCarIconFragment(), DiagnoseCarIconFragment.class.getName(), false);
		}
	}

	/**
	 * Asks for the VIN, typed or scanned, whose vehicle the automatic search then looks for
	 * (VinDiagnoseStarter.searchByVin, which refuses a VIN of the wrong form).
	 */
	private void showVinInput() {
		VinDialog dialog = new VinDialog(this, getString(R.string.vin_input)) {
			@Override
			public void onVinRetry() {
			}

			@Override
			public void onVinEntered(String vin) {
				new VinDiagnoseStarter().searchByVin(DiagnoseActivity.this, vin);
			}

			@Override
			public void onScanClicked() {
				dismiss();
				CommonUtils.launchVinScanner(DiagnoseActivity.this);
			}
		};
		dialog.init();
		dialog.resume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SCAN_VIN && resultCode == RESULT_OK && data != null) {
			new VinDiagnoseStarter().searchByVin(this, data.getStringExtra("result"));
		}
	}

	/**
	 * Key presses go to the page shown first; back on a page that leaves it, while a session
	 * runs, goes to the engine; the screen handles the rest.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment page = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
		if (page instanceof BaseFragment && ((BaseFragment) page).onKeyDown(keyCode, event)) {
			return true;
		}
		// A fault code's help page and the codes' report go back to the fault codes.
		if (keyCode == KeyEvent.KEYCODE_BACK && (page instanceof FaultCodeHelpFragment || page instanceof DiagnoseReportFragment)) {
			getSupportFragmentManager().popBackStack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && getDiagnoseInfo().getDiagnoseStatue() != 0) {
			sendFeedback(null, null, 5);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The remote helper's message, shown to the user. */
	@Override
	public void setRemoteMessage(final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showLong(DiagnoseActivity.this, message);
			}
		});
	}

	/** No remote frame in this build carries a count of live values. */
	@Override
	public void setDataStreamCount(int count) {
	}

	@Override
	public void onDestroy() {
		// A page that goes leaves another page's remote link alone.
		DiagnoseBusiness remote = DiagnoseBusiness.getInstance(this);
		if (remote.getScreen() == this) {
			remote.setScreen(null);
		}
		if (RemoteDiagnoseManager.getInstance().sink == this) {
			RemoteDiagnoseManager.getInstance().sink = null;
		}
		unregisterReceiver(receiver);
		stopDiagnose();
		super.onDestroy();
	}

	/**
	 * Starts the diagnosis of the vehicle software the extras name.
	 */
	void startDiagnose(final Bundle extras) {
		// A new start carries no earlier vehicle; a history row's continue (VID) brings its own.
		if (!extras.containsKey("VID")) {
			DiagnoseInfo.getInstance().clear();
		}
		// The automatic search shows its page first, which starts it again; the VIN it was given,
		// if any, is kept for the engine.
		if ("AUTOSEARCH".equals(extras.getString("softpackageid"))
				&& !(getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof AutoDiagnoseFragment)) {
			DiagnoseConstants.VIN_CODE = extras.getString("vin_scan", "");
			addFragment(new AutoDiagnoseFragment(), AutoDiagnoseFragment.class.getName(), true);
			return;
		}
		stopDiagnose();
		diagnoseExtras = extras;
		final String[] versions = TextUtils.split(extras.getString("versionlist", ""), ",");
		if (versions.length > 1) {
			new AlertDialog.Builder(this).setTitle(extras.getString("carname"))
					.setItems(versions, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startDiagnose(extras, versions[which]);
						}
					}).show();
		} else {
			startDiagnose(extras, versions.length == 1 ? versions[0] : "");
		}
	}

	/**
	 * Starts the diagnosis of the version (the package's folder of that name; none when empty):
	 * links to the connector and checks it first when one is set up.
	 */
	private void startDiagnose(Bundle extras, String version) {
		// The version's folder, relative to the software folder (PathUtils.getSoftwarePath).
		DiagnoseConstants.DIAGNOSE_LIB_PATH = TextUtils.isEmpty(version) ? ""
				: "/" + extras.getString("softpackageid") + "/" + version + "/";
		// The VIN the diagnosis was started with, for the engine; a start without one has none
		// (the automatic search's own start keeps the one its page was given).
		if (extras.containsKey("vin_scan") || !"AUTOSEARCH".equals(extras.getString("softpackageid"))) {
			DiagnoseConstants.VIN_CODE = extras.getString("vin_scan", "");
		}
		softInfo = new SoftInfo();
		controller.faultCodeCount = 0;
		softInfo.setSoftPackageid(extras.getString("softpackageid"));
		softInfo.setSoftVersion(version);
		LoadingDialog.show(this, getString(R.string.connecting_device_tip), false);
		final Handler checkHandler = new DeviceCheckHandler();
		final String boundSerialNo = SettingsStore.getInstance(this).getString("serialNo", "");
		DeviceManager.getInstance(this).checkConnection(new Runnable() {
			@Override
			public void run() {
				if (DiagnoseConstants.driviceConnStatus) {
					new DiagnoseViewHelper(DiagnoseActivity.this, boundSerialNo, checkHandler).checkDevice();
				} else {
					checkHandler.sendEmptyMessage(0);
				}
			}
		});
	}

	/** The vehicle software of the diagnosis being started. */
	private SoftInfo softInfo;

	/**
	 * Once the licence logic has a licence for the software, the diagnose service is bound.
	 */
	final DiagnoseLicenseLogic.Callback2 licenseCallback = new DiagnoseLicenseLogic.Callback2() {
		@Override
		public void onSuccess() {
			controller.startDiagnoseService(0);
		}

		@Override
		public void onFailure() {
		}
	};

	/**
	 * Gets the licence of the software being started (DiagnoseLicenseLogic, through the connector
	 * and the licence server); it tells when no connector is linked.
	 */
	private void checkLicense() {
		DiagnoseLicenseLogic logic = new DiagnoseLicenseLogic();
		logic.init(this, DiagnoseConstants.DIAGNOSE_LIB_PATH, softInfo, licenseCallback);
		logic.start();
	}

	/**
	 * The answer of the connector check (DiagnoseViewHelper.checkDevice): 5 ready, so the
	 * diagnosis goes on to its licence; 4 a newer firmware is kept for the connector, offered
	 * before diagnosing; 6 the connector is not the bound one or did not answer; 7 it is in use or
	 * reported no firmware version. 0: no connector is linked; the licence logic reports it.
	 */
	private final class DeviceCheckHandler extends Handler {
		DeviceCheckHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			LoadingDialog.dismiss(DiagnoseActivity.this);
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 4:
				ConfirmDialog update = new ConfirmDialog(DiagnoseActivity.this);
				update.setMessage(getString(R.string.connector_update_needed, msg.getData().getString("deviceVersion"),
						msg.getData().getString("downloadVersion")));
				update.setConfirmButton(R.string.mine_firmware_upgrade, true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(DiagnoseActivity.this, ContainerOldActivity.class)
								.putExtra("fragment", FirmwareFixFragment.class.getName()));
					}
				});
				update.setCancelButton(R.string.auto_diagnose_start, true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checkLicense();
					}
				});
				update.show();
				break;
			case 0:
			case 5:
				checkLicense();
				break;
			case 6:
				new ConfirmDialog(DiagnoseActivity.this, R.string.connector_serial_differs).show();
				break;
			case 7:
				new ConfirmDialog(DiagnoseActivity.this, R.string.connector_not_ready).show();
				break;
			default:
				break;
			}
		}
	}

	/** True while a diagnosis session runs: the diagnose service is bound. */
	public boolean isDiagnosing() {
		return serviceBound;
	}

	/**
	 * The diagnose service was bound.
	 */
	public void onServiceBound() {
		serviceBound = true;
	}

	/**
	 * The service connected: it is told the link, then asked for the device's state (what 25).
	 */
	void onServiceConnected(Messenger service) {
		controller.mServiceMessenger = service;
		// The engine is told how the connector is linked (DeviceConnectionHelper), then asked for
		// the device's state, in this order.
		DeviceConnectionHelper link = new DeviceConnectionHelper(this);
		link.reportLinkMode();
		link.reportConnectionStatus();
		Message ask = Message.obtain(null, 25);
		ask.replyTo = replyMessenger;
		postMessage(ask);
	}

	/**
	 * A message from the diagnose service: the vehicle the automatic search found (what 3, type
	 * "vin") goes to the page that waits for it; the other pages (what 29, what 3) close the wait
	 * dialog and go to the controller's data business; the end of the session (what 5) shows the brand list again; a device state
	 * (what 25) other than connected ends the diagnosis with the "not connected" notice.
	 */
	void onServiceMessage(Message msg) {
		if (msg.what == 3 && "vin".equals(msg.getData().getString(JsonConstText.Const_Text_Type))) {
			if (vinCallback != null) {
				vinCallback.onAutoSearchResult(msg.getData().getString(JsonConstText.Const_Text_Cmd));
			}
			return;
		}
		if (msg.what == 29 || msg.what == 3) {
			// What the engine sends next ends its wait.
			if (controller.mWaitDialog != null) {
				controller.mWaitDialog.dismiss();
			}
			controller.mUiDataBusiness.onEngineMessage(msg);
			RemoteDiagnoseManager.getInstance().forward(msg);
			return;
		}
		if (msg.what == 5) {
			// The engine ended the session: it is kept in the history and the brand list shows again,
			// with none of the session's pages (a VIN start's search page) left to go back to (a
			// screen whose state is saved, ended by the remote helper, cannot drop them).
			recordHistory();
			stopDiagnose();
			if (!getSupportFragmentManager().isStateSaved()) {
				getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			addFragment(new DiagnoseCarIconFragment(), DiagnoseCarIconFragment.class.getName(), false);
			return;
		}
		Bundle data = msg.getData();
		if (msg.what == 25 && "device_information_status".equals(data.getString("device_information_key"))) {
			DiagnoseConstants.driviceConnStatus = data.getInt("device_information_value") == 3;
			// A page waiting for the vehicle's VIN times the engine's search from here.
			if (DiagnoseConstants.driviceConnStatus && vinCallback != null) {
				vinCallback.startTimeoutTimer();
			}
			if (!DiagnoseConstants.driviceConnStatus) {
				stopDiagnose();
				ConfirmDialog dialog = new ConfirmDialog(this, R.string.device_disconnect);
				dialog.show();
			}
		}
	}

	/** Keeps the diagnosis that ended in the history, which HistoryFragment lists. */
	private void recordHistory() {
		if (softInfo == null || diagnoseExtras == null) {
			return;
		}
		String serialNo = SettingsStore.getInstance(this).getString("serialNo", "");
		DiagnoseInfo vehicle = DiagnoseInfo.getInstance();
		VehicleInfo info = new VehicleInfo();
		info.setTimeStamp(DateFormatter.formatNow(DateFormats.REPORT_DATE_FORMAT));
		String carName = diagnoseExtras.getString("carname");
		info.setMark(TextUtils.isEmpty(carName) ? softInfo.getSoftPackageid() : carName);
		info.setModel(vehicle.getModel());
		info.setYear(vehicle.getYear());
		info.setEngine(vehicle.getEngine());
		info.setVIN(DiagnoseReportFragment.sessionVin());
		info.setNumDTC(String.valueOf(controller.faultCodeCount));
		info.setPath(PathUtils.getVersionDir(this, serialNo, softInfo.getSoftPackageid(), softInfo.getSoftVersion()));
		info.setLanguage(AndroidToLan.getLanId(LocaleUtils.getLanguageCode()));
		info.setSN(serialNo);
		info.setVehicleUID(softInfo.getSoftPackageid());
		HistoryManager.getInstance(this).addDiagnosis(info);
	}

	/**
	 * Ends the diagnosis: closes its dialogs and unbinds the diagnose service.
	 */
	public void stopDiagnose() {
		controller.dismissDialogs();
		DiagnoseInfo.getInstance().setDiagnoseStatue(0);
		controller.mServiceMessenger = null;
		if (serviceBound) {
			serviceBound = false;
			getApplicationContext().unbindService(controller.mServiceConnection);
		}
	}

	/**
	 * Sends the message to the diagnose service; nothing is sent while none is connected.
	 */
	public void sendMessage(Message msg) {
		Messenger service = controller.mServiceMessenger;
		if (service == null) {
			return;
		}
		try {
			service.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the message to the diagnose service from the main thread, after what is queued there.
	 */
	public void postMessage(final Message msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				sendMessage(msg);
			}
		});
	}

	/**
	 * Runs the online request the engine asked for (the bundle's "RequestCode"). This build has
	 * no such online service, so the engine gets the answer it gets when the user declines the
	 * request: online fault codes (600015) fall back to their offline texts, the query requests
	 * 60003 and 60009 get an empty "93" reply, the others an empty "82" reply.
	 */
	@SuppressWarnings("rawtypes")
	public void sendBundle(Bundle bundle) {
		int requestCode = bundle.getInt("RequestCode");
		if (requestCode == 600015) {
			ArrayList list = (ArrayList) bundle.getSerializable("data");
			String dataType = bundle.getString("data_type", "");
			if (dataType.startsWith("26")) {
				new QueryDataCallback(controller, list, dataType, dataType.substring(2)).onCancel();
			} else {
				new DtcQueryCallback(controller, list, dataType).onCancel();
			}
		} else if (requestCode == 60003 || requestCode == 60009) {
			controller.sendCommandBytes("93", new byte[]{(byte) -1});
		} else {
			controller.sendCommandBytes("82", new byte[0]);
		}
	}

	@Override
	public void registerCallback(RequestCallback callback) {
		requestCallback = callback;
	}

	@Override
	public void setRequestCallback(RequestCallback callback) {
		requestCallback = callback;
	}

	@Override
	public void setVinCallback(VinSearchCallback callback) {
		vinCallback = callback;
	}

	@Override
	public void setResultCallback(ResultCallback callback) {
		resultCallback = callback;
	}

	@Override
	public void setPageRefreshListener(PageRefreshListener listener) {
		pageRefreshListener = listener;
	}

	/**
	 * Sends the page's answer to the engine as a message of what mode; with neither type nor data
	 * the message carries nothing.
	 */
	@Override
	public void sendFeedback(String type, String data, int mode) {
		controller.sendCommand(type, data, mode, replyMessenger);
	}

	/**
	 * Sends a page's result to the engine as the command of the type with its data.
	 */
	@Override
	public void onDiagnoseResult(String type, String code, String data, String extra) {
		controller.sendCommand(type, data);
	}

	@Override
	public void sendFeedbackData(String type, byte[] data) {
		controller.sendCommandBytes(type, data);
	}

	/**
	 * Sends the control frame as an event message (what 29) of the type.
	 */
	@Override
	public void sendControlData(int type, byte[] data) {
		Message msg = Message.obtain(null, 29);
		msg.replyTo = replyMessenger;
		Bundle bundle = new Bundle();
		bundle.putInt(JsonConstText.Const_Text_Type, type);
		bundle.putByteArray(JsonConstText.Const_Text_Cmd, data);
		msg.setData(bundle);
		sendMessage(msg);
	}

	/**
	 * Leaves the page: back to the page before it, or out of the screen from the first one (in the
	 * tab host, back to the brand list).
	 */
	@Override
	public void handleBackKey(int mode) {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else if (getParent() instanceof MainActivity) {
			// In the tab host the session ends and the brand list shows again (finishing a hosted
			// page would finish the host).
			stopDiagnose();
			addFragment(new DiagnoseCarIconFragment(), DiagnoseCarIconFragment.class.getName(), false);
		} else {
			finish();
		}
	}

	/**
	 * Nothing to note: the screen keeps no menu path.
	 */
	@Override
	public void prepareMenuSelection() {
	}

	/**
	 * Shows the page in place of the one shown; with addToBackStack, Back returns to that one.
	 */
	public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout_fragment_contanier, fragment, tag);
		if (addToBackStack) {
			transaction.addToBackStack(tag);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Shows the page in place of the one shown; null goes back to the screen's first page.
	 */
	public void changeFragment(Fragment fragment) {
		if (fragment == null) {
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			return;
		}
		addFragment(fragment, null, false);
	}
	/**
	 * What to do once the user has signed in (onConfirm), or has not (onCancel).
	 */
	public interface ActionCallback {
		void onConfirm();

		void onCancel();
	}

	/** The callback waiting for the sign-in screen to close; null when none waits. */
	private ActionCallback loginCallback;

	/**
	 * Runs onConfirm at once when the user is signed in. Otherwise opens the sign-in screen, and
	 * when this screen shows again runs onConfirm if the user signed in there, onCancel if not.
	 */
	public void checkLogin(android.content.Context context, ActionCallback callback) {
		if (com.renvenix.x431pro.common.LoginHelper.isLoggedIn(context)) {
			callback.onConfirm();
			return;
		}
		loginCallback = callback;
		com.renvenix.x431pro.common.LoginHelper.checkLogin(context, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A remote helper's answers reach the engine through the page in front.
		DiagnoseBusiness.getInstance(this).setScreen(this);
		RemoteDiagnoseManager.getInstance().sink = this;
		if (loginCallback != null) {
			ActionCallback callback = loginCallback;
			loginCallback = null;
			if (com.renvenix.x431pro.common.LoginHelper.isLoggedIn(this)) {
				callback.onConfirm();
			} else {
				callback.onCancel();
			}
		}
	}
}
