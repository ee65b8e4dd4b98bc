// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (no map renderer
// here): the image of a marker, made by BitmapDescriptorFactory. Nothing draws it.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
