/*
 * Shows the internet access question with a single internet setup button, which reports option 3
 * through the host activity. The second and third button setters are not called here.
 */
package com.renvenix.x431pro.module.rtu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.DiagunIV.R;

public class InternetTypeSelectFragment extends BaseSelectFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the setters, which write to the views that the base looks up.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setTitle(R.string.internet_setup);
        setMessageResource(R.string.internet_access_ask);
        setPositiveButton(R.string.internet_setup, new InternetSetupClickListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
