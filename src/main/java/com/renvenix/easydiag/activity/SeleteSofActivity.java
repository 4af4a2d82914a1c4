/*
 * Lets the user choose exactly as many items as a soft package allows, then creates the order.
 * onCreate takes the SoftPackage from the intent extra "pack", reads the stored serial and
 * requests the package contents. A successful load builds the selection adapter. The buy button
 * places a wallet order from the adapter's selected items only when their count equals the package
 * amount. A successful order opens PayActivity with the new order number and closes this screen
 * through ActivityStack.
 */
package com.renvenix.easydiag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.easydiag.adapter.PackageItemAdapter;
import com.renvenix.framework.cache.ActivityStack;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.network.request.RequestManager;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.soft.model.SoftOrderItem;
import com.renvenix.x431pro.module.soft.model.SoftPackageDetailResult;
import com.renvenix.x431pro.module.pay.model.OrderCreateResult;
import com.renvenix.x431pro.module.soft.DiagSoftService;
import com.renvenix.x431pro.module.soft.SoftPackage;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.db.ShoppingCarDao;
import com.renvenix.x431pro.utils.db.manager.DaoManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

public class SeleteSofActivity extends BaseActivity implements View.OnClickListener {

	SoftPackage softPack;
	List<SoftOrderItem> packageDetails;
	ListView listView;
	Button buyButton;
	PackageItemAdapter softAdapter;
	DiagSoftService orderModel;
	ShoppingCarDao cartDao;
	TextView totalView;
	String serialNo;

	@Override
	public Object doInBackground(int paramInt) throws HttpRequestException {

		// Any id other than 1002 fetches the package details, so 1004 takes the default branch. Id
		// 1002 reads softAdapter.selectedItems, and onClick only requests 1002 once softAdapter
		// exists.
		switch (paramInt) {
			case 1002:
				return orderModel.createPackageOrderWithWallet(softPack.getSoftPackageId() + "", serialNo,
						softAdapter.selectedItems);
			default:
				return orderModel.getSoftPackageDetail(serialNo, softPack.getSoftPackageId() + "");
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.fast_buy:
				// Nothing happens until the package list has loaded, since softAdapter is only set
				// then, or when the click comes too fast.
				if (softAdapter != null && !ClickFilter.isFastClick()) {
					// Example with an amount of 3: selecting 3 places the order, selecting 4 shows
					// the max-count message and selecting 2 the min-count message, both filled
					// with 3.
					if (softPack.getAmount() == softAdapter.selectedItems.size()) {
						LoadingDialog.show(this);
						requestData(1002);
					} else {
						if (softAdapter.selectedItems.size() > softPack.getAmount()) {
							ToastUtils.show(this,
									String.format(getString(R.string.selete_max_num), softPack.getAmount() + ""));
						} else {
							ToastUtils.show(this,
									String.format(getString(R.string.selete_min_num), softPack.getAmount() + ""));
						}
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.soft_pack_select_layout);

		softPack = (SoftPackage) getIntent().getSerializableExtra("pack");
		serialNo = SettingsStore.getInstance(context.getApplicationContext()).getString("serialNo");
		listView = (ListView) findViewById(R.id.listView1);
		orderModel = new DiagSoftService(this);
		buyButton = (Button) findViewById(R.id.fast_buy);
		buyButton.setOnClickListener(this);
		cartDao = DaoManager.getInstance(this).daoSession.shoppingCarDao;
		totalView = (TextView) findViewById(R.id.tv_right);

		setTitle(R.string.buy_soft);

		LoadingDialog.show(this);
		// 1004 is not matched in doInBackground or onSuccess, so both handle it in their default
		// branch, which loads and shows the package contents.
		requestData(1004);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancels both request ids this screen can start.
		RequestManager.cancelRequest(1002);
		RequestManager.cancelRequest(1004);
	}

	@Override
	public void onFailure(int paramInt1, int paramInt2, Object paramObject) {
		super.onFailure(paramInt1, paramInt2, paramObject);
		LoadingDialog.dismiss(this);
	}

	@Override
	public void onSuccess(int paramInt, Object paramObject) {
		super.onSuccess(paramInt, paramObject);
		// The dialog is dismissed for every id before the result is examined.
		LoadingDialog.dismiss(this);
		switch (paramInt) {
			case 1002:
				OrderCreateResult result = (OrderCreateResult) paramObject;
				if (result != null) {
					// Code 0 is success, -1 gets its own error message, and any other code gets
					// the generic buy-failed message; a null result shows nothing.
					if (result.getCode() == 0) {
						// 逐项读取价格,结果未使用
						for (int i = 0; i < softAdapter.selectedItems.size(); i++) {
							softAdapter.selectedItems.get(i).getPrice();
						}

						String code = result.getOrdersn();
						Intent intent = new Intent(SeleteSofActivity.this, PayActivity.class);
						intent.putExtra("orderSn", code);
						// PayActivity, once created, also closes SoftPackActivity and
						// DiagSoftDetailActivity.
						startActivity(intent);
						ActivityStack.init();
						ActivityStack.finishCurrent();
					} else if (result.getCode() == -1) {
						Toast.makeText(SeleteSofActivity.this, R.string.feedback_error_tips_658, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SeleteSofActivity.this, R.string.buy_fail, Toast.LENGTH_SHORT).show();
					}
				}
				break;

			default:
				SoftPackageDetailResult spResult = (SoftPackageDetailResult) paramObject;
				if (spResult != null) {
					packageDetails = spResult.getPackageDetailList();

					// The adapter is built only when the list has at least one entry and the first
					// entry has a name; otherwise softAdapter stays null and the buy button does
					// nothing. The package amount is passed to the adapter as well.
					if (packageDetails != null && !packageDetails.isEmpty()
							&& packageDetails.get(0).getSoftName() != null) {
						softAdapter = new PackageItemAdapter(packageDetails, this, softPack.getAmount());
						listView.setAdapter(softAdapter);
						softAdapter.selectionListener = new SelectChangeListener(this);
					}
				}
				break;
		}
	}
}
