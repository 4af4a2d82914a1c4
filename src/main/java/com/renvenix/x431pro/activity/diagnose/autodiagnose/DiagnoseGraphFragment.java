package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.remote.RemoteCallbacks;
import com.renvenix.remote.RemoteDiagnoseManager;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseReportFragment;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamAdapter;
import com.renvenix.x431pro.activity.diagnose.widget.GraphGrid;
import com.renvenix.x431pro.activity.mine.playback.BaseDataStreamFragment;
import com.renvenix.x431pro.activity.mine.playback.PlaybackFragment;
import com.renvenix.x431pro.activity.mine.playback.PlaybackGraph;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Data-stream graph page: the items of the diagnosis's data stream (DiagnoseSession.controller)
 * in pages of PAGE_SIZE cells, a GraphGrid a page in a ViewPager with previous and next buttons.
 * Tapping a cell graphs that item's values over the last graphSpan frames received; the back key
 * returns to the pages. Argument "graphType": with "900" the graph numbers series within the
 * page shown. The report button makes the report of the latest frame's values
 * (DiagnoseReportFragment); when the page goes, the frames received are kept as a recording in
 * PlaybackFragment.RECORDINGS, named by the package and the time, that PlaybackFragment plays.
 */
public class DiagnoseGraphFragment extends BaseDataStreamFragment {
	/** Cells a page. */
	static final int PAGE_SIZE = 4;
	/** Frames kept for the graph. */
	private static final int MAX_FRAMES = 1000;
	/** The graph is drawn again at most this often as frames come in. */
	private static final long REDRAW_INTERVAL_MS = 200;

	/** When the graph was last drawn (uptime), to space out redraws. */
	private static long lastGraphDrawn;

	/**
	 * Told, when an item is graphed, whether it has a unit (GraphStatusCodes).
	 */
	public interface GraphStatusCallback {
		void onStatusChanged(int status, Bundle data);
	}

	String graphType = "";
	PlaybackGraph graphView;
	ViewPager viewPager;
	/** The page shown, from 0. */
	int currentPage;
	/** The number of pages. */
	int pageCount;
	/** The first value of the graphed item's series the graph draws. */
	int graphStart;
	/** The number of frames the graph draws. */
	int graphSpan = 100;
	/** The host activity when it implements GraphStatusCallback, else null. */
	GraphStatusCallback statusCallback;
	/** A remote diagnosis session moves the pages through this (PageSelectListener). */
	final RemoteCallbacks remoteCallbacks = new RemoteCallbacks();

	/** The frames received, oldest first. */
	private final List<List<BasicDataStreamBean>> frames = new ArrayList<List<BasicDataStreamBean>>();
	/** The grid adapter of each page built. */
	private final SparseArray<DataStreamAdapter> pageAdapters = new SparseArray<DataStreamAdapter>();
	private final GraphGrid.OnGridGraphItemClickListener graphClickListener = new GraphGridItemClickListener(this);
	private View pagesView;
	private TextView pageText;
	private GraphPagerAdapter pagerAdapter;
	private boolean graphShown;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		statusCallback = context instanceof GraphStatusCallback ? (GraphStatusCallback) context : null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null && args.getString("graphType") != null) {
			graphType = args.getString("graphType");
		}
		remoteCallbacks.statusListener = new PageSelectListener(this);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_diagnose_graph, container, false);
		pagesView = view.findViewById(R.id.ll_graph_pages);
		pageText = (TextView) view.findViewById(R.id.tv_graph_page);
		graphView = (PlaybackGraph) view.findViewById(R.id.graph_view);
		viewPager = (ViewPager) view.findViewById(R.id.vp_graph_pages);
		pagerAdapter = new GraphPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				notifyIndex(position);
				showPageNumber();
			}
		});
		view.findViewById(R.id.btn_graph_prev).setOnClickListener(new PrevPageClickListener(this));
		view.findViewById(R.id.btn_graph_next).setOnClickListener(new NextPageClickListener(this));
		showPageNumber();
		RemoteDiagnoseManager.getInstance().callbacks = remoteCallbacks;
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LinkedHashMap<Integer, Integer> buttons = new LinkedHashMap<Integer, Integer>();
		buttons.put(R.string.diagnose_report, 0);
		initDiagnoseBottomView(buttons);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(R.string.diagnose_live_data);
	}

	/** The report of the latest frame's values, made on its own page. */
	@Override
	public void onBottomClick(int key) {
		if (key == R.string.diagnose_report) {
			Bundle values = new Bundle();
			values.putSerializable("DataStream", new ArrayList<BasicDataStreamBean>(latestFrame()));
			DiagnoseReportFragment page = new DiagnoseReportFragment();
			page.setArguments(values);
			((DiagnoseActivity) getActivity()).addFragment(page, DiagnoseReportFragment.class.getName(), true);
		}
	}

	/** Keeps the frames received once the page goes for good, not while the report page covers it. */
	@Override
	public void onDestroy() {
		if (!frames.isEmpty() && getActivity() != null) {
			File folder = new File(PathUtils.getStorageRoot(getActivity()) + PlaybackFragment.RECORDINGS);
			folder.mkdirs();
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder,
					DiagnoseConstants.getPackageId() + "_" + System.currentTimeMillis() + ".dat")))) {
				out.writeObject(new ArrayList<List<BasicDataStreamBean>>(frames));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (RemoteDiagnoseManager.getInstance().callbacks == remoteCallbacks) {
			RemoteDiagnoseManager.getInstance().callbacks = null;
		}
		viewPager = null;
		pageAdapters.clear();
		super.onDestroyView();
	}

	/**
	 * Keeps the frame, shows it on the pages built and, at most every REDRAW_INTERVAL_MS, draws the
	 * graphed item again.
	 */
	@Override
	public void onDataStreamReceived(final List<BasicDataStreamBean> list) {
		if (list == null || getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showFrame(new ArrayList<BasicDataStreamBean>(list));
			}
		});
	}

	private void showFrame(List<BasicDataStreamBean> frame) {
		frames.add(frame);
		if (frames.size() > MAX_FRAMES) {
			frames.remove(0);
		}
		int pages = (frame.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		if (pages != pageCount) {
			pageCount = pages;
			if (pagerAdapter != null) {
				pagerAdapter.notifyDataSetChanged();
			}
			showPageNumber();
		}
		for (int i = 0; i < pageAdapters.size(); i++) {
			pageAdapters.valueAt(i).setFrame(pageItems(pageAdapters.keyAt(i)));
		}
		if (graphShown && graphView != null && SystemClock.uptimeMillis() - lastGraphDrawn >= REDRAW_INTERVAL_MS) {
			int index = graphView.getSelectedSeries();
			int item = "900".equals(graphType) ? currentPage * PAGE_SIZE + index : index;
			graphView.setData(seriesOf(item), graphStart, graphSpan);
			graphView.refresh();
			markGraphDrawn();
		}
	}

	/** The items of the frame received last; none before the first. */
	private List<BasicDataStreamBean> latestFrame() {
		return frames.isEmpty() ? new ArrayList<BasicDataStreamBean>() : frames.get(frames.size() - 1);
	}

	/**
	 * The latest frame's items of the page.
	 */
	private List<BasicDataStreamBean> pageItems(int page) {
		List<BasicDataStreamBean> latest = latestFrame();
		int from = Math.min(page * PAGE_SIZE, latest.size());
		return new ArrayList<BasicDataStreamBean>(latest.subList(from, Math.min(from + PAGE_SIZE, latest.size())));
	}

	/**
	 * The values, oldest first, of the item at that place in the latest frame: the item of the
	 * same name in each frame kept that has it (a drawer choice changes the items of a frame).
	 * The graph draws the series' latest values, up to graphSpan, from graphStart, set here.
	 */
	private List<BasicDataStreamBean> seriesOf(int item) {
		List<BasicDataStreamBean> values = new ArrayList<BasicDataStreamBean>();
		List<BasicDataStreamBean> latest = latestFrame();
		if (item < 0 || item >= latest.size()) {
			return values;
		}
		String title = latest.get(item).getTitle();
		for (List<BasicDataStreamBean> frame : frames) {
			for (BasicDataStreamBean bean : frame) {
				if (title.equals(bean.getTitle())) {
					values.add(bean);
					break;
				}
			}
		}
		graphStart = Math.max(0, values.size() - graphSpan);
		return values;
	}

	private void showPageNumber() {
		if (pageText != null) {
			pageText.setText(getString(R.string.graph_page_number, pageCount == 0 ? 0 : currentPage + 1, pageCount));
		}
	}

	/**
	 * Shows the graph in place of the pages.
	 */
	void showGraph() {
		graphShown = true;
		pagesView.setVisibility(View.GONE);
		graphView.setVisibility(View.VISIBLE);
	}

	/**
	 * Leaves the graph for the pages.
	 */
	void closeGraph() {
		graphShown = false;
		if (graphView != null) {
			graphView.selectSeries(-1, null, false);
			graphView.setVisibility(View.GONE);
			pagesView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Notes that the graph was just drawn.
	 */
	static void markGraphDrawn() {
		lastGraphDrawn = SystemClock.uptimeMillis();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && graphShown) {
			closeGraph();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A GraphGrid a page; tapping a cell hands the item's values to the graph listener.
	 */
	private final class GraphPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			GraphGrid grid = new GraphGrid(container.getContext());
			grid.setNumColumns(2);
			DataStreamAdapter adapter = new DataStreamAdapter(container.getContext());
			adapter.setFrame(pageItems(position));
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int offset, long id) {
					List<BasicDataStreamBean> values = seriesOf(position * PAGE_SIZE + offset);
					if (!values.isEmpty()) {
						graphClickListener.onGridGraphItemClick(position * PAGE_SIZE, offset, values);
					}
				}
			});
			pageAdapters.put(position, adapter);
			container.addView(grid);
			return grid;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			pageAdapters.remove(position);
			container.removeView((View) object);
		}
	}
}
