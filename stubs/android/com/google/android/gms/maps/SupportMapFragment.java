/*
 * Stand-in for the Google Maps API's SupportMapFragment: a support-library Fragment whose view is a
 * plain map view. getMapAsync hands the GoogleMap to the callback on the main thread once the view
 * exists; callbacks asked for earlier are kept and handed over after the view is made.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap googleMap = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PlainMapView view = new PlainMapView(inflater.getContext(), googleMap);
        googleMap.setView(view);
        ready = true;
        for (OnMapReadyCallback callback : pending) {
            deliver(callback);
        }
        pending.clear();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        googleMap.setView(null);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // No thread check here; the real fragment throws IllegalStateException when this is called
        // off the main thread.
        if (ready) {
            deliver(callback);
        } else {
            pending.add(callback);
        }
    }

    /** The map once this fragment's view has been made, else null. */
    public GoogleMap getMap() {
        return ready ? googleMap : null;
    }

    private void deliver(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(googleMap);
            }
        });
    }
}
