/*
 * Feeds the customisation grid with every icon the device can show, loaded with their installed
 * flags from HomeIconManager.loadIconsForDevice and sorted so installed icons come first. Each
 * position gets a header id of 1 when installed and 0 when not, so the sticky grid draws two
 * sections. The listeners of HomeCustomActivity change editMode and the items list directly, then
 * call notifyDataSetChanged to redraw. Header and cell views are recycled through holder objects
 * kept as view tags.
 */
package com.renvenix.x431pro.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class HomeCustomAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    /**
     * Set by HomeCustomCheckListener; it decides whether each cell shows its add or remove badge
     * and whether taps change anything.
     */
    boolean editMode = false;
    List<HomeIcon> items;
    private LayoutInflater inflater;
    Context context;
    public HomeCustomAdapter(Context context) {
        items = HomeIconManager.loadIconsForDevice(context);
        
        // Collections.sort is stable, so icons keep their ascending-id order inside each group.
        // The grouping matters because the sticky grid starts a new header whenever consecutive
        // header ids differ.
        if (items != null)
            Collections.sort(items, new InstalledFirstComparator());
            
        this.items = items;
        inflater = LayoutInflater.from(context); 
        this.context = context;
    }

    private HomeIcon getItemAt(int position){
        if(items == null){
            return null;
        }
        return items.get(position);
    }
    @Override
    public final long getHeaderId(int position) {
        // Example: after sorting, items flagged true, true, false give ids 1, 1, 0, so one "added"
        // header covers the first two cells and one "not added" header covers the third.
        if(getItemAt(position).installed){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_grid_header, parent, false);
            holder = new HeaderViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.tv_head_title);
            
            convertView.setTag(holder);
        }else{
            holder = (HeaderViewHolder) convertView.getTag();
        }
        HomeIcon icon = getItemAt(position);
        holder.title.setText(icon.installed ? R.string.add_readly : R.string.with_out_add);
        return convertView;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_grid_head_content, parent, false);
            holder = new ContentViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.tv_content_title);
            holder.editImage = (ImageView)convertView.findViewById(R.id.img_edit);
            holder.image = (ImageView)convertView.findViewById(R.id.img_content);
            
            convertView.setTag(holder);
        }else{
            holder = (ContentViewHolder)convertView.getTag();
        }
        
        HomeIcon icon = getItemAt(position);
        // INVISIBLE rather than GONE keeps the badge's space, so the cell layout stays the same
        // when edit mode toggles.
        holder.editImage.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
        // An installed icon gets a delete badge and an uninstalled one an add badge, matching what
        // a tap in edit mode will do.
        holder.editImage.setImageResource(icon.installed ? R.drawable.icon_edit_del : R.drawable.icon_edit_add);
        holder.image.setImageResource(icon.imageResId);
        holder.title.setText(icon.titleResId);
        return convertView;
    }

    protected final class HeaderViewHolder{
        public TextView title;
    }
    
    protected final class ContentViewHolder{
        public TextView title;
        public ImageView image;
        public ImageView editImage;
    }
    
    // 已添加的图标排在前面
    final class InstalledFirstComparator implements Comparator{

        @Override
        public final int compare(Object lhs, Object rhs) {
            HomeIcon iconL = (HomeIcon)lhs;
            HomeIcon iconR = (HomeIcon)rhs;
            // Boolean.compare(true, false) is positive, so an installed left icon returns -1 and
            // sorts before an uninstalled one. Equal flags return 0 and keep their order.
            if(Boolean.compare(iconL.installed, iconR.installed) > 0){
                return -1;
            }else if(Boolean.compare(iconL.installed, iconR.installed) < 0){
                return 1;
            }else{
                return 0;
            }
        }

        
    }
}
