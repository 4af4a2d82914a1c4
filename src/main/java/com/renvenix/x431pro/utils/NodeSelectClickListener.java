/*
 * Click handler for one node of a multi-page view. On click it writes the node serial number fixed
 * at construction into the page bean as the current node and sets that node's status to 1. It does
 * not refresh any view itself.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;

final class NodeSelectClickListener implements View.OnClickListener {
    final MultiPageGroupBuilder builder;
    final BasicPageCompBean pageBean;
    final int nodeSn;

    NodeSelectClickListener(MultiPageGroupBuilder multiPageGroupBuilder, BasicPageCompBean basicPageCompBean, int i) {
        this.builder = multiPageGroupBuilder;
        this.pageBean = basicPageCompBean;
        this.nodeSn = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.pageBean.setCurrNodeSn(this.nodeSn);
        this.pageBean.setCurrNodeSNStatus(1);
    }
}
