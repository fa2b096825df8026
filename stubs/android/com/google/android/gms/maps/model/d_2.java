// Stand-in for the Google Maps SDK's marker options.
package com.google.android.gms.maps.model;

public class d_2 {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;

    public d_2 a(LatLng position) {
        this.position = position;
        return this;
    }

    /** Title. */
    public d_2 a(String title) {
        this.title = title;
        return this;
    }

    /** Snippet. */
    public d_2 b(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public d_2 a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
