/*
 * Shows one tab of orders, filtered by a status fixed at creation through newInstance's arguments.
 * The owner passes the full order list to setOrderList, which keeps only the matching orders in a
 * list shared by the inner adapter and the row click listener. Tapping an unpaid order starts
 * PayActivity with its order number as "orderSn". setOrderList can run before the view exists,
 * because the kept orders are read when the adapter is later made.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.easydiag.activity.PayActivity;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.pay.model.OrderItem;
import com.renvenix.x431pro.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the user's orders: those of one status, unpaid (0) or paid (1). A tap on an unpaid
 * order opens its payment.
 */
public class MyOrderFragment extends Fragment {
	/**
	 * Argument key under which newInstance stores the status and onCreate reads it back.
	 */
	private static final String ARG_STATUS = "status";

	/**
	 * Shared by the adapter and the click listener; row positions index it directly because the
	 * list has no header.
	 */
	private final List<OrderItem> orders = new ArrayList<>();
	private int status;
	private OrderAdapter adapter;
	private TextView emptyView;

	/**
	 * A tab of the orders with the status: OrderItem.STATUS_UNPAID or OrderItem.STATUS_PAID.
	 */
	public static MyOrderFragment newInstance(int status) {
		MyOrderFragment fragment = new MyOrderFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_STATUS, status);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A tab created without arguments defaults to unpaid orders.
		status = getArguments() == null ? OrderItem.STATUS_UNPAID : getArguments().getInt(ARG_STATUS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_order_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.order_list);
		emptyView = (TextView) view.findViewById(R.id.order_empty);
		// The empty text shows in place of the list whenever the adapter's count is 0.
		listView.setEmptyView(emptyView);
		adapter = new OrderAdapter(inflater.getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				OrderItem order = orders.get(position);
				// Taps on paid orders do nothing, and getActivity() is checked because a detached
				// fragment has no activity to start from.
				if (order.getStatus() == OrderItem.STATUS_UNPAID && getActivity() != null) {
					Intent intent = new Intent(getActivity(), PayActivity.class);
					intent.putExtra("orderSn", order.getOrdersn());
					startActivity(intent);
				}
			}
		});
		return view;
	}

	/**
	 * Shows this tab's orders out of the list given; the rest are passed over.
	 */
	public void setOrderList(List<OrderItem> orderList) {
		// Cleared first, so each call replaces the tab's orders instead of appending; a null list
		// leaves the tab empty.
		orders.clear();
		if (orderList != null) {
			for (OrderItem order : orderList) {
				if (order.getStatus() == status) {
					orders.add(order);
				}
			}
		}
		// Before onCreateView the adapter is still null; the orders kept here appear once it is
		// made, since getCount reads the same list.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private final class OrderAdapter extends BaseAdapter {
		private final Context context;

		OrderAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row gets all four texts set again, so it never keeps values from its
			// earlier order.
			View row = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.my_order_item, parent, false);
			// The total is the currency symbol placed directly before the price and inserted into
			// order_total_num; for example, symbol "$" and price "20" become "$20".
			OrderItem order = orders.get(position);
			((TextView) row.findViewById(R.id.order_sn)).setText(context.getString(R.string.pay_order_no) + order.getOrdersn());
			((TextView) row.findViewById(R.id.date)).setText(order.getOrdertime());
			((TextView) row.findViewById(R.id.totalprice)).setText(String.format(context.getString(R.string.order_total_num),
					ActivityNavigator.getCurrencySymbol(order.getCurrencyid()) + order.getTotalprice()));
			((TextView) row.findViewById(R.id.order_status)).setText(order.getStatus() == OrderItem.STATUS_PAID
					? R.string.mine_order_paid : R.string.mine_order_unpaid);
			return row;
		}
	}
}
