// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps Android API): a move of the
// camera to a target, to a zoom level, or both. A null part leaves that part as it is.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
