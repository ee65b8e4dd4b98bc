// Stand-in for Google Maps' com.google.android.gms.maps.model.CameraPosition (no map renderer
// here): where the map looks, a target point and a zoom level.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
