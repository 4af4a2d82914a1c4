/*
 * Handles marker clicks on the fragment's map. When the fragment has an address, it builds a popup
 * button showing that address and places it at the clicked marker's position through the map. It
 * then installs a MapReadyListener on the map.
 */
package com.renvenix.location.fragment;

import android.text.TextUtils;
import android.widget.Button;

import com.baidu.mapapi.map.l;
import com.baidu.mapapi.map.v;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.location.R;

final class MarkerClickListener implements com.baidu.mapapi.map.a_2.j {
    final BdMarkerFragment fragment;

    MarkerClickListener(BdMarkerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(v marker) {
        // An empty or null address skips the popup, but the click is still reported as handled.
        if (!TextUtils.isEmpty(fragment.address)) {
            // Show the address in a popup at the clicked marker
            Button button = new Button(fragment.getActivity().getApplicationContext());
            button.setMaxWidth(fragment.getResources().getDimensionPixelSize(R.dimen.pop_max_Wid));
            if (!TextUtils.isEmpty(fragment.address)) {
                button.setText(fragment.address);
            }
            button.setBackgroundResource(R.drawable.background_pop);

            LatLng pt = marker.a;

            // Kept in the shared marker field, which always holds the most recent popup.
            fragment.marker = new l(button, pt);
            fragment.map.a(fragment.marker);
            fragment.map.d = new MapReadyListener(fragment);
        }
        // Returns true whether or not a popup was shown.
        return true;
    }
}
