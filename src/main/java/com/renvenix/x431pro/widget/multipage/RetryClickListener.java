/*
 * Refetches a remote html component when its tip is tapped, but only while the tip shows the
 * load-failure or no-network text that WebLoadHandler sets for code 3; any other text, such as the
 * loading tip, makes the tap do nothing. The refetch goes back through requestContent with the
 * same handler and bean.
 */
package com.renvenix.x431pro.widget.multipage;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.x431.DiagunIV.R;

final class RetryClickListener implements View.OnClickListener {

    final PageViewFactory owner;
    final TextView textView;
    final Handler handler;
    final BasicPageCompBean bean;

    RetryClickListener(PageViewFactory owner, TextView textView, Handler handler, BasicPageCompBean bean) {
        this.owner = owner;
        this.textView = textView;
        this.handler = handler;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        if (textView.getText().equals(owner.context.getResources().getString(R.string.web_fail))) {
            owner.requestContent(handler, bean);
        } else if (textView.getText().equals(owner.context.getResources().getString(R.string.common_network_unavailable))) {
            owner.requestContent(handler, bean);
        }
    }
}
