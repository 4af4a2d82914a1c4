/*
 * Grid adapter for the home page that shows the icons of a SparseArray in key order, reading them
 * by index with valueAt, so position n is the icon with the n-th smallest id. The custom icon (id
 * 1073741824) gets its own layout with four corner images, and every other icon gets a single
 * image. Both layouts show the title and a badge with tipNum when it is positive. setTipNum and
 * setIcons change the data and trigger a redraw.
 */
package com.renvenix.x431pro.activity.home;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

public final class HomeIconAdapter extends BaseAdapter {

    private SparseArray<HomeIcon> icons = null;
    
    private Context context = null;
    private LayoutInflater inflater = null;
    
    private int itemHeight = 0;
    private int itemWidth = 0;
    
    private IconHolder iconHolder = null;
    private CustomHolder customHolder = null;
    
    public int mode = 0;
 
    /**
     * Drawable ids for the custom cell's corners, in the order left-top, right-top, left-bottom,
     * right-bottom. An entry of 0 or less leaves that corner's image untouched.
     */
    private int [] drawableIds = new int[4];
    private Resources resources;
    public HomeIconAdapter(Context context, SparseArray<HomeIcon> icons) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.icons = icons;
        this.resources = context.getResources();
    }

    /**
     * Index-based: index 0 is the entry with the smallest key, unlike setTipNum, which looks icons
     * up by id.
     */
    public final HomeIcon getIcon(int index){
        return icons == null ? null : icons.valueAt(index);
    }
    
    /**
     * 设置tip值
     * @param id
     * @param value
     */
    public final void setTipNum(int id, int value){
        // An unknown id or a null icon set changes nothing and skips the redraw. A value of 0 or
        // less hides the badge in getView.
        if(icons != null){
            HomeIcon icon = icons.get(id);
            if(icon != null){
                icon.tipNum = value;
                this.notifyDataSetChanged();
            }
        }
    }
    
    public final void setIcons(SparseArray<HomeIcon> icons){
        this.icons = icons;
        notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        return icons == null ? 0 : icons.size();
    }

    @Override
    public final Object getItem(int position) {
        return getIcon(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final int getItemViewType(int position) {
        HomeIcon  item = getIcon(position);
        // View type 0 is only the custom icon; view type 1 covers every other icon and a null
        // entry.
        if(item != null && item.id == 1073741824)//DIY
            return 0;
        else
        return 1;
    }
    
    @Override
    public final int getViewTypeCount() {
        // Two types make the grid recycle a view only into a position of the same type, so the tag
        // cast to CustomHolder or IconHolder matches the layout.
        return 2;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HomeIcon icon = icons.valueAt(position);
        
        if(getItemViewType(position) == 0){
            if(convertView == null){
                // Inflated without a parent, so the layout's root layout parameters are not
                // applied. The explicit AbsListView size below is set only when both itemWidth and
                // itemHeight are non-zero.
                convertView = inflater.inflate(R.layout.item_home_icon_custom, null);
                customHolder = new CustomHolder();
                customHolder.leftBottom = (ImageView)convertView.findViewById(R.id.img_left_bottom);
                customHolder.rightBottom = (ImageView)convertView.findViewById(R.id.img_right_bottom);
                customHolder.leftTop = (ImageView)convertView.findViewById(R.id.img_left_top);
                customHolder.rightTop = (ImageView)convertView.findViewById(R.id.img_right_top);
                customHolder.title = (TextView)convertView.findViewById(R.id.tv_home_title);
                customHolder.tipNum = (TextView)convertView.findViewById(R.id.tip_num);
                if(itemHeight != 0 && itemWidth != 0)
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
                convertView.setTag(customHolder);
            }else{
                customHolder = (CustomHolder)convertView.getTag();
            }
            // Corner images are set only for positive ids; otherwise a recycled view keeps
            // whatever those corners last showed.
            if(drawableIds[0] > 0)
                customHolder.leftTop.setImageDrawable(resources.getDrawable(drawableIds[0]));
            if(drawableIds[1] > 0)
                customHolder.rightTop.setImageDrawable(resources.getDrawable(drawableIds[1]));
            
            if(drawableIds[2] > 0)
                customHolder.leftBottom.setImageDrawable(resources.getDrawable(drawableIds[2]));
            
            if(drawableIds[3] > 0)
                customHolder.rightBottom.setImageDrawable(resources.getDrawable(drawableIds[3]));
            
            // GONE frees the badge's space; the count is shown as plain decimal text.
            if(icon.tipNum <= 0)
                customHolder.tipNum.setVisibility(View.GONE);
            else{
                customHolder.tipNum.setVisibility(View.VISIBLE);
                customHolder.tipNum.setText(String.valueOf(icon.tipNum));
            }
            
            customHolder.title.setText(icon.titleResId);
        }else{
            if(convertView == null){
                iconHolder = new IconHolder();
                convertView = inflater.inflate(R.layout.item_home_icon, null);
                iconHolder.icon = (ImageView)convertView.findViewById(R.id.img_home_icon);
                iconHolder.title = (TextView)convertView.findViewById(R.id.tv_home_title);
                iconHolder.tipNum = (TextView)convertView.findViewById(R.id.tip_num);
                if(itemHeight != 0 && itemWidth != 0)
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
                convertView.setTag(iconHolder);
            }else{
                iconHolder = (IconHolder)convertView.getTag();
            }
            
            if(icon.tipNum <= 0)
                iconHolder.tipNum.setVisibility(View.GONE);
            else{
                iconHolder.tipNum.setVisibility(View.VISIBLE);
                iconHolder.tipNum.setText(String.valueOf(icon.tipNum));
            }
            // imageResId must hold a real drawable id here, since getDrawable looks it up
            // directly.
            iconHolder.icon.setImageDrawable(resources.getDrawable(icon.imageResId));
            iconHolder.title.setText(icon.titleResId);
        }
        return convertView;
    }

    final class IconHolder{
        ImageView icon;
        TextView title;
        TextView tipNum;
    }
    
    final class CustomHolder{
        ImageView leftBottom;
        ImageView leftTop;
        ImageView rightBottom;
        ImageView rightTop;
        TextView title;
        TextView tipNum;
    }
}
