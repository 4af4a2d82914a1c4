/*
 * Sets up the customer prompt on the shared select layout. Its two buttons report options 8 and 9
 * through the host activity, and a third button, reporting 11, is added only on a first run.
 */
package com.renvenix.x431pro.module.rtu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;

public class CustomerSelectFragment extends BaseSelectFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call must come first, since it inflates the layout and finds the views that the
        // setters below write to.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setMessageResource(R.string.customer_exist_ask);
        setPositiveButton(R.string.new_customer, new NewCustomerClickListener(this));
        setSecondButton(R.string.existing_customer, new ExistingCustomerClickListener(this));

        // Both flags default to false, so with no stored values the third button is never set up.
        if (SettingsStore.getInstance(context).getBoolean("isFirstRun", false)
                && !SettingsStore.getInstance(context).getBoolean("NoDeviceWithIsFirstRun", false)) {
            setThirdButton(R.string.start_trial, new StartTrialClickListener(this));
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
