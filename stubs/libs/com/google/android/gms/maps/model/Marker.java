// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (no map renderer here): a
// marker GoogleMap.addMarker put on the map; GoogleMap.getMarkers() lists them.
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private final String title;
    private final String snippet;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
