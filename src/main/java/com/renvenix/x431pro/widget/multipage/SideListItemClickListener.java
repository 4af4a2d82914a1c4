/*
 * Moves the side list's highlight to the tapped row by setting the adapter's selectedPosition,
 * then redraws the list.
 */
package com.renvenix.x431pro.widget.multipage;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.diagnose.adapter.MultiPageListAdapter;

/**
 * 列表选项点击事件监听器.
 * <p>Title: SideListItemClickListener</p>
 */
final class SideListItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 父类对象.
     */
    private final PageViewFactory owner;

    /**
     * Adapter.
     */
    private final MultiPageListAdapter adapter;

    SideListItemClickListener(PageViewFactory owner, MultiPageListAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 never becomes the selection: tapping it keeps the previous selectedPosition,
        // although the list is still redrawn.
        if (position != 0) {
            adapter.selectedPosition = position;
        }
        adapter.notifyDataSetChanged();
    }
}
