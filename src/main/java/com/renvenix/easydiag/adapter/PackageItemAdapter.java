/*
 * Shows order items in rows with a visible check box and lets the user pick up to maxCount of
 * them. selectedItems holds the selection and is changed by PackageCheckBoxClickListener and
 * PackageRowClickListener. Those listeners also keep each item's check flag in step and notify
 * selectionListener. selectedItems starts empty, whatever flags the items already carry.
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
import com.renvenix.x431pro.module.soft.model.SoftOrderItem;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PackageItemAdapter extends BaseAdapter {

    public List<SoftOrderItem> items;
    public List<SoftOrderItem> selectedItems;
    public Context context;
    /**
     * Optional; the click listeners skip the callback while it is null.
     */
    public OnSelectionChangedListener selectionListener;
    /**
     * Package-private so the listeners can read it; they compare it for equality against the
     * selection size.
     */
    int maxCount;

    public PackageItemAdapter(List<SoftOrderItem> items, Context context, int maxCount) {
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
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final SoftOrderItem item = items.get(position);
        PackageViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_pay_item, null);
            holder = new PackageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PackageViewHolder) convertView.getTag();
        }

        // New listeners are bound on every call because a recycled row may now show a different
        // item; binding them before setChecked causes no selection change, since setChecked does
        // not fire click listeners.
        holder.checkBox.setOnClickListener(new PackageCheckBoxClickListener(this, holder, item));
        convertView.setOnClickListener(new PackageRowClickListener(this, holder, item));

        holder.nameView.setText(item.getSoftName());
        holder.nameView2.setText(item.getSoftName());
        // Made visible here, then hidden again below when the item has no version.
        holder.versionView.setVisibility(View.VISIBLE);
        holder.languageView.setVisibility(View.GONE);

        // 货币、价格
        holder.priceView.setText(ActivityNavigator.getCurrencySymbol(item.getCurrencyId()) + item.getPrice());

        // 版本
        if (!StringUtils.isEmpty(item.getVersion())) {
            holder.versionView.setText(context.getString(R.string.tv_carver) + ":" + item.getVersion());
            holder.versionView.setVisibility(View.VISIBLE);
        } else {
            holder.versionView.setVisibility(View.GONE);
            holder.versionView.setText("");
        }

        // Restores the box from the item's own flag, which the listeners keep current, so a
        // recycled row never shows the previous item's state.
        holder.checkBox.setChecked(item.isCheck());

        return convertView;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /**
     * Also forces the check box visible, since the shared order_pay_item layout is used by
     * OrderPayAdapter as well, which leaves the box untouched.
     */
    final static class PackageViewHolder {
        TextView nameView;
        TextView nameView2;
        TextView priceView;
        TextView versionView;
        TextView languageView;
        CheckBox checkBox;

        PackageViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.soft_name);
            nameView2 = (TextView) view.findViewById(R.id.soft_name2);
            priceView = (TextView) view.findViewById(R.id.price);
            versionView = (TextView) view.findViewById(R.id.version_code);
            languageView = (TextView) view.findViewById(R.id.language);
            checkBox = (CheckBox) view.findViewById(R.id.seleteBox);
            checkBox.setVisibility(View.VISIBLE);
        }
    }
}
