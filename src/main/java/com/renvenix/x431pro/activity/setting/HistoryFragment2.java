/*
 * Lists the feedback sent for this connector. The request starts as soon as the list view is
 * built. Its background step fetches the list by the serial number kept in SettingsStore. Its
 * success step copies the answer into sent and adds one row per question. Rows and sent are filled
 * in the same order, so a tapped row's position indexes its QuestionInfo in sent.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.feedback.action.FeedBackRequest;
import com.renvenix.x431pro.module.question.model.QuestionInfo;
import com.renvenix.x431pro.module.question.model.QuestionListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Page with the history of the diagnostic feedback sent for the connector (FEEDBACK_LIST): each
 * one with its state, pending or answered; a row opens its details (QueFeedBackResultActivity).
 * Opened in ContainerOldActivity.
 */
public class HistoryFragment2 extends BaseFragment {
	private static final int REQUEST_HISTORY = 3000;
	/**
	 * The questions behind the rows, in row order; the click handler reads them by position.
	 */
	private final List<QuestionInfo> sent = new ArrayList<QuestionInfo>();
	private ArrayAdapter<String> rows;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(inflater.getContext());
		rows = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
		list.setAdapter(rows);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(mContext, QueFeedBackResultActivity.class).putExtra("data", sent.get(position)));
			}
		});
		request(REQUEST_HISTORY);
		return list;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_feedback_history);
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		if (what != REQUEST_HISTORY) {
			return super.doInBackground(what);
		}
		// When no serial number is stored, an empty one is sent.
		return new FeedBackRequest(mContext).getFeedBackList(SettingsStore.getInstance(mContext).getString("serialNo", ""));
	}

	@Override
	public void onSuccess(int what, Object result) {
		QuestionListResult history = (QuestionListResult) result;
		// Another request code, or an answer that is null, refused or has no list, goes to
		// BaseFragment and leaves the rows as they were.
		if (what != REQUEST_HISTORY || history == null || history.getCode() != 0 || history.getList() == null) {
			super.onSuccess(what, result);
			return;
		}
		sent.clear();
		sent.addAll(history.getList());
		for (QuestionInfo info : sent) {
			// validFlag 1 is pending, as on the question feedback list.
			rows.add(info.getQuestion() + "\n" + getString(info.getValidFlag() == 1 ? R.string.diagloghistory_pending : R.string.diagloghistory_done));
		}
	}
}
