// Stand-in for the Google Maps SDK's map: keeps markers and camera target; info windows show in the placeholder.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.d_2;

import java.util.ArrayList;

public class c_2 {
    /** Info-window click listener. */
    public interface a_2 {
        void a(com.google.android.gms.maps.model.c_2 marker);
    }

    private final ArrayList<com.google.android.gms.maps.model.c_2> markers = new ArrayList<>();
    private final TextView infoWindow;
    private LatLng target;
    private a_2 infoWindowClickListener;

    c_2(FrameLayout placeholder) {
        infoWindow = new TextView(placeholder.getContext());
        infoWindow.setBackgroundColor(Color.WHITE);
        infoWindow.setPadding(16, 8, 16, 8);
        infoWindow.setVisibility(View.GONE);
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.a((com.google.android.gms.maps.model.c_2) v.getTag());
                }
            }
        });
        placeholder.addView(infoWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** Removes every marker, and its info window. */
    public void a() {
        markers.clear();
        infoWindow.setVisibility(View.GONE);
    }

    /** Adds a marker. */
    public com.google.android.gms.maps.model.c_2 a(d_2 options) {
        com.google.android.gms.maps.model.c_2 marker = new com.google.android.gms.maps.model.c_2(options, infoWindow);
        markers.add(marker);
        return marker;
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        target = update.target;
    }

    public void a(a_2 listener) {
        infoWindowClickListener = listener;
    }
}
