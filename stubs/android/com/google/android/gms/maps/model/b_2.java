// Stand-in for the Google Maps SDK's marker icon factory.
package com.google.android.gms.maps.model;

public class b_2 {
    /** Icon from a drawable resource. */
    public static BitmapDescriptor a(int resId) {
        return new BitmapDescriptor(resId);
    }
}
