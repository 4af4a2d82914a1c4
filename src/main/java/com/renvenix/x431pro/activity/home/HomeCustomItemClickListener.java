/*
 * In edit mode, a tap flips the tapped icon's installed flag, saves the new installed mask and
 * broadcasts the change, then re-sorts and redraws the grid. Outside edit mode taps do nothing.
 */
package com.renvenix.x431pro.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;

final class HomeCustomItemClickListener implements AdapterView.OnItemClickListener {

    final HomeCustomActivity activity; 
    
    
    HomeCustomItemClickListener(HomeCustomActivity homeCustomActivity) {
        this.activity = homeCustomActivity;
    }
    
    
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        HomeCustomAdapter adapter = activity.adapter;
        if(adapter.editMode == true){
            
            adapter.items.get(position).installed = !adapter.items.get(position).installed;
            
            // The mask is the OR of every installed icon's single-bit id plus the default bits, so
            // those icons stay in the saved mask even if their flag was cleared. For example, ids
            // 1 to 32 and 64 installed give 127 plus the custom bit.
            int model = 0;
            for (HomeIcon homeIcon : adapter.items) {
                if(homeIcon.installed)
                    model |= homeIcon.id;
            }
            model |= HomeIconManager.getDefaultInstalledModel();
            
            HomeIconManager.saveInstalledModel(adapter.context, model);
            adapter.context.sendBroadcast(new Intent("user_custom_update"));
            if (adapter.items != null)
                Collections.sort(adapter.items, adapter.new InstalledFirstComparator());
            adapter.notifyDataSetChanged();
        }
    }

    
}
