// Stand-in for the Google Maps SDK's camera update factory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {
    /** Moves the camera to the given position. */
    public static CameraUpdate a(LatLng target) {
        return new CameraUpdate(target);
    }
}
