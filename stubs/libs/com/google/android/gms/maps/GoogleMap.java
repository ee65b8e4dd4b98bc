// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (no map renderer here): draws
// nothing, but keeps the camera and the markers it is given, so they can be read back
// (getCameraPosition, getMarkers). moveCamera is also how a test plays the user moving the map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Sets the camera at once. */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /** Sets the camera at once: there is no animation. */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Read-back, not in the real API: the markers added so far, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }
}
