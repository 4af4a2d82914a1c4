package com.renvenix.x431pro.activity.mine.playback;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamAdapter;
import com.renvenix.x431pro.widget.progress.Slider;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Replays a recorded data stream: the file named by the "path" argument holds a serialized list
 * of frames (each the list of values read at one moment), shown one every FRAME_INTERVAL_MS as
 * values, and as a graph in mode 1 (argument "mode"). The slider jumps to a frame. Tapping rows
 * ticks items; the graph button then graphs only the ticked items (selectMode 1), the values
 * button lists only them (selectMode 2).
 */
public class PlaybackFragment extends BaseDataStreamFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/** The recordings folder, under the storage root (PathUtils.getStorageRoot). */
	public static final String RECORDINGS = "/cnlaunch/X431PROMINI/datastream";
	private static final long FRAME_INTERVAL_MS = 500;
	private static final int REQUEST_LOAD = 1;

	/** 1 shows the graph as well as the values. */
	int mode;
	/** 0 shows every item; 1 graphs and 2 lists only the ticked items. */
	int selectMode;
	/** Per item of a frame, "1" when ticked. */
	final List<String> selectedFlags = new ArrayList<String>();
	List<ArrayList<BasicDataStreamBean>> frames = new ArrayList<ArrayList<BasicDataStreamBean>>();
	int frameCount;
	volatile int currentIndex;
	volatile boolean isPlaying;
	Button playButton;
	TextView progressText;
	Slider slider;
	PlaybackGraph graph;
	DataStreamAdapter streamAdapter;
	final Handler handler = new PlaybackHandler(this);
	private Timer timer;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_playback, container, false);
		playButton = (Button) view.findViewById(R.id.btn_play);
		playButton.setOnClickListener(this);
		progressText = (TextView) view.findViewById(R.id.tv_play_progress);
		slider = (Slider) view.findViewById(R.id.slider_play);
		slider.setOnSliderChangeListener(new PlaybackSliderListener(this));
		graph = (PlaybackGraph) view.findViewById(R.id.graph_play);
		streamAdapter = new DataStreamAdapter(inflater.getContext());
		ListView listView = (ListView) view.findViewById(R.id.lv_stream);
		listView.setAdapter(streamAdapter);
		listView.setOnItemClickListener(this);
		new ModeOneCheckHolder(this, view.findViewById(R.id.btn_graph_selected));
		new ModeTwoCheckHolder(this, view.findViewById(R.id.btn_list_selected));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getBundle();
		mode = args == null ? 0 : args.getInt("mode", 0);
		graph.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		request(REQUEST_LOAD, false);
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		if (what != REQUEST_LOAD) {
			return super.doInBackground(what);
		}
		Bundle args = getBundle();
		String path = args == null ? null : args.getString("path");
		if (path == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException | RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int what, Object result) {
		if (what != REQUEST_LOAD) {
			super.onSuccess(what, result);
			return;
		}
		if (!(result instanceof List)) {
			ToastUtils.show(mContext, R.string.playback_file_error);
			return;
		}
		frames = (List<ArrayList<BasicDataStreamBean>>) result;
		frameCount = frames.size();
		slider.setMax(Math.max(0, frameCount - 1));
		currentIndex = 0;
		if (frameCount > 0) {
			handler.obtainMessage(1, Integer.valueOf(0)).sendToTarget();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btn_play || frameCount < 2) {
			return;
		}
		if (isPlaying) {
			pausePlayback();
		} else {
			isPlaying = true;
			playButton.setBackgroundResource(R.drawable.btn_replay_pause);
			cancelTimer();
			timer = new Timer();
			timer.schedule(new PlaybackTimerTask(this), 0, FRAME_INTERVAL_MS);
		}
	}

	/**
	 * Ticks or unticks the item of the row, while every item is listed.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (selectMode == 2 || position >= selectedFlags.size()) {
			return;
		}
		boolean ticked = "1".equals(selectedFlags.get(position));
		selectedFlags.set(position, ticked ? "0" : "1");
		view.setActivated(!ticked);
	}

	/**
	 * Shows the frame, on the main thread (the playback timer calls this from its own).
	 */
	void showFrame(final ArrayList<BasicDataStreamBean> frame) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				while (selectedFlags.size() < frame.size()) {
					selectedFlags.add("0");
				}
				List<BasicDataStreamBean> ticked = new ArrayList<BasicDataStreamBean>();
				for (int i = 0; i < frame.size(); i++) {
					if ("1".equals(selectedFlags.get(i))) {
						ticked.add(frame.get(i));
					}
				}
				streamAdapter.setFrame(selectMode == 2 ? ticked : frame);
				if (mode == 1 || selectMode == 1) {
					graph.setVisibility(View.VISIBLE);
					graph.addFrame(selectMode == 1 ? ticked : frame);
				}
			}
		});
	}

	void pausePlayback() {
		isPlaying = false;
		cancelTimer();
		playButton.setBackgroundResource(R.drawable.btn_replay_play);
	}

	void stopPlayback() {
		isPlaying = false;
		cancelTimer();
	}

	void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onDestroyView() {
		stopPlayback();
		super.onDestroyView();
	}
}
