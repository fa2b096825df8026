// Stand-in for the Google Maps SDK's marker: its info window is a clickable TextView in the map's placeholder.
package com.google.android.gms.maps.model;

import android.view.View;
import android.widget.TextView;

public class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final TextView infoWindow;

    public Marker(MarkerOptions options, TextView infoWindow) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        this.infoWindow = infoWindow;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        infoWindow.setText(title + "\n" + snippet);
        infoWindow.setTag(this);
        infoWindow.setVisibility(View.VISIBLE);
    }
}
