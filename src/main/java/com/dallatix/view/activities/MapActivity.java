/*
 * Shows one location, given as latitude and longitude string extras, on a Google map with a rose
 * marker whose title is the reverse-geocoded address. Everything that needs the map waits for the
 * asynchronous map-ready callback, which centers and zooms the camera and wires the map-type and
 * close buttons. The address lookup runs on a worker thread and posts the marker back to the UI
 * thread, so the marker is added only after onMapReady has returned.
 */
package com.dallatix.view.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dallatix.R;
import com.dallatix.utils.CustomTextView;

import java.io.IOException;
import java.util.List;

public class MapActivity extends Activity {
    private TextView tvNormalView, tvSatelliteView, tvStreetView;
    private TextView tvCross;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_location_info);
        tvNormalView=(TextView)findViewById(R.id.tv_normal_view);
        tvSatelliteView=(TextView)findViewById(R.id.tv_satellite_view);
        tvStreetView=(TextView)findViewById(R.id.tv_street_view);
        tvCross=(CustomTextView)findViewById(R.id.tv_cross);
        Intent intent = getIntent();
        // Both extras must be present and numeric: a missing key passes null to parseDouble, which
        // throws and stops onCreate. The values are final so the anonymous callbacks below can
        // capture them.
        final double latitude = Double.parseDouble(intent.getStringExtra("latitude"));
        final double longitude = Double.parseDouble(intent.getStringExtra("longitude"));
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);

        // The button listeners are attached inside this callback because each one needs the
        // GoogleMap instance it receives.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {

                final MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude));
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
                // The address lookup may use the network, so it runs off the main thread and the
                // marker is added with its title once the lookup returns.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The title is set on the worker thread before the options reach the UI
                        // thread; a null from the lookup leaves the marker without an address
                        // title.
                        markerOptions.title(getAddressFromLocation(MapActivity.this,latitude,longitude));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                googleMap.addMarker(markerOptions);
                            }
                        });
                    }
                }).start();
                // The my-location layer is turned on only if fine-location permission is already
                // granted; this screen does not ask for it.
                if (ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo((float) 5.0));

                tvNormalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    }
                });
                tvSatelliteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    }
                });
                // This button selects the hybrid type, satellite imagery with road and label
                // overlays, not a Street View panorama.
                tvStreetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    }
                });
                tvCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
        });
    }
    /**
     * Reverse-geocodes a point, asking for at most one result. It blocks while the geocoder works,
     * which is why it is called from the worker thread. Returns null when the lookup throws
     * IOException or finds no address.
     */
    private String getAddressFromLocation( Context context,double latitude, double longitude ) {
        Geocoder geocoder = new Geocoder(context);
        List<Address> addresses = null;
        String locationAddress  = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if( null != addresses && addresses.size() > 0 ) {
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            // Only the first address line, locality, admin area and country form the result,
            // joined by commas; a part that is null appears as the text "null".
            locationAddress=address+", "+city+", "+state+", "+country;
        }
        return locationAddress;
    }


}
