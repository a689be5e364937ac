// Stand-in for Google Maps' GoogleMap (play-services-maps), whose map needs Google Play services:
// no tiles are drawn; it keeps the markers added, shows each as a row (its icon and title), a
// tapped marker opens its info window under the row, and a tapped info window is reported.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final LinearLayout view;
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private CameraPosition cameraPosition;
    private Marker shownMarker;
    private View shownInfoWindow;

    GoogleMap(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
    }

    /** The view the map draws in (its fragment's). */
    View getView() {
        return view;
    }

    public Marker addMarker(MarkerOptions options) {
        TextView row = new TextView(view.getContext());
        row.setText(options.getTitle());
        row.setPadding(24, 24, 24, 24);
        BitmapDescriptor icon = options.getIcon();
        if (icon != null) row.setCompoundDrawablesWithIntrinsicBounds(icon.getResourceId(), 0, 0, 0);
        Marker marker = new Marker(this, options, row);
        row.setOnClickListener(v -> marker.showInfoWindow());
        view.addView(row);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        view.removeAllViews();
        shownMarker = null;
        shownInfoWindow = null;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once with bearing and tilt at zero, where the real map moves the camera over
        // time.
        cameraPosition = new CameraPosition(update.getTarget(), update.getZoom(), 0f, 0f);
    }

    public CameraPosition getCameraPosition() {
        // Null until animateCamera is first called; the real map always reports its current
        // camera.
        return cameraPosition;
    }

    /** The stand-in's record of the markers on the map, in the order they were added. */
    public List<Marker> getAddedMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Shows [marker]'s info window (the adapter's view, else its title), closing any other. */
    public void showInfoWindow(Marker marker) {
        hideInfoWindow();
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        // With no adapter view, only the title is shown; the real default window also shows the
        // snippet.
        if (window == null) {
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            window = title;
        }
        // The info window is one picture on a real map: a tap anywhere on it is a click on it.
        setClickListener(window, v -> {
            if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
        });
        view.addView(window, view.indexOfChild(marker.getRow()) + 1);
        shownMarker = marker;
        shownInfoWindow = window;
    }

    /** Closes the info window shown, if any. */
    public void hideInfoWindow() {
        if (shownInfoWindow != null) view.removeView(shownInfoWindow);
        shownMarker = null;
        shownInfoWindow = null;
    }

    /** The marker whose info window is shown, or null. */
    public Marker getShownMarker() {
        return shownMarker;
    }

    private static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setClickListener(group.getChildAt(i), listener);
        }
    }
}
