/*
 * Loads two lists for one connector serial number: its orders through DiagSoftService and its card
 * uses through a signed-in POST. Both requests start together in onActivityCreated behind one
 * loading dialog. Results never update views directly; they are posted to the handler as messages
 * carrying the request code as arg1. The static helpers rebuild each adapter and title from the
 * lists, and each one copes with views not yet made and with null lists.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.renvenix.x431pro.module.pay.model.OrderItem;
import com.renvenix.x431pro.module.soft.DiagSoftService;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders and recharge-card uses of the connector given as "serialNo". The answers go to
 * MineMessageHandler (what 100 success, 101 error; arg1 1002 card uses, 1003 orders).
 */
public class MyOrderFragment2 extends BaseFragment {
	/**
	 * Besides choosing the request in doInBackground, these codes travel as arg1 of the handler
	 * messages.
	 */
	private static final int REQUEST_CARD_RECORDS = 1002;
	private static final int REQUEST_ORDERS = 1003;

	/**
	 * Read by refreshCardRecords and updateCardRecordViews, which treat a null list as empty.
	 */
	List<CardConsumeRecord> cardRecords = new ArrayList<CardConsumeRecord>();
	List<OrderItem> orderList = new ArrayList<OrderItem>();
	private String serialNo;
	private final Handler handler = new MineMessageHandler(this);
	private ArrayAdapter<String> orderAdapter;
	private ArrayAdapter<String> cardAdapter;
	private TextView ordersTitle;
	private TextView cardRecordsTitle;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_my_order2, container, false);
		ordersTitle = (TextView) view.findViewById(R.id.tv_orders_title);
		cardRecordsTitle = (TextView) view.findViewById(R.id.tv_card_records_title);
		// Both adapters start empty; refreshOrderList and refreshCardRecords fill them.
		orderAdapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
		cardAdapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1);
		((ListView) view.findViewById(R.id.lv_orders)).setAdapter(orderAdapter);
		((ListView) view.findViewById(R.id.lv_card_records)).setAdapter(cardAdapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_my_order);
		Bundle args = getBundle();
		// With no bundle the serial number stays null and is still sent with both requests.
		serialNo = args == null ? null : args.getString("serialNo");
		// The titles show a count of 0 until the answers arrive.
		updateOrderViews(this);
		updateCardRecordViews(this);
		LoadingDialog.show(mContext);
		// Both requests go out back to back under the single dialog shown just before.
		request(REQUEST_ORDERS);
		request(REQUEST_CARD_RECORDS);
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		switch (what) {
		case REQUEST_ORDERS:
			return new DiagSoftService(mContext).getUserOrderList(serialNo);
		case REQUEST_CARD_RECORDS:
			// The card-use request sends the serial number as "serialNo" on a signed-in parameter
			// set and parses the answer as CardConsumeRecordResult.
			RequestParams params = RequestParams.signedIn(mContext);
			params.put("serialNo", serialNo);
			return HttpClient.getInstance(mContext).post(ServerUrl.getUrl(mContext, ServerUrl.CARD_CONSUME_RECORDS),
					params, CardConsumeRecordResult.class);
		default:
			return super.doInBackground(what);
		}
	}

	@Override
	public void onSuccess(int what, Object result) {
		// A null result becomes a failure with status 0 and a null message, so the handler gets
		// message 101 instead of 100 with a null object.
		if (result == null) {
			onFailure(what, 0, null);
			return;
		}
		// Message 100 carries the request code as arg1, 0 as arg2 and the result as obj.
		handler.obtainMessage(100, what, 0, result).sendToTarget();
	}

	@Override
	public void onFailure(int what, int status, Object message) {
		// The base failure handling runs first; message 101 then carries the request code as arg1
		// and the status as arg2.
		super.onFailure(what, status, message);
		handler.obtainMessage(101, what, status, message).sendToTarget();
	}

	static void refreshOrderList(MyOrderFragment2 fragment) {
		// The adapter is null until onCreateFragmentView, so an early call does nothing.
		if (fragment.orderAdapter == null) {
			return;
		}
		// Rebuilt from scratch; each order becomes one line of order number, time, currency symbol
		// with price, and paid or unpaid status, separated by two spaces.
		fragment.orderAdapter.clear();
		if (fragment.orderList != null) {
			for (OrderItem order : fragment.orderList) {
				fragment.orderAdapter.add(order.getOrdersn() + "  " + order.getOrdertime() + "  "
						+ ActivityNavigator.getCurrencySymbol(order.getCurrencyid()) + order.getTotalprice() + "  "
						+ fragment.getString(order.getStatus() == OrderItem.STATUS_PAID ? R.string.mine_order_paid
								: R.string.mine_order_unpaid));
			}
		}
	}

	static void updateOrderViews(MyOrderFragment2 fragment) {
		// The title's format string receives the order count, with 0 for a null list.
		if (fragment.ordersTitle != null) {
			fragment.ordersTitle.setText(fragment.getString(R.string.mine_orders_title,
					fragment.orderList == null ? 0 : fragment.orderList.size()));
		}
	}

	static void refreshCardRecords(MyOrderFragment2 fragment) {
		if (fragment.cardAdapter == null) {
			return;
		}
		// Each card use becomes one line of card number, use time and software name, separated by
		// two spaces.
		fragment.cardAdapter.clear();
		if (fragment.cardRecords != null) {
			for (CardConsumeRecord record : fragment.cardRecords) {
				fragment.cardAdapter.add(record.getCardNo() + "  " + record.getConsumeTime() + "  " + record.getSoftName());
			}
		}
	}

	static void updateCardRecordViews(MyOrderFragment2 fragment) {
		// Same null handling as updateOrderViews, applied to the card-use count.
		if (fragment.cardRecordsTitle != null) {
			fragment.cardRecordsTitle.setText(fragment.getString(R.string.mine_card_records_title,
					fragment.cardRecords == null ? 0 : fragment.cardRecords.size()));
		}
	}
}
