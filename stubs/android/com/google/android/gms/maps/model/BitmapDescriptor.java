// Stand-in for the Google Maps SDK's marker icon: the drawable it names.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
