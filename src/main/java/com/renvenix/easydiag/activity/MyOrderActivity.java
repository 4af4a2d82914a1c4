/*
 * Shows the user's orders on two tabs, unpaid and paid, each a MyOrderFragment in a ViewPager
 * under a sliding tab strip. onCreate resolves the serial number, shows a loading dialog and
 * requests id 1005, which doInBackground answers with the user's order list. onSuccess and
 * onFailure both dismiss the dialog. On success the same full list is handed to both fragments,
 * reached through references the pager adapter keeps.
 */
package com.renvenix.easydiag.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.renvenix.easydiag.base.BaseActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.request.RequestManager;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.mine.MyOrderFragment;
import com.renvenix.x431pro.common.ThemeHelper;
import com.renvenix.x431pro.module.pay.model.OrderItem;
import com.renvenix.x431pro.module.pay.model.OrderListResult;
import com.renvenix.x431pro.module.soft.DiagSoftService;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

public class MyOrderActivity extends BaseActivity {

	PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	String serialNo;
	DiagSoftService orderModel;

	@Override
	public Object doInBackground(int paramInt) throws HttpRequestException {

		// Only id 1005 is handled here; any other id is passed to the base implementation.
		switch (paramInt) {
			case 1005:
				return orderModel.getUserOrderList(serialNo);
		}
		return super.doInBackground(paramInt);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_my_order);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);

		setTitle(R.string.mine_my_order);
		orderModel = new DiagSoftService(this);

		tabStrip.setShouldExpand(true);
		tabStrip.setIsdividerPaddingShow(false);
		// Tab 0, the unpaid page, starts highlighted to match the pager's first page.
		tabStrip.highlightSelectedTab(0);

		tabStrip.setTextColorResource(ThemeHelper.getThemeColor(this));
		tabStrip.setIndicatorColorResource(R.color.carion_tab);
		tabStrip.setIndicatorHeight(3);
		tabStrip.setTextSize(15);

		// Kept in a field so onSuccess can reach the two fragments through it.
		pagerAdapter = new MyOrderPagerAdapter(this.getSupportFragmentManager());

		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// With only two pages, this keeps both fragments alive once created, so either one can
		// receive the order list.
		viewPager.setOffscreenPageLimit(2);

		// Must be read before requestData(1005), because doInBackground sends serialNo: the one
		// the opener hands on, else the stored one.
		serialNo = getIntent().getStringExtra("serialNo");
		if (TextUtils.isEmpty(serialNo)) {
			serialNo = SettingsStore.getInstance(context.getApplicationContext()).getString("serialNo");
		}

		LoadingDialog.show(this, getString(R.string.refresh_txt));
		requestData(1005);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the pending order-list request when the screen is destroyed.
		RequestManager.cancelRequest(1005);
	}

	@Override
	public void onFailure(int paramInt1, int paramInt2, Object paramObject) {
		super.onFailure(paramInt1, paramInt2, paramObject);
		LoadingDialog.dismiss(this);
	}

	@Override
	public void onSuccess(int paramInt, Object paramObject) {
		super.onSuccess(paramInt, paramObject);
		LoadingDialog.dismiss(this);
		if (paramInt == 1005) {
			OrderListResult res = (OrderListResult) paramObject;

			// The list is used only when the result exists, its code is 0 and the list is
			// non-null; otherwise the tabs keep what they already show. Both tabs get the same
			// whole list, not a split of it.
			if (res != null && res.getCode() == 0 && res.getOrderList() != null) {
				List<OrderItem> orderList = res.getOrderList();
				pagerAdapter.unpaidFragment.setOrderList(orderList);
				pagerAdapter.paidFragment.setOrderList(orderList);
			} // end if
		} // end if 1005
	}

	MyOrderPagerAdapter pagerAdapter;

	/**
	 * Page 0 is the unpaid fragment and page 1 the paid one; it keeps references to both so the
	 * activity can push data into them.
	 */
	final class MyOrderPagerAdapter extends FragmentPagerAdapter {

		public MyOrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		MyOrderFragment unpaidFragment;

		MyOrderFragment paidFragment;

		@Override
		public final Fragment getItem(int position) {
			switch (position) {
				case 0:
					unpaidFragment = MyOrderFragment.newInstance(0);
					return unpaidFragment;
				case 1:
					paidFragment = MyOrderFragment.newInstance(1);
					return paidFragment;

				default:
					break;
			}
			return null;
		}

		/**
		 * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
		 * that position yet, and after recreation it reattaches the existing one. Recording the
		 * returned item here keeps unpaidFragment and paidFragment pointing at the fragments
		 * actually shown.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				unpaidFragment = (MyOrderFragment) item;
			} else if (position == 1) {
				paidFragment = (MyOrderFragment) item;
			}
			return item;
		}

		@Override
		public final int getCount() {
			// Must stay in step with getItem and getPageTitle, which cover positions 0 and 1 only.
			return 2;
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return getString(R.string.mine_order_unpaid);
				case 1:
					return getString(R.string.mine_order_paid);

				default:
					break;
			}
			return null;
		}
	}
}
