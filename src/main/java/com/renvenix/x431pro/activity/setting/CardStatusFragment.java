/*
 * Looks up a recharge card. The query button runs request REQUEST_CARD_RECORDS. Its background
 * step posts the typed number and password with the signed-in parameters. Its success step fills
 * the state text, the count title and the list with one row per use. Both steps use the views
 * found in onCreateFragmentView, and the request can only start from a button in that view. Any
 * other request code is passed on to BaseFragment.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.card.model.CardConsumeRecord;
import com.renvenix.x431pro.module.card.model.CardConsumeRecordResult;

/**
 * Page that shows the status of a recharge card: its number and password are looked up on the
 * back-end (CARD_CONSUME_RECORDS, request 1002 as MineMessageHandler names it), which answers
 * with the card's uses: none, the card is still to be used. A wrong password is refused with the
 * back-end's message. Opened in ContainerOldActivity.
 */
public class CardStatusFragment extends BaseFragment {
	/**
	 * Request code that doInBackground and onSuccess handle themselves; any other code goes to
	 * BaseFragment.
	 */
	private static final int REQUEST_CARD_RECORDS = 1002;

	private EditText cardNo;
	private EditText password;
	private TextView state;
	private TextView recordsTitle;
	/**
	 * One row per use: the consume time and the software name, separated by two spaces.
	 */
	private ArrayAdapter<String> records;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_card_status, container, false);
		cardNo = (EditText) view.findViewById(R.id.et_card_no);
		password = (EditText) view.findViewById(R.id.et_card_password);
		state = (TextView) view.findViewById(R.id.tv_card_state);
		recordsTitle = (TextView) view.findViewById(R.id.tv_card_records_title);
		records = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
		((ListView) view.findViewById(R.id.lv_card_records)).setAdapter(records);
		view.findViewById(R.id.btn_card_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request(REQUEST_CARD_RECORDS);
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_card_status);
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		if (what != REQUEST_CARD_RECORDS) {
			return super.doInBackground(what);
		}
		RequestParams params = RequestParams.signedIn(mContext);
		// The number is trimmed but the password is sent exactly as typed, so spaces in it count.
		params.put("cardNo", cardNo.getText().toString().trim());
		params.put("cardPwd", password.getText().toString());
		// The answer is parsed into a CardConsumeRecordResult, which onSuccess receives as its
		// result.
		return HttpClient.getInstance(mContext).post(ServerUrl.getUrl(mContext, ServerUrl.CARD_CONSUME_RECORDS), params,
				CardConsumeRecordResult.class);
	}

	@Override
	public void onSuccess(int what, Object result) {
		if (what != REQUEST_CARD_RECORDS) {
			super.onSuccess(what, result);
			return;
		}
		CardConsumeRecordResult answer = (CardConsumeRecordResult) result;
		// The rows are cleared first, so a refused query leaves the list empty instead of showing
		// the last card's uses.
		records.clear();
		// A null answer blanks the state; a non-zero code shows the back-end's message and empties
		// the count title.
		if (answer == null || answer.getCode() != 0) {
			state.setText(answer == null ? "" : answer.getMsg());
			recordsTitle.setText("");
			return;
		}
		// A missing list counts as zero uses. For example, a null or empty list gives 0,
		// card_state_unused and a title with 0; three records give three rows and card_state_used.
		int uses = answer.getCardConsumeRecordList() == null ? 0 : answer.getCardConsumeRecordList().size();
		for (int i = 0; i < uses; i++) {
			CardConsumeRecord record = answer.getCardConsumeRecordList().get(i);
			records.add(record.getConsumeTime() + "  " + record.getSoftName());
		}
		state.setText(uses == 0 ? R.string.card_state_unused : R.string.card_state_used);
		recordsTitle.setText(getString(R.string.mine_card_records_title, uses));
	}
}
