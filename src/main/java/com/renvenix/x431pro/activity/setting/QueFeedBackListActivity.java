/*
 * Fetches the feedback records filed under the serial number stored in settings with request code
 * 3000 and lists them, each row showing title, pending or done state, and creation time. Tapping a
 * row opens QueFeedBackResultActivity with that record as the "data" extra. The screen reuses
 * soft_pack_select_layout and hides its fast_buy button.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.feedback.action.FeedBackRequest;
import com.renvenix.x431pro.module.question.model.QuestionInfo;
import com.renvenix.x431pro.module.question.model.QuestionListResult;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class QueFeedBackListActivity extends BaseActivity {
	ListView listView;
	FeedBackRequest feedBackRequest;
	Button fastBuyButton;
	String serialNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soft_pack_select_layout);
		listView = (ListView) findViewById(R.id.listView1);
		fastBuyButton = (Button) findViewById(R.id.fast_buy);
		fastBuyButton.setVisibility(View.GONE);
		setTitle(R.string.review_record);
		serialNo = SettingsStore.getInstance(
				context.getApplicationContext()).get("serialNo");
		feedBackRequest = new FeedBackRequest(this);
		// The loading dialog stays up until onSuccess or onFailure dismisses it.
		LoadingDialog.show(QueFeedBackListActivity.this);
		request(3000);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		LoadingDialog.dismiss(this);
		switch (requestCode) {
		case 3000:
			QuestionListResult report = (QuestionListResult) result;
			// An empty list shows a notice but still sets an adapter; a null list yields zero rows
			// with no notice, and a non-zero code leaves the list unset.
			if (report != null && report.getCode() == 0) {
				if (report.getList() != null && report.getList().size() == 0) {
					ToastUtils.showToast(this, R.string.no_feed_back);
				}
				listView.setAdapter(new FeedBackAdapter(report.getList()));
			}
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
		LoadingDialog.dismiss(this);
	}

	final class FeedBackAdapter extends BaseAdapter {
		List<QuestionInfo> items;

		public FeedBackAdapter(List<QuestionInfo> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items == null ? null : items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup arg2) {
			// A row is inflated and its views cached in the tag only when there is no convertView
			// to reuse.
			final QuestionInfo info = items.get(index);
			ItemHolder itemHolder = null;
			if (convertView == null) {
				itemHolder = new ItemHolder();
				convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.que_feed_back_list_item, null);
				itemHolder.titleView = (TextView) convertView.findViewById(R.id.title);
				itemHolder.stateView = (TextView) convertView.findViewById(R.id.state);
				itemHolder.timeView = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}
			itemHolder.titleView.setText(info.getQuestion());
			// validFlag 1 means pending, shown in red; any other value shows done in green.
			if (info.getValidFlag() == 1) {
				itemHolder.stateView.setText(R.string.diagloghistory_pending);
				itemHolder.stateView.setTextColor(getResources().getColor(
						R.color.center_red));
			} else {
				itemHolder.stateView.setText(R.string.diagloghistory_done);
				itemHolder.stateView.setTextColor(getResources().getColor(
						R.color.center_green));
			}
			// Times are shown as year-month-day hour:minute using the row holder's own formatter.
			itemHolder.timeView.setText(itemHolder.dateFormat.format(info.getCreateTime()));
			// The listener is set again on every bind, so a recycled row opens the record it now
			// shows; the result screen reads the extra back with getSerializableExtra.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, QueFeedBackResultActivity.class);
					intent.putExtra("data", info);
					startActivity(intent);
				}
			});
			return convertView;
		}

		final class ItemHolder {
			TextView titleView;
			TextView stateView;
			TextView timeView;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		}
	}

	@Override
	public Object doInBackground(int arg0) throws HttpRequestException {
		if (arg0 == 3000) {
			// Queries by the serial stored in settings, not by anything typed in the form.
			return feedBackRequest.getFeedBackList(serialNo);
		} else {
			return super.doInBackground(arg0);
		}
	}
}
