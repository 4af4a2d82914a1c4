/*
 * Base for playback fragments that listen for data-stream updates. When the activity is created,
 * the fragment registers itself with the session-wide controller and keeps that controller for
 * index notifications. When the view is destroyed, it drops the reference and unregisters. The
 * host activity becomes the result callback only if it implements the callback interface. The two
 * helpers do nothing when their target is null.
 */
package com.renvenix.x431pro.activity.mine.playback;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamController;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamListener;
import com.renvenix.x431pro.activity.diagnose.datastream.DiagnoseSession;

import java.util.List;

public abstract class BaseDataStreamFragment extends BaseFragment implements DataStreamListener {
    protected DiagnoseCallback callback = null;
    protected DataStreamController listener;

    @Override
    public void onDataStreamReceived(List<BasicDataStreamBean> list) {
    }

    protected final void sendResult(String data, String extra) {
        if (this.callback != null) {
            this.callback.onDiagnoseResult("100", "90", data, extra);
        }
    }

    protected final void notifyIndex(int i) {
        if (this.listener != null) {
            this.listener.onIndexChanged(i);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (DiagnoseSession.controller != null) {
            DiagnoseSession.controller.addListener(this);
        }
        // Assigned even when the controller is null, in which case notifyIndex quietly does
        // nothing.
        this.listener = DiagnoseSession.controller;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement DiagnoseCallback throws here; the catch leaves
            // callback null, so sendResult becomes a no-op.
            this.callback = (DiagnoseCallback) activity;
        } catch (ClassCastException e) {
            this.callback = null;
        }
    }

    @Override
    public void onDestroyView() {
        this.listener = null;
        // Undoes the addListener call in onActivityCreated.
        DiagnoseSession.controller.removeListener(this);
        super.onDestroyView();
    }
}
