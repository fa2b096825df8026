// Stand-in for the Google Maps SDK's map: keeps markers and camera target; info windows show in the placeholder.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class GoogleMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final ArrayList<Marker> markers = new ArrayList<>();
    private final TextView infoWindow;
    private LatLng target;
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(FrameLayout placeholder) {
        infoWindow = new TextView(placeholder.getContext());
        infoWindow.setBackgroundColor(Color.WHITE);
        infoWindow.setPadding(16, 8, 16, 8);
        infoWindow.setVisibility(View.GONE);
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick((Marker) v.getTag());
                }
            }
        });
        placeholder.addView(infoWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** Removes every marker, and its info window. */
    public void clear() {
        markers.clear();
        infoWindow.setVisibility(View.GONE);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, infoWindow);
        markers.add(marker);
        return marker;
    }

    /**
     * Only stores the target; unlike the real map, no view moves.
     */
    public void moveCamera(CameraUpdate update) {
        target = update.target;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }
}
