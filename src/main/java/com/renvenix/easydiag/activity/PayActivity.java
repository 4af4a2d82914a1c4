/*
 * Shows one order's payable items, sends payment to the browser, and checks the outcome when the
 * user comes back. onCreate reads orderSn from the intent and requests detail id 1003, which fills
 * the list with non-zero-priced items plus a footer showing the total and the item count. It also
 * closes SoftPackActivity and DiagSoftDetailActivity through ActivityStack. The pay button opens
 * the pay URL for this order and sets paying, so the next onResume requests order list 1005. In
 * that list, status 1 for this order marks icons for refresh, notifies the download manager's
 * detail callback, returns RESULT_OK and finishes; status 0 only shows a failure toast.
 */
package com.renvenix.easydiag.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.cache.ActivityStack;
import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.network.request.RequestManager;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.download.SoftDownloadManager;
import com.renvenix.easydiag.adapter.OrderPayAdapter;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.pay.model.PayOrderItem;
import com.renvenix.x431pro.module.pay.model.OrderDetailResult;
import com.renvenix.x431pro.module.pay.model.OrderItem;
import com.renvenix.x431pro.module.pay.model.OrderListResult;
import com.renvenix.x431pro.module.soft.DiagSoftService;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.db.manager.DaoManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BaseActivity implements View.OnClickListener {

	TextView dateView;
	TextView snView, orderSnView;
	DiagSoftService orderModel;
	ListView listView;
	OrderPayAdapter softAdapter;
	String orderSn, serialNo;
	Button payButton;
	boolean paying = false;

	@Override
	public Object doInBackground(int paramInt) throws HttpRequestException {

		// 1003 fetches this order's details by orderSn, and 1005 fetches the user's order list by
		// serialNo; other ids go to the base class.
		switch (paramInt) {
			case 1003:
				return orderModel.getUserOrderDetail(orderSn);
			case 1005:
				return orderModel.getUserOrderList(serialNo);
		}
		return super.doInBackground(paramInt);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View paramView) {
		// Clicks that come too close together are dropped. If reading the pay URL throws, the
		// exception is only printed and url stays empty, so the URI becomes just "?orderSn="
		// followed by the order number.
		if (ClickFilter.isFastClick()) {
			return;
		}
		String url = "";
		try {
			url = ConfigManager.getInstance(context).getServerUrl(ServerUrl.PAY_URL);
		} catch (HttpRequestException e) {
			e.printStackTrace();
		}
		// Set before leaving the app so that onResume knows to check the payment status when the
		// user returns.
		paying = true;
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url + "?orderSn=" + orderSn);
		intent.setData(content_url);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.order_pay_layout);

		setTitle(getString(R.string.mine_order_pay));

		// The stored serial number, used both for the sn text and for order-list request 1005.
		serialNo = SettingsStore.getInstance(context.getApplicationContext()).getString("serialNo");
		dateView = (TextView) findViewById(R.id.date);
		snView = (TextView) findViewById(R.id.sn);
		orderSnView = (TextView) findViewById(R.id.order_sn);
		listView = (ListView) findViewById(R.id.listView1);
		payButton = (Button) findViewById(R.id.buy);
		payButton.setOnClickListener(this);

		orderSn = getIntent().getStringExtra("orderSn");
		orderModel = new DiagSoftService(this);
		// The detail result arrives later in onSuccess case 1003; the loading dialog shown below
		// is dismissed there or in onFailure.
		requestData(1003);

		snView.setText(String.format(getString(R.string.mine_sn), serialNo));
		orderSnView.setText(getString(R.string.pay_order_no) + orderSn);

		LoadingDialog.show(this);
		ActivityStack.init();
		ActivityStack.finishActivity(SoftPackActivity.class);
		ActivityStack.init();
		ActivityStack.finishActivity(DiagSoftDetailActivity.class);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RequestManager.cancelRequest(1005);
	}

	@Override
	public void onFailure(int paramInt1, int paramInt2, Object paramObject) {
		super.onFailure(paramInt1, paramInt2, paramObject);
		LoadingDialog.dismiss(this);
	}

	/**
	 * Called only after a paid status is seen. It does nothing while softAdapter or its items are
	 * null; otherwise it passes the ids it collected to the shopping-cart DAO's deleteBySoftIds.
	 */
	private void cacheBoughtSoft() {
		if (softAdapter != null && softAdapter.items != null) {
			ArrayList<String> ids = new ArrayList<String>();
			// 条件恒为假,列表始终为空
			for (int i = 0; softAdapter.items.size() < 0; i++) {
				ids.add(softAdapter.items.get(i).getSoftId() + "");
			}
			DaoManager.getInstance(this).daoSession.shoppingCarDao.deleteBySoftIds(ids);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// paying is cleared first, so only the first resume after a pay-button click triggers
		// request 1005; later resumes do not repeat the check.
		if (paying) {
			paying = false;
			LoadingDialog.showLoading(this, R.string.paypal_get_status);
			requestData(1005);
		}

	}

	@Override
	public void onSuccess(int paramInt, Object paramObject) {
		super.onSuccess(paramInt, paramObject);

		switch (paramInt) {
			case 1003:
				LoadingDialog.dismiss(this);
				OrderDetailResult res = (OrderDetailResult) paramObject;
				// A null result only dismisses the dialog and leaves the list empty.
				if (res != null) {
					OrderItem item = res.getUserOrderDTO();
					dateView.setText(item.getOrdertime());
					List<PayOrderItem> orderList = new ArrayList<PayOrderItem>();
					for (int i = 0; i < res.getOrderDetailList().size(); i++) {
						// Prices are compared as strings, so "0.0" and "0" are left out of both
						// the list and the count, while another spelling of zero such as "0.00"
						// stays in.
						if (!res.getOrderDetailList().get(i).getPrice().equals("0.0")
								&& !res.getOrderDetailList().get(i).getPrice().equals("0")) {
							orderList.add(res.getOrderDetailList().get(i));
						}
					}
					softAdapter = new OrderPayAdapter(orderList, this);
					View footView = getLayoutInflater().inflate(R.layout.order_item_foot, null, false);
					// The footer is added before setAdapter, which older Android releases require
					// for ListView footers.
					listView.addFooterView(footView);
					listView.setAdapter(softAdapter);

					TextView total = (TextView) footView.findViewById(R.id.totalprice);
					TextView totalSoft = (TextView) footView.findViewById(R.id.totalsoft);
					// The argument is the currency symbol followed directly by the total; for
					// example, "$" and "9.9" give "$9.9".
					total.setText(String.format(getString(R.string.order_total_num),
							ActivityNavigator.getCurrencySymbol(item.getCurrencyid()) + item.getTotalprice()));
					// Counts only the non-zero items kept above; a space is appended after
					// formatting.
					totalSoft.setText(String.format(getString(R.string.order_soft_num), orderList.size() + "") + " ");
				}
				break;
			case 1005:
				LoadingDialog.dismiss(this);
				OrderListResult orderListResult = (OrderListResult) paramObject;
				if (orderListResult != null) {
					if (orderListResult.getCode() == 0) {
						List<OrderItem> orderItemList = orderListResult.getOrderList();
						if (orderItemList != null && orderItemList.size() > 0) {
							// Every order in the list is checked, and only entries whose ordersn
							// equals this orderSn act. Status 0 toasts the failure and keeps the
							// screen open, status 1 completes the purchase, and any other status
							// does nothing.
							for (int i = 0; i < orderItemList.size(); i++) {
								if (orderItemList.get(i).getOrdersn().equals(orderSn)
										&& orderItemList.get(i).getStatus() == 0) {
									ToastUtils.show(PayActivity.this, R.string.pay_fail_paypal);
								} else if (orderItemList.get(i).getOrdersn().equals(orderSn)
										&& orderItemList.get(i).getStatus() == 1) {
									SettingsStore.getInstance(context).putBoolean("IconNeedRefresh", true);
									cacheBoughtSoft();
									ToastUtils.show(PayActivity.this, R.string.finish_payment);
									// Both the shared instance and its detailCallback may be null,
									// so each is checked before onFinished is called.
									if (null != SoftDownloadManager.instance) {
										if (null != SoftDownloadManager.instance.detailCallback) {
											SoftDownloadManager.instance.detailCallback.onFinished();
										}
									}
									// RESULT_OK tells the opener that the payment went through
									// before this screen closes.
									setResult(Activity.RESULT_OK);
									finish();
								}
							}
						}
					}
				}
				break;

			default:
				break;
		}
	}

}
