/*
 * Lists software items with a check box, a version line and a detail link, and lets the user
 * select up to maxCount items into selectedItems. Taps on the check box or the row go through
 * SoftCheckBoxClickListener and SoftRowClickListener, which update each item's isCheck field and
 * the shared selection. The detail link opens a detail screen through SoftDetailClickListener.
 * Unlike the package adapter, it hides the price and offers no selection callback.
 */
package com.renvenix.easydiag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.soft.model.SoftInfo;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SoftItemAdapter extends BaseAdapter {

    public List<SoftInfo> items;
    public List<SoftInfo> selectedItems;
    public Context context;
    /**
     * Read by the listeners; once the selection reaches this size, further checks are blocked.
     */
    int maxCount;

    public SoftItemAdapter(List<SoftInfo> items, Context context, int maxCount) {
        this.items = items;
        this.context = context;
        this.maxCount = maxCount;
        selectedItems = new ArrayList<>();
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
        final SoftInfo item = items.get(position);
        SoftItemViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.order_pay_item, null);
            holder = new SoftItemViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (SoftItemViewHolder) convertView.getTag();

        // All three listeners are rebuilt on each bind, so a recycled row acts on its current item
        // and not on the one it showed before.
        holder.checkBox
                .setOnClickListener(new SoftCheckBoxClickListener(this, holder, item));
        convertView.setOnClickListener(new SoftRowClickListener(this, holder, item));
        holder.detailView.setOnClickListener(new SoftDetailClickListener(this, item));

        holder.nameView.setText(item.getSoftName());
        holder.nameView2.setText(item.getSoftName());
        holder.versionView.setVisibility(View.VISIBLE);
        holder.languageView.setVisibility(View.GONE);
        holder.priceView.setVisibility(View.GONE);

        // The version comes from getMaxVersionNo; when it is empty, the line is hidden and cleared
        // so no earlier row's text remains.
        if (!StringUtils.isEmpty(item.getMaxVersionNo())) {
            holder.versionView.setText(context.getString(R.string.tv_carver) + ":"
                    + item.getMaxVersionNo());
            holder.versionView.setVisibility(View.VISIBLE);
        } else {
            holder.versionView.setVisibility(View.GONE);
            holder.versionView.setText("");
        }

        // Set after the click listeners are attached; setChecked does not trigger click listeners,
        // so binding never changes selectedItems.
        holder.checkBox.setChecked(item.isCheck);
        return convertView;
    }

    final static class SoftItemViewHolder {
        TextView nameView;
        TextView nameView2;
        TextView priceView;
        TextView versionView;
        TextView languageView;
        CheckBox checkBox;
        TextView detailView;

        /**
         * Finds the shared row views and makes the check box and the detail link visible for this
         * adapter.
         */
        SoftItemViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.soft_name);
            nameView2 = (TextView) view.findViewById(R.id.soft_name2);
            priceView = (TextView) view.findViewById(R.id.price);
            versionView = (TextView) view.findViewById(R.id.version_code);
            languageView = (TextView) view.findViewById(R.id.language);
            checkBox = (CheckBox) view.findViewById(R.id.seleteBox);
            checkBox.setVisibility(View.VISIBLE);
            detailView = (TextView) view.findViewById(R.id.order_item_detail);
            detailView.setVisibility(View.VISIBLE);
        }
    }
}
