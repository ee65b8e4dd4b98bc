// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (no map renderer here): a
// camera move made by CameraUpdateFactory, applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
