package com.renvenix.x431pro.module.rtu;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * Hosts the setup wizard: first how the device reaches the Internet, then whether the user is a
 * new or an existing customer. Each step's buttons report an option code to onOptionSelected.
 */
public class RtuSetupActivity extends Activity implements BaseSelectFragment.OnInternetAccessSelectedListener {

    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        setContentView(container);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(container.getId(), new InternetAccessSelectFragment()).commit();
        }
    }

    /**
     * Shows the step in place of the current one; back returns to the step before.
     */
    private void showStep(Fragment step) {
        getFragmentManager().beginTransaction().replace(container.getId(), step).addToBackStack(null).commit();
    }

    @Override
    public void onOptionSelected(int option) {
        switch (option) {
            case 3:
                // Wi-Fi, or the cable step's Internet setup (same code): the system's Wi-Fi
                // settings open, and the customer step waits for the user's return.
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                showStep(new CustomerSelectFragment());
                break;
            case 4:
                showStep(new InternetTypeSelectFragment());
                break;
            case 10:
                showStep(new CustomerSelectFragment());
                break;
            case 8:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case 9:
                // As the grid home's login button: an open login screen is brought forward.
                startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case 11:
                // Starts the trial that the diagnosis page's car icons check (tryFlag, 28 days from
                // tryFlagStartTime). A trial already started keeps its first day, so it is never
                // extended; licence and purchase checks are untouched. The grid home then opens,
                // as the guide's start button opens it.
                SettingsStore store = SettingsStore.getInstance(this);
                if (store.getLong("tryFlagStartTime", 0L) == 0L) {
                    store.putBoolean("tryFlag", true);
                    store.putLong("tryFlagStartTime", System.currentTimeMillis());
                }
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                // 7, the icon tapped five times: no page or setting of the app belongs to it (the
                // factory mode is a build's, not turned on at run time), so it changes nothing.
                break;
        }
    }
}
