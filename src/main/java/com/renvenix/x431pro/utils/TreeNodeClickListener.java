/*
 * Click handler for one tree row. It looks up the node at its fixed position in a map it shares
 * with the builder. If that node has children, it flips the node's expanded flag and has the
 * builder refresh so the children are shown or hidden.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicMultiPageTreeBean;

import java.util.HashMap;

final class TreeNodeClickListener implements View.OnClickListener {
    final MultiPageGroupBuilder builder;
    final HashMap nodeMap;
    final int position;

    TreeNodeClickListener(MultiPageGroupBuilder multiPageGroupBuilder, HashMap hashMap, int i) {
        this.builder = multiPageGroupBuilder;
        this.nodeMap = hashMap;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only nodes that have children can be expanded or collapsed
        if ((BasicMultiPageTreeBean.STDD_CTREE_CHLD
                & ((BasicMultiPageTreeBean) this.nodeMap.get(Integer.valueOf(this.position))).getNodeAttribute()) >> 3 == 1) {
            // The bean is looked up again from the map on each click, so the listener acts on
            // whatever node is stored at this position when the row is tapped.
            boolean ifExpand = ((BasicMultiPageTreeBean) this.nodeMap.get(Integer.valueOf(this.position))).isIfExpand();
            ((BasicMultiPageTreeBean) this.nodeMap.get(Integer.valueOf(this.position))).setIfExpand(!ifExpand);
            // Refresh runs only after the flag has changed, so a tap on a node without children
            // does nothing.
            this.builder.refresh();
        }
    }
}
