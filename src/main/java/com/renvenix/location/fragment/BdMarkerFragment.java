/*
 * A dialog fragment that shows one location on a Baidu map. onCreateView inflates the layout and
 * binds the MapView. onActivityCreated reads a LocationInfo from the arguments, turns it into a
 * map point, registers a MarkerClickListener, adds a marker and builds a new map status that it
 * passes to the map engine. The two listeners read and write this fragment's address, map and
 * marker fields directly, so those fields are shared package state. The lifecycle overrides
 * forward resume, pause and destroy to the MapView.
 */
package com.renvenix.location.fragment;

import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.h;
import com.baidu.mapapi.map.i;
import com.baidu.mapapi.map.l;
import com.baidu.mapapi.map.q;
import com.baidu.mapapi.map.w;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapsdkplatform.comapi.map.ac;
import com.baidu.mapsdkplatform.comapi.map.m;
import com.renvenix.location.R;
import com.renvenix.location.convert.LocationConverter;
import com.renvenix.location.model.LocationInfo;

public class BdMarkerFragment extends DialogFragment {
    /**
     * Set in onCreateView; every later callback assumes it is non-null, so the inflated layout
     * must contain map_view.
     */
    private MapView mapView;
    /**
     * Stays null when no LocationInfo argument was given, which skips the marker and the status
     * update.
     */
    private LatLng center;
    /**
     * Read by MarkerClickListener at click time; null or empty means a click shows no popup.
     */
    String address;

    /**
     * Assigned from mapView in onActivityCreated and read by both listeners.
     */
    com.baidu.mapapi.map.a_2 map;
    /**
     * Overwritten by MarkerClickListener each time it shows a popup.
     */
    l marker;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing bundle or a missing "LocationInfo" entry leaves center and address null.
        Bundle arg = getArguments();
        if (arg != null) {
            LocationInfo locationInfo = (LocationInfo) arg.getSerializable("LocationInfo");
            if (locationInfo != null) {
                // Type "BD" uses the stored coordinates as they are; any other type, including
                // null, goes through LocationConverter, which treats them as GPS coordinates.
                if ("BD".equals(locationInfo.getLocationType())) {
                    this.center = new LatLng(locationInfo.getLat(), locationInfo.getLon());
                } else {
                    this.center = LocationConverter.toLatLng(locationInfo);
                }
                this.address = locationInfo.getLocationAddress();
            }
        }

        // onActivityCreated runs after onCreateView, so mapView is already bound here.
        map = mapView.getMap();
        // The listener reads address only when a marker is clicked, so the address set above is in
        // place before any click.
        MarkerClickListener markerClickListener = new MarkerClickListener(this);
        if (!map.e.contains(markerClickListener)) {
            map.e.add(markerClickListener);
        }
        // Without a center, no marker is added and the map status is left unchanged.
        if (null != this.center) {
            h bitmapDescriptor = i.a(R.drawable.icon_marker);
            // Add marker overlay
            w option = new w().a(this.center)
                    .a(bitmapDescriptor);
            option.c = 15;
            map.a(option);
            // Field b gets the center and d gets 15.5; the constructor then receives the builder's
            // fields a to f in that order.
            MapStatus.a_2 builder = new MapStatus.a_2();
            builder.b = this.center;
            builder.d = 15.5f;
            MapStatus mapStatus = new MapStatus(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f);
            // Resolve the status update against the current map status and apply it
            q update = new q((byte) 0);
            update.c = mapStatus;
            com.baidu.mapapi.map.a_2 baiduMap = map;
            ac drawParam = null;
            // With no engine in b_3, drawParam stays null and the check at the end skips drawing.
            if (baiduMap.b_3 != null) {
                // baseParam is read before any case runs, and the chosen new status is applied to
                // it at the end.
                ac baseParam = baiduMap.b_3.f();
                m engine = baiduMap.b_3;
                MapStatus oldStatus = baiduMap.a();
                MapStatus newStatus = null;
                if (engine != null && oldStatus != null) {
                    // Each case builds the new status from oldStatus, copying the fields it does
                    // not change and taking the others from the update; unlisted values leave
                    // newStatus null.
                    switch (update.b) {
                        case 1:
                            newStatus = update.c;
                            break;
                        case 2:
                            // Only field b changes, to update.d.
                            newStatus = new MapStatus(oldStatus.a, update.d, oldStatus.c, oldStatus.d, oldStatus.e, null);
                            break;
                        case 3:
                            if (update.e != null) {
                                com.baidu.mapapi.model.a.a_2 firstCorner = com.baidu.mapapi.model.a_2.a(update.e.b);
                                com.baidu.mapapi.model.a.a_2 secondCorner = com.baidu.mapapi.model.a_2.a(update.e.a);
                                // The width and height passed are oldStatus.j.j's b minus a and d
                                // minus c.
                                float zoom = engine.a((int) firstCorner.b, (int) secondCorner.a, (int) secondCorner.b, (int) firstCorner.a,
                                        oldStatus.j.j.b - oldStatus.j.j.a, oldStatus.j.j.d - oldStatus.j.j.c);
                                newStatus = new MapStatus(oldStatus.a, update.e.a(), oldStatus.c, zoom, oldStatus.e, null);
                            }
                            break;
                        case 4:
                            // Combines cases 2 and 8: b becomes update.d and d becomes update.h.
                            newStatus = new MapStatus(oldStatus.a, update.d, oldStatus.c, update.h, oldStatus.e, null);
                            break;
                        case 5: {
                            // The screen point is offset from the centre (r/2, s/2) by i and j.
                            // For example, r=1080, s=1920, i=100 and j=-50 give (640, 910). Its
                            // geo point supplies b and the last two constructor arguments.
                            com.baidu.mapapi.model.a.a_2 geoPoint = engine.b(engine.r / 2 + update.i, engine.s / 2 + update.j);
                            newStatus = new MapStatus(oldStatus.a, com.baidu.mapapi.model.a_2.a(geoPoint), oldStatus.c, oldStatus.d, oldStatus.e, geoPoint.b, geoPoint.a);
                            break;
                        }
                        case 6:
                            // Adds update.k to d; for example, 15.5 + 1 gives 16.5. All other
                            // fields, including h and i, are kept.
                            newStatus = new MapStatus(oldStatus.a, oldStatus.b, oldStatus.c, oldStatus.d + update.k, oldStatus.e, oldStatus.h, oldStatus.i);
                            break;
                        case 7: {
                            // Screen point update.l becomes the new b, d grows by k, and update.l
                            // itself is passed as e.
                            LatLng target = com.baidu.mapapi.model.a_2.a(engine.b(update.l.x, update.l.y));
                            newStatus = new MapStatus(oldStatus.a, target, oldStatus.c, update.k + oldStatus.d, update.l, null);
                            break;
                        }
                        case 8:
                            // Like case 6, but d is set to update.h instead of being increased.
                            newStatus = new MapStatus(oldStatus.a, oldStatus.b, oldStatus.c, update.h, oldStatus.e, oldStatus.h, oldStatus.i);
                            break;
                        case 9:
                            if (update.e != null) {
                                com.baidu.mapapi.model.a.a_2 firstCorner = com.baidu.mapapi.model.a_2.a(update.e.b);
                                com.baidu.mapapi.model.a.a_2 secondCorner = com.baidu.mapapi.model.a_2.a(update.e.a);
                                // Same as case 3, except that the width and height come from
                                // update.f and update.g.
                                float zoom = engine.a((int) firstCorner.b, (int) secondCorner.a, (int) secondCorner.b, (int) firstCorner.a, update.f, update.g);
                                newStatus = new MapStatus(oldStatus.a, update.e.a(), oldStatus.c, zoom, oldStatus.e, null);
                            }
                            break;
                        case 10:
                            if (update.e != null) {
                                // Usable width is engine.r minus paddings m and o. For example,
                                // 1080 - 100 - 100 gives 880. Paddings of 600 and 600 give -120,
                                // which falls back to the full 1080 and logs an error.
                                int width = engine.r - update.m - update.o;
                                if (width < 0) {
                                    width = engine.r;
                                    Log.e(q.a, "Bound paddingLeft or paddingRight too larger, please check");
                                }

                                // Same rule for height, using n and p against engine.s.
                                int height = engine.s - update.n - update.p;
                                if (height < 0) {
                                    height = engine.s;
                                    Log.e(q.a, "Bound paddingTop or paddingBottom too larger, please check");
                                }

                                LatLngBounds bounds = update.e;
                                LatLng boundsCenter = null;
                                if (bounds != null && engine != null) {
                                    // The bounds centre is projected to the screen and shifted,
                                    // then projected back. In every branch x changes by o - m; for
                                    // example, m=100 and o=40 lower x by 60. y changes by p - n;
                                    // for example, n=20 and p=80 raise y by 60.
                                    Point centerPoint = engine.a(com.baidu.mapapi.model.a_2.a(bounds.a()));
                                    com.baidu.mapapi.model.a.a_2 centerGeoPoint = engine.b(update.m > update.o ? centerPoint.x - (update.m - update.o)
                                            : update.m < update.o ? centerPoint.x + (update.o - update.m) : centerPoint.x,
                                            update.n < update.p ? centerPoint.y - (update.n - update.p)
                                            : update.n > update.p ? centerPoint.y + (update.p - update.n) : centerPoint.y);
                                    if (centerGeoPoint != null) {
                                        boundsCenter = com.baidu.mapapi.model.a_2.a(centerGeoPoint);
                                    } else {
                                        Log.e(q.a, "New center geopoint is null");
                                    }
                                }

                                // Breaking here leaves newStatus null, so no new drawParam is
                                // derived.
                                if (boundsCenter == null) {
                                    Log.e(q.a, "Bound center error");
                                    break;
                                }

                                LatLngBounds paddedBounds = update.e;
                                com.baidu.mapapi.model.a.a_2 firstCorner = com.baidu.mapapi.model.a_2.a(paddedBounds.b);
                                com.baidu.mapapi.model.a.a_2 secondCorner = com.baidu.mapapi.model.a_2.a(paddedBounds.a);
                                Point firstPoint = engine.a(firstCorner);
                                Point secondPoint = engine.a(secondCorner);
                                // The first corner moves by -|m| in x and +|p| in y, and the
                                // second by +|o| in x and -|n| in y. The zoom is therefore
                                // computed over the bounds plus padding, fitted into width by
                                // height.
                                Point firstPadded = new Point(firstPoint.x - Math.abs(update.m), firstPoint.y + Math.abs(update.p));
                                Point secondPadded = new Point(secondPoint.x + Math.abs(update.o), secondPoint.y - Math.abs(update.n));
                                com.baidu.mapapi.model.a.a_2 firstPaddedGeo = engine.b(firstPadded.x, firstPadded.y);
                                com.baidu.mapapi.model.a.a_2 secondPaddedGeo = engine.b(secondPadded.x, secondPadded.y);
                                float zoom = engine.a((int) firstPaddedGeo.b, (int) firstPaddedGeo.a, (int) secondPaddedGeo.b, (int) secondPaddedGeo.a, width, height);
                                // engine.A and z_2 are replaced only when q.a returns true;
                                // otherwise the earlier engine.A, possibly null, becomes the new
                                // status.
                                if (q.a(update.e, engine)) {
                                    engine.A = new MapStatus(oldStatus.a, boundsCenter, oldStatus.c, zoom, oldStatus.e, null);
                                    engine.z_2 = update.e;
                                }

                                newStatus = engine.A;
                            }
                            break;
                        default:
                            break;
                    }
                }
                if (newStatus != null) {
                    // Applies the new status to baseParam to produce the value handed to the
                    // engine.
                    drawParam = newStatus.b(baseParam);
                }
            }
            if (baiduMap.b_3 != null) {
                // Runs whenever an engine exists, so drawParam is passed even when no case
                // produced a status.
                baiduMap.b_3.a(drawParam);
                // The result of map.a() is not used; the call happens only when field c is set.
                if (baiduMap.c != null) {
                    baiduMap.a();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the DialogFragment attaches the returned root
        // itself.
        View view = inflater.inflate(R.layout.fragment_baidu_maker, container, false);

        mapView = (MapView) view.findViewById(R.id.map_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView resumes after the fragment, is paused before super.onPause and is destroyed
        // before super.onDestroyView, which keeps it in step with the fragment's view.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }
}
