package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.physics.log.DeviceInfoManager;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.DeviceListAdapter;
import com.renvenix.x431pro.common.DeviceManager;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.utils.db.DeviceRecord;
import com.renvenix.x431pro.widget.dialog.SerialInfoPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Page that lists the connectors used on this device (the settings serialNo, carSerialNo and
 * heavydutySerialNo), linking to the connector (DeviceManager) so that the record it reports is
 * kept. Tapping one shows its details in a popup: those kept on the device, or,
 * for a signed-in user, the back-end's (request 2203), which are then kept. Opened in
 * ContainerOldActivity.
 */
public class ConnectorFragment extends BaseFragment {
	public static final String TAG = "ConnectorFragment";
	private static final int REQUEST_SERIAL_INFO = 2203;
	private static final String[] SERIAL_KEYS = {"serialNo", "carSerialNo", "heavydutySerialNo"};

	public SettingsStore preferences;
	public String loginState = "0";
	/** The row the popup is shown under. */
	public View anchorView;
	public SerialInfoPopup serialInfoPopup;
	public DeviceRecord selectedDevice;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		preferences = SettingsStore.getInstance(inflater.getContext());
		List<DeviceRecord> records = new ArrayList<DeviceRecord>();
		List<String> seen = new ArrayList<String>();
		for (String key : SERIAL_KEYS) {
			String serialNo = preferences.getString(key, "");
			if (!TextUtils.isEmpty(serialNo) && !seen.contains(serialNo)) {
				seen.add(serialNo);
				records.add(new DeviceRecord(serialNo));
			}
		}
		// The linked connector's record is read on linking, for the popups.
		DeviceManager.getInstance(inflater.getContext()).checkConnection();
		ListView listView = new ListView(inflater.getContext());
		listView.setAdapter(new DeviceListAdapter(this, records));
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_connector);
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		if (what != REQUEST_SERIAL_INFO || selectedDevice == null) {
			return super.doInBackground(what);
		}
		RequestParams params = RequestParams.signedIn(mContext);
		params.put("serialNo", selectedDevice.serialNo);
		return HttpClient.getInstance(mContext).post(ServerUrl.getUrl(mContext, ServerUrl.CONNECTOR_INFO), params,
				SerialInfoResponse.class);
	}

	@Override
	public void onSuccess(int what, Object result) {
		if (what != REQUEST_SERIAL_INFO) {
			super.onSuccess(what, result);
			return;
		}
		SerialInfoResponse response = (SerialInfoResponse) result;
		String info = response != null && isSuccess(response.getCode()) ? response.getData() : null;
		if (TextUtils.isEmpty(info)) {
			info = getString(R.string.mine_no_connector_info);
		} else if (selectedDevice != null) {
			DeviceInfoManager.getInstance(mContext).setSerialInfo(selectedDevice.serialNo, info);
		}
		if (serialInfoPopup != null && anchorView != null) {
			serialInfoPopup.showWithMessage(anchorView, info);
		}
	}

	/**
	 * The back-end's details of a connector, as text.
	 */
	public static class SerialInfoResponse extends BaseResponse {
		private String data;

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}
	}
}
