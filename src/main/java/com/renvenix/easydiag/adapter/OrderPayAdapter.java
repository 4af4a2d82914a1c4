/*
 * Displays a read-only list of pay-order items, one recycled row per item. Each row shows the
 * software name in two text views, the price and an optional version line, and hides the language
 * view. Rows reuse a holder stored in the view tag.
 */
package com.renvenix.easydiag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.pay.model.PayOrderItem;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.List;

public final class OrderPayAdapter extends BaseAdapter {

	public List<PayOrderItem> items;
	public Context context;

	public OrderPayAdapter(List<PayOrderItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list must be non-null here; getCount returns zero when it is null, so the list view
		// asks for no rows then.
		final PayOrderItem item = items.get(position);
		OrderPayViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_pay_item, null);
			holder = new OrderPayViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderPayViewHolder) convertView.getTag();
		}

		holder.nameView.setText(item.getSoftName());
		holder.nameView2.setText(item.getSoftName());
		holder.languageView.setVisibility(View.GONE);

		// 货币、价格
		holder.priceView.setText(ActivityNavigator.getCurrencySymbol(item.getCurrencyId())
				+ item.getPrice());

		// 版本
		if (!StringUtils.isEmpty(item.getVersion())) {
			// With a non-empty version such as "2.10", the text is the tv_carver string, a colon
			// and "2.10"; the else branch both hides and clears the view, so a recycled row shows
			// no stale version.
			holder.versionView.setText(context.getString(R.string.tv_carver)
					+ ":" + item.getVersion());
			holder.versionView.setVisibility(View.VISIBLE);
		} else {
			holder.versionView.setVisibility(View.GONE);
			holder.versionView.setText("");
		}

		return convertView;
	}

	/**
	 * Looks up the five text views of the order_pay_item layout once per inflated row.
	 */
	final static class OrderPayViewHolder {
		TextView nameView;
		TextView nameView2;
		TextView priceView;
		TextView versionView;
		TextView languageView;

		OrderPayViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.soft_name);
			nameView2 = (TextView) view.findViewById(R.id.soft_name2);
			priceView = (TextView) view.findViewById(R.id.price);
			versionView = (TextView) view.findViewById(R.id.version_code);
			languageView = (TextView) view.findViewById(R.id.language);
		}
	}
}
