/*
 * Feeds a ListView of diagnostic trouble codes from the public mItems list, binding each item's
 * description, code, status and system name into a recycled row. The mShowSystemName flag shows or
 * hides the system-name column on every row, and callers set it before the list refreshes. An
 * unset list yields zero rows.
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
 * <p>故障码列表适配器</p>
 * 
 */
public final class DtcAdapter extends BaseAdapter {

	/** 上下文 */
	private Context mContext;
	private LayoutInflater mInflater;
	/** 是否显示系统名 */
	public boolean mShowSystemName = false;
	// 数据集
	public List<com.renvenix.x431pro.module.history.model.DtcItem> mItems;

	/**
	 * Reassigned on each getView call, so it only holds the row currently being bound.
	 */
	private ViewHolder mHolder;

	public DtcAdapter(Context context) {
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
					R.layout.history_diag_show_dtc_listview_item, null);
			mHolder.descriptionView = (TextView) convertView
					.findViewById(R.id.tv_show_dtc_des);
			mHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_show_dtc_name);
			mHolder.statusView = (TextView) convertView
					.findViewById(R.id.tv_show_dtc_status);
			mHolder.systemView = (TextView) convertView
					.findViewById(R.id.tv_show_dtc_sys);

			// 将这一个项保存在convertView中
			convertView.setTag(mHolder);
		} else {
			// 从convertView重获取这一个项
			mHolder = (ViewHolder) convertView.getTag();
		}

		// 设置每一项中的控件内容
		if (mItems != null) {
			// 将描述中的CONSULT HANDBOOK替换成查询手册
			String description = mItems.get(arg0).getDescription().trim();

			// The description is trimmed first, so surrounding spaces still match. Only the exact
			// text CONSULT HANDBOOK is replaced with the localized string, and any other text is
			// shown unchanged.
			if (description.equals("CONSULT HANDBOOK")) {
				description = mContext
						.getString(R.string.diagnose_consult_handbook);
			}
			mHolder.descriptionView.setText(description);
			mHolder.nameView.setText(mItems.get(arg0).getDTC());
			mHolder.statusView.setText(mItems.get(arg0).getStatus());
			mHolder.systemView.setText(mItems.get(arg0).getSystemName());
		}

		// Visibility is applied on every bind, outside the null check, because a recycled row
		// keeps whatever visibility its previous bind set.
		mHolder.systemView.setVisibility(mShowSystemName ? View.VISIBLE
				: View.GONE);

		return convertView;
	}

	public final class ViewHolder {
		/** 故障码描述 */
		public TextView descriptionView;
		/** 故障码 */
		public TextView nameView;
		/** 故障码状态 */
		public TextView statusView;
		/** 系统名 */
		public TextView systemView;
	}
}
