// Stand-in for Google Maps' Marker (play-services-maps), which needs Google Play services: a marker
// of the stand-in GoogleMap, from the MarkerOptions it was added with.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final GoogleMap map;
    private final MarkerOptions options;
    private final View row;

    public Marker(GoogleMap map, MarkerOptions options, View row) {
        this.map = map;
        this.options = options;
        this.row = row;
    }

    /** The marker's row in the stand-in map's view. */
    public View getRow() {
        return row;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.getShownMarker() == this;
    }
}
