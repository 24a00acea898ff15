// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps Android API). The plain map
// view has neither zoom controls nor zoom gestures, so there is nothing to switch.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
