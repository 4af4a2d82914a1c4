/*
 * Backs the grid of saved diagnosis records: each VehicleInfo in items becomes a card showing the
 * VIN, timestamp, make and trouble-code count, with a selection checkbox. On every bind, fresh
 * listeners carrying the row position are attached, so clicks route back to this adapter and to
 * the owning HistoryFragment. The selectMode flag, which those listeners read, decides whether a
 * tap toggles the row's select state through toggleSelection or is handled as an action on the
 * record.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.history.HistoryFragment;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.util.List;

/**
 * <p>Description.诊断信息用到的适配器</p>
 * 
 */
public final class VehicleAdapter extends BaseAdapter  {

    private Context mContext;
    private LayoutInflater mInflater;
	public int selectedPosition = -1; // 选中的位置
    /**
     * 车辆信息
     */
    public List<VehicleInfo> items;
    /**
     * HistoryFragment,当前Adapter所依赖的Fragment
     */
    public HistoryFragment fragment;

    // 初始化
    public VehicleAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        items = null;
    }

    /**
     * Read by the row click listeners. When true, taps toggle selection instead of acting on the
     * record.
     */
    boolean selectMode = false;

    /**
     * Flips the item's select state, turning 0 into 1 and any other value into 0, and returns true
     * only when the result is 1. For example, a state of 0 becomes 1 and true is returned, while a
     * state of 1 becomes 0 and false is returned.
     */
    public boolean toggleSelection(int position) {

        items.get(position).setSelectState(items.get(position).getSelectState() == 0 ? 1 :0);
        // Redraws the list so the changed row's checkbox shows the new state.
        notifyDataSetChanged();
        if (items.get(position).getSelectState() == 1) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    public  final  class ViewHolder{
        public LinearLayout layout; //车型item布局
        public CheckBox  selectCheckBox;//"选择"复选框
        public RelativeLayout selectLayout;//"选择"布局
        public TextView dateView;//时间
        public TextView engineView;//车型
        public TextView dtcNumberView;//故障码：
        public TextView diagnoseButton;//继续诊断
        public int position;//当前位置
        public TextView  vinView;//vin码
    }
    private ViewHolder holder;
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        //获取当前车型车辆信息
        final VehicleInfo vehicleInfo = (VehicleInfo) getItem(position);
        if (vehicleInfo == null)return null;

        if(convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.history_diag_information_gridview_item, null);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.layout_history_diag_item);
            holder.selectCheckBox = (CheckBox)convertView.findViewById(R.id.cb_item_select);
            holder.selectLayout = (RelativeLayout)convertView.findViewById(R.id.cb_select);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_show_date);
            holder.engineView = (TextView)convertView.findViewById(R.id.tv_show_engine);
            holder.dtcNumberView = (TextView)convertView.findViewById(R.id.tv_show_DTC_number);
            holder.diagnoseButton = (TextView)convertView.findViewById(R.id.btn_goto_Diagnose);

            holder.vinView= (TextView)convertView.findViewById(R.id.tv_show_VIN);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        //继续诊断
        holder.diagnoseButton.setOnClickListener(new DiagnoseClickListener(this,position));
        // Listeners are recreated on every bind because a recycled view may now stand for a
        // different position, and the old listeners would act on the wrong row.
        holder.position = position;
        holder.layout.setOnClickListener(new SelectClickListener(this, position));
        holder.selectCheckBox.setOnClickListener(new CheckBoxClickListener(this, position));
        holder.selectLayout.setOnClickListener(new CheckBoxClickListener(this, position));
        // The box is rebound on every pass and is checked only when the state is exactly 1, so a
        // recycled row does not keep the previous row's check.
        holder.selectCheckBox.setChecked(items != null && items.size() > 0 && items.get(position).getSelectState() == 1);
        if (vehicleInfo != null) {
        	final String scategory = vehicleInfo.getVIN();

        	// A null or empty VIN is shown as a single space, which also clears any text left by a
        	// recycled row.
        	if (scategory != null && !scategory.isEmpty()) {

        		holder.vinView.setText("VIN:".concat(String.valueOf(scategory)));
        	}else
        	{  holder.vinView.setText(" ");    }

        	// 设置时间
        	final String time = vehicleInfo.getTimeStamp();
        	holder.dateView.setText(time);

        	// 设置车型
        	final String mark = vehicleInfo.getMark();
        	holder.engineView.setText(mark.trim());

        	// 设置故障码个数
        	String num = vehicleInfo.getNumDTC();
        	String name = mContext.getString(R.string.Historical_records_DTC_Num_txt);
        	// The count is appended directly after the localized label, with no separator added
        	// here.
        	holder.dtcNumberView.setText(name + num);
        }

        return convertView;
    }


}
