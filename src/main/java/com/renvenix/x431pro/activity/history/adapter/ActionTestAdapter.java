/*
 * Feeds a ListView with action-test results from the public mItems list, showing each entry's name
 * and result text in a row inflated from history_diag_show_action_test_listview_item. Callers
 * assign mItems directly, and an unset list reports zero rows. Rows are recycled, and their
 * ViewHolder is kept in the view's tag.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

import java.util.List;

/**
 * <p>动作测试列表适配器</p>
 * 
 */
public final class ActionTestAdapter extends BaseAdapter {

	/** 上下文 */
	private Context mContext;
	private LayoutInflater mInflater;
	// 数据集
	public List<com.renvenix.x431pro.module.history.model.DiagActionResult> mItems;

	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound and
	 * carries no state between rows.
	 */
	private ViewHolder mHolder;

	public ActionTestAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return mItems.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Row ids are just positions, so an id moves with the row when items are inserted or
		// removed.
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		// 创建view
		if (convertView == null) {
			// 创建一项
			mHolder = new ViewHolder();
			// 加载一项布局文件
			convertView = mInflater.inflate(
					R.layout.history_diag_show_action_test_listview_item, null);
			mHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_show_dtc_name);
			mHolder.statusView = (TextView) convertView
					.findViewById(R.id.tv_show_dtc_status);

			// 将这一个项保存在convertView中
			convertView.setTag(mHolder);
		} else {
			// 从convertView重获取这一个项
			mHolder = (ViewHolder) convertView.getTag();
		}

		// 设置每一项中的控件内容
		if (mItems != null) {
			mHolder.nameView.setText(mItems.get(arg0).getName());
			mHolder.statusView.setText(mItems.get(arg0).getResult());
		}

		return convertView;
	}

	public final class ViewHolder {
		/** 动作测试项目名 */
		public TextView nameView;
		/** 动作测试结果 */
		public TextView statusView;
	}
}
