// Stand-in for Google Maps' SupportMapFragment (play-services-maps), whose map needs Google Play
// services: its view is the stand-in GoogleMap's, and getMapAsync hands that map over on the main
// thread, as the real one does once the map is ready.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    private GoogleMap getMap() {
        if (map == null) map = new GoogleMap(requireContext());
        return map;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mapView = getMap().getView();
        if (mapView.getParent() != null) ((ViewGroup) mapView.getParent()).removeView(mapView);
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(mapView);
        return scrollView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        GoogleMap readyMap = getMap();
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(readyMap));
    }
}
