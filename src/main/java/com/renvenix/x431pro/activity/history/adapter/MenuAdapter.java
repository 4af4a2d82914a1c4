/*
 * Feeds the left-hand date menu, where each row shows a date string from dates followed by that
 * date's record count from countMap in parentheses. The row at selectedIndex is highlighted.
 * Callers fill dates and countMap directly, then call setSelectedIndex to move the highlight,
 * which redraws the list. Colors are applied on every bind, so recycled rows never keep a stale
 * highlight.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

import java.util.HashMap;
import java.util.List;

/**
 * Description:日期适配器，填充左侧菜单日期
 * 
 */
public final class MenuAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * A value of -1 highlights no row, since no position equals it.
     */
    private int selectedIndex = -1;
    public List<String> dates;// 日期
    public HashMap<String, Integer> countMap;// 每个日期对应数据的个数

    private ViewHolder holder;

    public MenuAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        dates = null;
    }

    /**
     * Stores the new index and calls notifyDataSetChanged so every visible row rebinds and
     * recolors. Passing -1 clears the highlight.
     */
    public void setSelectedIndex(int idx) {
        selectedIndex = idx;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dates != null ? dates.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return dates.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        // 创建view
        if (convertView == null) {
            // 创建一项
            holder = new ViewHolder();

            // 加载一项布局文件
            convertView = mInflater.inflate(R.layout.history_first_menu_list_item, null);
            holder.tipView = (View) convertView.findViewById(R.id.tip);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_show_date);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_show_number);
            if (dates != null) {
                // countMap is looked up by the date text. For example, a count of 5 gives (5), and
                // a date missing from the map gives a null Integer, which String.valueOf renders
                // as (null).
                String number = "(" + String.valueOf(countMap.get(dates.get(arg0))) + ")";
                holder.dateView.setText(dates.get(arg0));
                holder.countView.setText(number);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row gets its text rebound here, because the view may have shown a
            // different date before.
            String number = "(" + String.valueOf(countMap.get(dates.get(arg0))) + ")";
            holder.dateView.setText(dates.get(arg0));
            holder.countView.setText(number);
        }

        // The selected row gets a white background, and its date, count and tip bar turn
        // yellow_orange. Other rows get a transparent background, black text and a transparent tip
        // bar.
        if (selectedIndex == arg0) {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.dateView.setTextColor(mContext.getResources().getColor(R.color.yellow_orange));
            holder.countView.setTextColor(mContext.getResources().getColor(R.color.yellow_orange));
            holder.tipView.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_orange));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.dateView.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.countView.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tipView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    public final class ViewHolder {
        public TextView dateView;// 日期
        public TextView countView;// 每个日期对应数据的个数
        public View tipView;// 选中标志
    }
}
