/*
 * Fetches the software packages offered for this device's serial number and lists them with name,
 * description and price; tapping a row opens SeleteSofActivity with that package. onCreate shows a
 * loading dialog and starts request 1005, and doInBackground asks DiagSoftService for the package
 * list. onSuccess or onFailure then closes the dialog. The inner adapter reads the activity's
 * softPacks field directly, so the list shows whatever onSuccess stored there.
 */
package com.renvenix.easydiag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.request.RequestManager;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.soft.DiagSoftService;
import com.renvenix.x431pro.module.soft.SoftPackage;
import com.renvenix.x431pro.module.soft.model.SoftInfoResult;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

/**
 * 优惠套餐，软件合订本
 * 
 */
public class SoftPackActivity extends BaseActivity {

	ListView packListView;
	DiagSoftService packageModule;
	List<SoftPackage> softPacks;
	String serialNo;

	
	/**
	 * 请求软件套餐列表
	 */
	@Override
	public Object doInBackground(int tag) throws HttpRequestException {
		// The tag is not checked, so any tag passed to requestData fetches the package list.
		return packageModule.getSoftPackageBaseInfo(serialNo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_leftmenu);
		setTitle(R.string.buy_soft);
		packListView = (ListView) this.findViewById(R.id.listView1);
		packageModule = new DiagSoftService(this);
		// The serial number must be set before requestData below, because doInBackground sends it.
		serialNo = SettingsStore.getInstance(context.getApplicationContext()).get("serialNo");
		LoadingDialog.show(this);
		requestData(1005);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//销毁页面时取消请求
		RequestManager.cancelRequest(1005);
	}

	@Override
	public void onFailure(int tag, int erroCode, Object message) {
		super.onFailure(tag, erroCode, message);
		LoadingDialog.dismiss(this);
	}

	@Override
	public void onSuccess(int tag, Object obj) {
		super.onSuccess(tag, obj);
		LoadingDialog.dismiss(this);
		SoftInfoResult result = (SoftInfoResult) obj;
		// The list is filled only when the result exists, its code is 0 and it carries a package
		// list; otherwise the screen stays empty.
		if (result != null && result.getCode() == 0 && result.getSoftPackageBaseList() != null) {
			softPacks = result.getSoftPackageBaseList();
			// Only the first package's name is checked for null before the adapter is attached.
			if (!softPacks.isEmpty() && softPacks.get(0).getSoftPackageName() != null) {
				SoftPackAdapter adapter = new SoftPackAdapter();
				packListView.setAdapter(adapter);
			}

		}
	}

	final class SoftPackClickListener implements View.OnClickListener {

		SoftPackage softPack;
		SoftPackAdapter adapter;

		SoftPackClickListener(SoftPackAdapter adapter, SoftPackage softPack) {
			this.adapter = adapter;
			this.softPack = softPack;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(SoftPackActivity.this, SeleteSofActivity.class);
			// The package is passed under the key pack; putExtra accepts it only as a Serializable
			// or Parcelable object.
			intent.putExtra("pack", softPack);
			SoftPackActivity.this.startActivity(intent);
		}
	}

	final class SoftPackAdapter extends BaseAdapter {

		SoftPackAdapter() {
		}

		@Override
		public final int getCount() {
			// Before a successful response softPacks is null, so the list reports no rows.
			if (softPacks == null) {
				return 0;
			}
			return softPacks.size();
		}

		@Override
		public final Object getItem(int position) {
			if (softPacks == null) {
				return null;
			}
			return softPacks.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View view, ViewGroup parent) {

			SoftPackage softPack = softPacks.get(position);
			view = getLayoutInflater().inflate(R.layout.soft_pack_item, null, false);
			TextView packNameTextView=(TextView) view.findViewById(R.id.softpackname);
			TextView price=(TextView) view.findViewById(R.id.price);
			TextView desc=(TextView) view.findViewById(R.id.softpackdec);
			 packNameTextView.setText(softPack.getSoftPackageName());
			desc.setText(softPack.getSoftPackageDesc());
			// The price is the currency symbol for the package's currency id followed by its total
			// price; for example, a symbol $ and a total of 99 give $99.
			String money=ActivityNavigator.getCurrencySymbol(softPack.getCurrencyId());
			price.setText(money+softPack.getTotalPrice());
			view.setOnClickListener(new SoftPackClickListener(this, softPack));
			return view;
		}
	}

}
