/*
 * Fills the shared select layout with the internet access question and three buttons: Wi-Fi, cable
 * and skip. They report options 3, 4 and 10 to the host activity.
 */
package com.renvenix.x431pro.module.rtu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.DiagunIV.R;

public class InternetAccessSelectFragment extends BaseSelectFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base call, so this title replaces the user guide title that the base
        // sets.
        setTitle(R.string.user_guide_register);
        setMessageResource(R.string.internet_access_ask);
        setPositiveButton(R.string.wifi, new WifiClickListener(this));
        setSecondButton(R.string.cable, new CableClickListener(this));
        setThirdButton(R.string.skip, new SkipClickListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
