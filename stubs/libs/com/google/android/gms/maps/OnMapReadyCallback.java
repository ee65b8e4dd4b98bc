// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (no map renderer here):
// called by SupportMapFragment.getMapAsync with the fragment's GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
