/*
 * Builds a plain-text diagnosis report from the fragment's arguments and shows it in a padded,
 * scrolling text view. For a new session report, onActivityCreated asks DiagnoseHost to look up
 * the vehicle for the session VIN, and either listener callback calls save. save stamps the
 * current date into the arguments, rebuilds the text with the vehicle lines, writes it to a new
 * text file, stores a ReportInfo row, starts a cloud sync and starts the upload service for the
 * file. The map button reads the report field that save sets, and buildReport works from the
 * Bundle alone, so the first view and the saved text share one layout.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.location.fragment.BdMarkerFragment;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudReportUploadService;
import com.renvenix.x431pro.activity.diagnose.listener.CarInfoListener;
import com.renvenix.x431pro.activity.mine.ReportFragment;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudManager;
import com.renvenix.x431pro.module.report.db.ReportDaoSession;
import com.renvenix.x431pro.module.report.model.DiagnoseReport;
import com.renvenix.x431pro.module.report.model.ReportInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.date.DateFormats;
import com.renvenix.x431pro.utils.date.DateFormatter;
import com.renvenix.x431pro.utils.diagnose.DiagnoseHost;
import com.renvenix.x431pro.utils.print.ImagePrinter;
import com.renvenix.x431pro.utils.print.ReportTextPrinter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A diagnosis report: the date (argument "date") and, for each system of the argument
 * "SystemStatus", its name and its fault codes with their description and status, then each data
 * stream value of the argument "DataStream" with its name and unit. A session's
 * report (not "isWebTechReport") also names the vehicle: the session's package and VIN and what the
 * vehicle cloud knows of it, with the place the app stored; it is saved as a text file in the
 * reports folder (ReportFragment lists it) and kept for the cloud (UP_LOAD_REPORT_INFO), which
 * CloudManager.sync sends. Print sends the text to the print path; the place opens the map.
 */
public class DiagnoseReportFragment extends com.renvenix.x431pro.activity.BaseFragment {
	/**
	 * The view holding the report text; save replaces its text and print reads whatever it
	 * currently shows.
	 */
	private TextView text;
	/**
	 * Set only by save, so it stays null for web tech reports and re-created fragments, and the
	 * map button then does nothing.
	 */
	private DiagnoseReport report;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		text = new TextView(inflater.getContext());
		// 16 dp converted to pixels for this screen, e.g. 32 px at density 2.0.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				inflater.getContext().getResources().getDisplayMetrics());
		text.setPadding(padding, padding, padding, padding);
		// First pass has no vehicle: the date appears only if the caller already put one in the
		// arguments, then the systems and data stream follow.
		text.setText(buildReport(getArguments(), null));
		ScrollView scroll = new ScrollView(inflater.getContext());
		scroll.addView(text);
		return scroll;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(R.string.diagnose_report);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showButtons(false);
		// Skips the lookup and saving with no arguments, for a web tech report, or when the
		// fragment is re-created, so a restored page does not write another report file.
		if (getArguments() == null || getArguments().getBoolean("isWebTechReport") || savedInstanceState != null) {
			return;
		}
		final DiagnoseReport made = new DiagnoseReport(DiagnoseConstants.getPackageId());
		// Both callbacks save the same made object; the bundle of applyCarInfo is not read, so
		// save takes the vehicle fields from made itself.
		new DiagnoseHost(getActivity()).queryVehicle(made, sessionVin(), new CarInfoListener() {
			@Override
			public void onDefault() {
				save(made);
			}

			@Override
			public void applyCarInfo(Bundle bundle) {
				save(made);
			}
		});
	}

	/** Shows the session's report with its vehicle, saves it and hands it to the cloud. */
	private void save(DiagnoseReport made) {
		// The lookup answers through a callback; without an attached fragment getArguments and
		// getActivity cannot be used, so nothing is saved.
		if (!isAdded()) {
			return;
		}
		report = made;
		String date = DateFormatter.formatNow(DateFormats.REPORT_DATE_FORMAT);
		// Stored in the arguments so buildReport prints it first; the same string goes to toJson
		// and to cloud.date.
		getArguments().putString("date", date);
		String content = buildReport(getArguments(), made);
		if (text != null) {
			text.setText(content);
		}
		// Rebuilds the bottom buttons, adding the map entry only when the lookup gave a latitude.
		showButtons(!TextUtils.isEmpty(made.getLat()));
		File folder = new File(PathUtils.getStorageRoot(getActivity()) + ReportFragment.REPORTS);
		folder.mkdirs();
		// Named package id, underscore, current milliseconds, e.g. package "ABC" at 1000 ms gives
		// "ABC_1000.txt".
		File saved = new File(folder, made.getPackageId() + "_" + System.currentTimeMillis() + ".txt");
		// try-with-resources closes the writer; on a write failure the method returns after the
		// toast, so no database row or upload follows for a file that was not written.
		try (FileWriter out = new FileWriter(saved)) {
			out.write(content);
		} catch (IOException e) {
			ToastUtils.show(getActivity(), R.string.sd_no_storage_space);
			return;
		}
		ReportInfo kept = new ReportInfo();
		kept.serialNo = SettingsStore.getInstance(getActivity()).getString("serialNo");
		kept.content = made.toJson(date, content);
		kept.createTime = System.currentTimeMillis();
		ReportDaoSession db = new ReportDaoSession(getActivity().getApplicationContext());
		db.upLoadReportInfoDao.insert(kept);
		db.clear();
		// Runs after the insert, so the new row is already stored when the sync starts.
		CloudManager.getInstance(getActivity()).sync(true);
		// CloudReportUploadService sends the saved file to the cloud's file service.
		CloudData cloud = new CloudData();
		// Strips the extension, so "ABC_1000.txt" gives the id "ABC_1000".
		cloud.id = saved.getName().replace(".txt", "");
		cloud.name = saved.getName();
		cloud.type = made.getPackageId();
		// The last path segment of the diagnose library path.
		cloud.version = new File(DiagnoseConstants.DIAGNOSE_LIB_PATH).getName();
		cloud.path = saved.getPath();
		cloud.date = date;
		// putParcelableArrayListExtra takes an ArrayList, hence the copy of the one-element list.
		getActivity().startService(new Intent(getActivity(), CloudReportUploadService.class)
				.putParcelableArrayListExtra(CloudReportUploadService.EXTRA_CLOUD_DATA, new ArrayList<CloudData>(Arrays.asList(cloud))));
	}

	/** Print, and the place's map when the report has one. */
	private void showButtons(boolean withPlace) {
		// LinkedHashMap keeps insertion order, so print always comes before the map entry.
		LinkedHashMap<Integer, Integer> buttons = new LinkedHashMap<Integer, Integer>();
		buttons.put(R.string.mine_print, 0);
		if (withPlace) {
			buttons.put(com.renvenix.location.R.string.gps_title, 0);
		}
		initDiagnoseBottomView(buttons);
	}

	@Override
	public void onBottomClick(int key) {
		if (key == R.string.mine_print) {
			// Prints the text on screen; NOT_CONNECTED gives the not-connected toast, 0 success,
			// any other value the failure toast.
			int result = ReportTextPrinter.print(getActivity(), text.getText().toString());
			ToastUtils.show(getActivity(), result == ImagePrinter.NOT_CONNECTED ? R.string.print_not_connected
					: result == 0 ? R.string.print_success : R.string.print_error_fail);
		} else if (key == com.renvenix.location.R.string.gps_title && report != null) {
			Bundle args = new Bundle();
			// The map entry exists only when the latitude was non-empty; both coordinates are
			// parsed as doubles and the type comes from the report.
			args.putSerializable("LocationInfo", new LocationInfo(Double.parseDouble(report.getLat()), Double.parseDouble(report.getLon()),
					report.getGpsType(), ""));
			BdMarkerFragment map = new BdMarkerFragment();
			map.setArguments(args);
			map.show(getActivity().getFragmentManager(), BdMarkerFragment.class.getName());
		}
	}

	/** The vehicle's VIN, else the one the session was started with. */
	static String sessionVin() {
		String vin = DiagnoseInfo.getInstance().getVin();
		// A null or empty VIN from DiagnoseInfo falls back to the VIN the session started with.
		return TextUtils.isEmpty(vin) ? DiagnoseConstants.VIN_CODE : vin;
	}

	private static String buildReport(Bundle args, DiagnoseReport vehicle) {
		StringBuilder report = new StringBuilder();
		// Without arguments the report, and so the view, is empty.
		if (args == null) {
			return "";
		}
		String date = args.getString("date");
		// The date line is written only when non-empty, followed by a blank line.
		if (date != null && date.length() > 0) {
			report.append(date).append("\n\n");
		}
		if (vehicle != null) {
			// Package id and VIN, two spaces apart.
			report.append(vehicle.getPackageId()).append("  ").append(sessionVin()).append('\n');
			// The vehicle the cloud lookup found: its maker, model and year.
			StringBuilder car = new StringBuilder();
			// Joins the non-empty parts with single spaces, e.g. "A", "", "B" gives "A B"; if all
			// are empty no line is written.
			for (String part : new String[] {vehicle.getCarVender(), vehicle.getModel(), vehicle.getYear()}) {
				if (!TextUtils.isEmpty(part)) {
					car.append(car.length() > 0 ? " " : "").append(part);
				}
			}
			if (car.length() > 0) {
				report.append(car).append('\n');
			}
			// The place line "lat, lon" is written only when the latitude is non-empty.
			if (!TextUtils.isEmpty(vehicle.getLat())) {
				report.append(vehicle.getLat()).append(", ").append(vehicle.getLon()).append('\n');
			}
			report.append('\n');
		}
		Serializable systems = args.getSerializable("SystemStatus");
		// A missing key or a value that is not a List is skipped; each element is cast to
		// BasicSystemStatusBean, so another type throws ClassCastException.
		if (systems instanceof List) {
			for (Object item : (List<?>) systems) {
				BasicSystemStatusBean system = (BasicSystemStatusBean) item;
				// A system without a name still gets its codes and its closing blank line.
				if (system.getSystemName() != null) {
					report.append(system.getSystemName()).append('\n');
				}
				List<BasicFaultCodeBean> codes = system.getSystemFaultCodeBean();
				if (codes != null) {
					for (BasicFaultCodeBean code : codes) {
						// Each code is indented two spaces: "  title  context  status".
						report.append("  ").append(code.getTitle()).append("  ").append(code.getContext())
								.append("  ").append(code.getStatus()).append('\n');
					}
				}
				report.append('\n');
			}
		}
		Serializable values = args.getSerializable("DataStream");
		if (values instanceof List) {
			for (Object item : (List<?>) values) {
				BasicDataStreamBean value = (BasicDataStreamBean) item;
				// One line per value: "title  value unit".
				report.append(value.getTitle()).append("  ").append(value.getValue()).append(' ').append(value.getUnit()).append('\n');
			}
		}
		return report.toString();
	}
}
