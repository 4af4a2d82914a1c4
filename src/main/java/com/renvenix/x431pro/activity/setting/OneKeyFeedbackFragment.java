/*
 * Shows a grid of the vehicle software packages found for the connector whose serial number is
 * stored in settings. Each resume rebuilds the adapter and the list. Vehicle records are filtered
 * by device serial and matched to CarIcon rows by package ID, and the distinct matches become the
 * grid items. Tapping a vehicle opens its log through VehicleItemClickListener. The history button
 * and the History bottom button both open HistoryFragment2.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renvenix.easydiag.adapter.CarListAdapter;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.vehicle.VehicleDataUtils;
import com.renvenix.x431pro.utils.vehicle.VehicleDataUtils.VehicleInfo;
import com.renvenix.x431pro.widget.button.IconButton;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public class OneKeyFeedbackFragment extends BaseFragment {

	private GridView vehicleGridView;
	private CarListAdapter vehicleAdapter;
	private String serialNumber;
	private Vector<VehicleInfo> allVehicles;
	private Vector<VehicleInfo> checkedVehicles;
	private List<CarIcon> historyList;
	private IconButton historyButton;
	/**
	 * Maps bottom-bar text resources to icon resources. Putting the same key on each resume
	 * replaces the entry instead of adding a second one, and insertion order is kept.
	 */
	private LinkedHashMap<Integer, Integer> bottomIcons = new LinkedHashMap<Integer, Integer>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onBottomClick(int resId) {
		super.onBottomClick(resId);
		if (resId == R.string.History_title_txt) {
			startOldFragment(null, HistoryFragment2.class);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container,Bundle savedInstanceState) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initView(R.layout.fragment_diagnostic_log_vehicle_list);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(R.string.setting_onekey_feedback_txt);
		vehicleAdapter = new CarListAdapter(mContext);// 实例化CarListAdapter
		vehicleGridView = (GridView) getActivity().findViewById(
				R.id.gridview_vehicle_log);
		vehicleGridView.setAdapter(vehicleAdapter);
		vehicleGridView.setOnItemClickListener(new VehicleItemClickListener(this));
		historyButton = (IconButton) getActivity().findViewById(
				R.id.btn_onekey_feedback_history);
		historyButton.setOnClickListener(new HistoryButtonListener(this));
		bottomIcons.put(R.string.History_title_txt, R.drawable.select_btn_history);
		initDiagnoseBottomView(bottomIcons);
		// An empty or missing serial skips the whole lookup, shows a toast and leaves the grid
		// empty.
		serialNumber = SettingsStore.getInstance(mContext).getString(
				"serialNo", "");
		allVehicles = VehicleDataUtils.getVehicles(mContext);
		checkedVehicles = new Vector<VehicleInfo>();
		historyList = new ArrayList<CarIcon>();
		DatabaseManager manager = DatabaseManager.getInstance(mContext);
		if(!TextUtils.isEmpty(serialNumber)){
			for(int i = 0 ; i < allVehicles.size() ; i++){
				// Only vehicle records whose device serial equals the stored one are used; each of
				// them is marked unchecked and collected.
				if(serialNumber.equals(allVehicles.get(i).getDeviceSN())){
					allVehicles.get(i).setChecked(false);
					checkedVehicles.add(allVehicles.get(i));
					String vehicleSoft = allVehicles.get(i).getVehicleSoftname();
					CarIcon vehicle = null;
					if(!TextUtils.isEmpty(vehicleSoft)){
						// Looks up icon rows whose SoftPackageId equals the vehicle's software
						// name and keeps only the first. A blank name or no matching row leaves
						// vehicle null, so that record adds nothing to the grid.
						QueryBuilder<CarIcon> builder = manager.carIconDao.queryBuilder();
						builder.where(CarIconDao.Properties.SoftPackageId.eq(vehicleSoft));
						List<CarIcon> vehicleList = builder.list();
						if(vehicleList != null && vehicleList.size() > 0){
							vehicle = vehicleList.get(0);
						}
					}
					if(vehicle != null){
						// Names are localized only when the interface language is Chinese.
						if(LocaleUtils.getLanguage().equalsIgnoreCase("zh")){
							vehicle.localizeNames(mContext);
						}
						// Several vehicle records can share one package. contains compares with
						// CarIcon's equals and keeps each icon in the list once.
						if(!historyList.contains(vehicle)){
							historyList.add(vehicle);
						}
					}
				}
			}
		}else{
			ToastUtils.show(mContext, getResources().getString(R.string.txt_no_connector));
		}

		// The adapter's item list is replaced directly, so notifyDataSetChanged is what makes the
		// grid redraw.
		vehicleAdapter.items = historyList;// 为适配器CarListAdapter设置数据
		vehicleAdapter.notifyDataSetChanged();
	}

}
