package com.renvenix.x431pro.activity.upgrade;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.download.SoftDownloadManager;
import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LanguageCode;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;
import com.renvenix.x431pro.common.LoginHelper;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.soft.api.SoftListRemoteSource;
import com.renvenix.x431pro.module.soft.model.SoftInfoResult;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.VersionUtils;
import com.renvenix.x431pro.activity.HomePageActivity;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The software upgrade screen: the software bought for the chosen device serial number, each with
 * the version installed and the newest one the back-end offers (request 2101), how many have a
 * newer version, and a purchase area while some software's free use has ended. Tapping a row
 * picks it; the picked rows with a newer version are downloaded and installed; a long press offers
 * the versions listed for its package. Screen updates go through UpgradeHandler. A "logout"
 * broadcast (LogoutReceiver) stops the running downloads.
 */
public class UpgradeActivity extends BaseActivity {
	/** Request: the software of selectedName with its newest versions. */
	static final int REQ_SOFT_LIST = 2101;
	/** Free use ending within this many days is announced (message 3). */
	private static final int EXPIRY_NOTICE_DAYS = 30;

	public final String TAG = "UpgradeActivity";
	public SettingsStore settings;
	UpgradeHandler handler;
	/** Queues the picked software's downloads; shut down on logout (LogoutReceiver). */
	ThreadPoolExecutor executor;
	/** The running update's downloads; stopped on logout. */
	SoftUpgradeTask downloadTask;
	private LogoutReceiver logoutReceiver;
	/** Told of each download's end: the list is loaded again once one is installed. */
	private final UpgradeCallback listCallback = new UpgradeCallback() {
		@Override
		public void onStatus(String name, int code) {
		}

		@Override
		public void onResult(String name, int code) {
			if (code == 0) {
				request(REQ_SOFT_LIST);
				// The installed make joins the brand table the diagnosis lists.
				SoftDownloadManager.getInstance(mContext).loadAllCarIcons(selectedName, HomePageActivity.LOAD_CAR_ICONS, null);
			} else {
				ToastUtils.showToast(mContext, R.string.download_title_fail);
			}
		}
	};
	/** The tab host showing this screen, or null when it stands alone. */
	public MainActivity mainActivity;

	/** Shows the chosen serial number; opens the choice when there are several. */
	public TextView selectorView;
	public String selectedName = "";
	public List<String> selectorItems = new ArrayList<>();
	public TextView countView;
	public View purchaseLayout;
	private View pinCardButton;
	private Button upgradeButton;
	private CheckBox selectAllBox;

	/** Set when some software's free use has ended, so that it may be renewed. */
	public boolean purchaseAllowed;
	public int totalCount;
	public int updateCount;
	/** Days left until the first free use ends. */
	public int remainingDays;

	public UpgradeListAdapter adapter;
	public List<SoftItem> softList = new ArrayList<>();
	/** The versions offered for the row at selectedPosition. */
	public List<SoftItem> versionList = new ArrayList<>();
	public int selectedPosition;
	public UpgradeManager upgradeManager = new UpgradeManager();
	/** Set when the user was sent to sign in; the list reloads when the screen is back. */
	public boolean loginRequested;

	private boolean visible;
	private PopupWindow popupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);
		setTitle(R.string.tab_menu_upgrade);
		settings = SettingsStore.getInstance(this);
		handler = new UpgradeHandler(this);
		executor = newExecutor();
		downloadTask = new SoftUpgradeTask(this);
		logoutReceiver = new LogoutReceiver(this);
		registerReceiver(logoutReceiver, new IntentFilter("logout"));
		if (getParent() instanceof MainActivity) {
			mainActivity = (MainActivity) getParent();
		}
		selectorView = (TextView) findViewById(R.id.tv_selector);
		countView = (TextView) findViewById(R.id.tv_upgrade_count);
		purchaseLayout = findViewById(R.id.layout_purchase);
		pinCardButton = findViewById(R.id.btn_pin_card);
		upgradeButton = (Button) findViewById(R.id.btn_upgrade);
		selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
		findViewById(R.id.btn_purchase).setOnClickListener(this);
		pinCardButton.setOnClickListener(this);
		upgradeButton.setOnClickListener(this);
		selectAllBox.setOnClickListener(this);
		adapter = new UpgradeListAdapter();
		ListView listView = (ListView) findViewById(R.id.lv_upgrade_soft);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SoftItem item = softList.get(position);
				item.setChecked(!item.isChecked() && needsUpdate(item) && !item.getExpired());
				adapter.notifyDataSetChanged();
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showVersions(position);
				return true;
			}
		});

		String serialNo = settings.getString("serialNo", "");
		if (!TextUtils.isEmpty(serialNo)) {
			selectorItems.add(serialNo);
		}
		selectedName = serialNo;
		handler.sendEmptyMessage(1);
		if (TextUtils.isEmpty(serialNo)) {
			handler.sendEmptyMessage(7);
		} else if (!LoginHelper.isLoggedIn(this)) {
			handler.sendEmptyMessage(6);
		} else {
			LoadingDialog.show(this, getString(R.string.refresh_txt));
			request(REQ_SOFT_LIST);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		visible = true;
		if (loginRequested && LoginHelper.isLoggedIn(this) && !TextUtils.isEmpty(selectedName)) {
			loginRequested = false;
			LoadingDialog.show(this, getString(R.string.refresh_txt));
			request(REQ_SOFT_LIST);
		}
	}

	@Override
	protected void onPause() {
		visible = false;
		super.onPause();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(logoutReceiver);
		downloadTask.callback = null;
		executor.shutdown();
		super.onDestroy();
	}

	private static ThreadPoolExecutor newExecutor() {
		return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}

	/**
	 * Whether the screen is in front, so that dialogs may be shown on it.
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * The text of the update count.
	 */
	public String getCountText(String count) {
		return getString(R.string.upgrade_count, count);
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		if (what != REQ_SOFT_LIST) {
			return super.doInBackground(what);
		}
		String languageId = LocaleUtils.getLocaleValue(LocaleUtils.getLanguage());
		String regionCode = LocaleUtils.getLocaleValue(LanguageCode.defaultCode);
		SoftInfoResult result = new SoftListRemoteSource(this).fetchSoftInfo(selectedName, languageId, regionCode);
		if (result != null && result.getCode() == 0 && result.getX431PadSoftList() != null) {
			String url = ConfigManager.getInstance(this).getServerUrl(
					settings.getBoolean("enable_breakpointresume", false) ? ServerUrl.BREAKPOINT_DOWNLOAD : ServerUrl.DOWNLOAD);
			// Opened for one package (ActivityNavigator.openSoftPage), only its rows are picked.
			String wanted = getIntent().getStringExtra("softPackageId");
			for (SoftItem item : result.getX431PadSoftList()) {
				item.setUrl(url);
				item.setMaxOldVersion(queryInstalledVersion(item));
				item.setExpired(daysLeft(item) < 0);
				item.setChecked(needsUpdate(item) && !item.getExpired()
						&& (wanted == null || wanted.equals(item.getSoftPackageID())));
			}
		}
		return result;
	}

	@Override
	public void onSuccess(int what, Object result) {
		if (what != REQ_SOFT_LIST) {
			super.onSuccess(what, result);
			return;
		}
		LoadingDialog.dismiss(this);
		SoftInfoResult answer = (SoftInfoResult) result;
		clearList();
		if (answer == null) {
			return;
		}
		if (answer.getCode() == -1) {
			handler.sendEmptyMessage(6);
			return;
		}
		if (answer.getCode() != 0 || answer.getX431PadSoftList() == null) {
			if (!TextUtils.isEmpty(answer.getMsg())) {
				ToastUtils.showToast(this, answer.getMsg());
			}
			handler.obtainMessage(2, 1, 0).sendToTarget();
			return;
		}
		softList.addAll(answer.getX431PadSoftList());
		remainingDays = Integer.MAX_VALUE;
		for (SoftItem item : softList) {
			if (needsUpdate(item)) {
				updateCount++;
			}
			if (item.getExpired()) {
				purchaseAllowed = true;
			}
			remainingDays = Math.min(remainingDays, daysLeft(item));
		}
		totalCount = softList.size();
		handler.obtainMessage(2, 1, 0).sendToTarget();
		// The reminder shows until its "show again" box is cleared.
		if (settings.getBoolean("expired_remind", true)) {
			if (purchaseAllowed) {
				handler.sendEmptyMessage(4);
			} else if (remainingDays <= EXPIRY_NOTICE_DAYS) {
				handler.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public void onFailure(int what, int status, Object message) {
		LoadingDialog.dismiss(this);
		super.onFailure(what, status, message);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (v == selectorView) {
			showSelector();
		} else if (id == R.id.btn_upgrade) {
			startUpgrade();
		} else if (id == R.id.cb_select_all) {
			for (SoftItem item : softList) {
				item.setChecked(selectAllBox.isChecked() && needsUpdate(item) && !item.getExpired());
			}
			adapter.notifyDataSetChanged();
		} else if (id == R.id.btn_purchase || id == R.id.btn_pin_card) {
			renewExpired();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * The selector's or the versions' popup was closed.
	 */
	public void onPopupDismissed() {
		popupWindow = null;
	}

	private void showSelector() {
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, selectorItems));
		list.setOnItemClickListener(new SoftwareSelectListener(this, selectorItems));
		showPopup(list, new DismissCallbackListener(this));
	}

	private void showVersions(int position) {
		selectedPosition = position;
		String packageId = softList.get(position).getSoftPackageID();
		versionList.clear();
		List<String> names = new ArrayList<>();
		for (SoftItem item : softList) {
			if (TextUtils.equals(item.getSoftPackageID(), packageId)) {
				versionList.add(item);
				names.add(item.getVersionNo());
			}
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new VersionItemClickListener(this));
		showPopup(list, new RefreshOnDismissListener(this));
	}

	private void showPopup(ListView content, PopupWindow.OnDismissListener onDismiss) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(onDismiss);
		popupWindow.showAsDropDown(selectorView);
	}

	/**
	 * Downloads (and so installs) the picked rows that have a newer version.
	 */
	private void startUpgrade() {
		upgradeManager.reset();
		if (executor.isShutdown()) {
			executor = newExecutor();
		}
		downloadTask.callback = listCallback;
		final String serialNo = selectedName;
		for (final SoftItem item : softList) {
			if (item.isChecked() && needsUpdate(item) && !item.getExpired()
					&& upgradeManager.picked.add(item.getSoftPackageID())) {
				executor.execute(new Runnable() {
					@Override
					public void run() {
						downloadTask.download(item, serialNo);
					}
				});
			}
		}
		if (upgradeManager.picked.isEmpty()) {
			ToastUtils.showToast(this, R.string.upgrade_no_update_selected);
		}
	}

	/**
	 * Opens the shop page of the first software whose free use has ended, to renew it.
	 */
	private void renewExpired() {
		for (SoftItem item : softList) {
			if (item.getExpired()) {
				SoftDownloadManager.getInstance(this).startDetail(this, item.getSoftPackageID(), item.getSoftName(), item.getVersionNo());
				return;
			}
		}
	}

	private String queryInstalledVersion(SoftItem item) {
		DatabaseManager db = DatabaseManager.getInstance(this);
		String version = db.queryVersion(selectedName, item.getSoftPackageID(), LocaleUtils.getRegionValue(item.getLanId()));
		if (TextUtils.isEmpty(version)) {
			version = db.queryVersion(selectedName, item.getSoftPackageID(), LocaleUtils.getFallbackValue(item.getLanId()));
		}
		return version == null || "V00.00".equalsIgnoreCase(version) ? "" : version;
	}

	/**
	 * Whether the listed version is newer than the installed one, or none is installed.
	 */
	static boolean needsUpdate(SoftItem item) {
		return TextUtils.isEmpty(item.getMaxOldVersion()) || VersionUtils.isNewer(item.getVersionNo(), item.getMaxOldVersion());
	}

	/**
	 * Days from the server's date to the last day of free use (yyyy-MM-dd); negative once it has
	 * ended, Integer.MAX_VALUE when either date is missing.
	 */
	static int daysLeft(SoftItem item) {
		if (TextUtils.isEmpty(item.getFreeUseEndTime()) || TextUtils.isEmpty(item.getServerCurrentTime())) {
			return Integer.MAX_VALUE;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		try {
			long end = format.parse(item.getFreeUseEndTime()).getTime();
			long now = format.parse(item.getServerCurrentTime()).getTime();
			return (int) ((end - now) / (24L * 60 * 60 * 1000));
		} catch (ParseException e) {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * Sends the record of this screen's ended downloads to the back-end, off the main thread, and
	 * starts a new record. Nothing is sent while the record is empty.
	 */
	void uploadDownloadLog() {
		final String content;
		synchronized (downloadTask.log) {
			content = downloadTask.log.toString();
			downloadTask.log.setLength(0);
		}
		if (content.isEmpty()) {
			return;
		}
		final RequestParams params = new RequestParams();
		params.put("serialNo", selectedName);
		params.put("content", content);
		final String url = ServerUrl.getUrl(this, ServerUrl.UPLOAD_DOWNLOAD_LOG);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient.getInstance(mContext).post(url, params);
				} catch (HttpRequestException e) {
					LogUtils.logError(TAG, "download log upload failed: " + e);
				}
			}
		}, TAG).start();
	}

	/**
	 * Signed out while the screen was hidden: the list and its counts are emptied, and the list is
	 * loaded again once the screen is back and someone has signed in.
	 */
	void resetAfterLogout() {
		clearList();
		upgradeManager.reset();
		loginRequested = true;
		handler.obtainMessage(2, 1, 0).sendToTarget();
	}

	/** Empties the list and its counts. */
	void clearList() {
		softList.clear();
		totalCount = 0;
		updateCount = 0;
		purchaseAllowed = false;
	}

	void setUpgradeEnabled(boolean enabled) {
		upgradeButton.setEnabled(enabled);
	}

	void setSelectAllEnabled(boolean enabled) {
		selectAllBox.setEnabled(enabled);
	}

	void setSelectAllChecked(boolean checked) {
		selectAllBox.setChecked(checked);
	}

	/** Picks the serial number whose software is listed. */
	void selectSerial(String name) {
		selectedName = name;
	}

	/** Shows the PIN card renewal beside the purchase button. */
	void showPinCardRenewal(boolean pinCard) {
		pinCardButton.setVisibility(pinCard ? View.VISIBLE : View.GONE);
	}

	/** The list was emptied: nothing to update or buy. */
	void onListEmptied() {
		setUpgradeEnabled(false);
		setSelectAllChecked(false);
	}

	void hidePurchaseArea() {
		purchaseLayout.setVisibility(View.GONE);
	}

	/** The sign-in page opened: the loading dialog goes. */
	void dismissLoading() {
		LoadingDialog.dismiss(mContext);
	}

	/**
	 * The packages picked for the running update.
	 */
	public static final class UpgradeManager {
		final Set<String> picked = new HashSet<>();

		public void reset() {
			picked.clear();
		}
	}

	/**
	 * The rows: each software's name with its installed and newest versions; a row with a newer
	 * version shows whether it is picked.
	 */
	public final class UpgradeListAdapter extends BaseAdapter {
		private List<SoftItem> list = new ArrayList<>();

		public void setList(List<SoftItem> items) {
			list = items == null ? new ArrayList<SoftItem>() : items;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SoftItem item = list.get(position);
			CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
					: (CheckedTextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
			String installed = TextUtils.isEmpty(item.getMaxOldVersion()) ? getString(R.string.upgrade_not_installed) : item.getMaxOldVersion();
			row.setText(item.getSoftName() + "\n" + getString(R.string.upgrade_row_version, installed, item.getVersionNo()));
			row.setChecked(item.isChecked());
			row.setEnabled(needsUpdate(item) && !item.getExpired());
			return row;
		}
	}
}
