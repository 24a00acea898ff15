// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps Android API): a
// marker's image. The plain map view draws no markers, so it carries nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
