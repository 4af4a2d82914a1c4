/*
 * Shows the disclaimer text with the app name filled in. The view is inflated first, then titled
 * and filled once the activity exists. The return link is hidden unless the multi-layout boolean
 * resource is true.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * 免责声明
 */
public class DisclaimerFragment extends BaseFragment {
    /**
     * These fields are assigned in onCreateFragmentView, which runs before onActivityCreated uses
     * them.
     */
    private TextView contentView;
    private TextView returnView;
    private String statementText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.statement_title_txt);
        // The statement is built and set only when there is no saved state.
        if (savedInstanceState == null) {
            statementText = this.getString(R.string.statement_content_txt, this.getString(com.chad.library.R.string.app_name));
            contentView.setText(statementText);
        }
        if (!getResources().getBoolean(R.bool.is_multi_layout)) {
            returnView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_disclaimer, container, false);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        returnView = (TextView) view.findViewById(R.id.tv_return_page);
        // The link is wired up here even when onActivityCreated hides it later.
        returnView.setOnClickListener(new ReturnClickListener(this));
        return view;
    }
}
