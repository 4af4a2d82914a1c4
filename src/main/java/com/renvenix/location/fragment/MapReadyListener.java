/*
 * Callback that MarkerClickListener installs on the fragment's map; when invoked, it calls
 * map.b().
 */
package com.renvenix.location.fragment;

final class MapReadyListener implements com.baidu.mapapi.map.a_2.b {
    final BdMarkerFragment fragment;

    MapReadyListener(BdMarkerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.map.b();
    }
}
