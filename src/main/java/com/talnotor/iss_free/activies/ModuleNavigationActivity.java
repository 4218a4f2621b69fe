/*
 * Shows a Street View panorama with on-screen buttons that zoom, pan, tilt, step to a neighbouring
 * panorama and report the position. onCreate passes the saved state and the "data" extra to a
 * ready callback for the panorama fragment. Each button handler first checks isPanoramaReady,
 * which shows a toast and stops while panorama is null. The handler then reads the current camera
 * and animates to a changed copy over CAMERA_ANIMATION_MS.
 */
package com.talnotor.iss_free.activies;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.talnotor.iss_free.R;

import unnamed.StreetViewReadyAdapter;
import unnamed.HttpUtils;
import unnamed.ClickHandler4;
import unnamed.Analytics;

public class ModuleNavigationActivity extends AppCompatActivity {

    /**
     * Null until a panorama is assigned; every button handler guards on it through
     * isPanoramaReady.
     */
    public StreetViewPanorama panorama;

    /** Duration of the zoom and pan camera moves. */
    public static final long CAMERA_ANIMATION_MS = 300L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_navigation);

        HttpUtils.setupLayout(this, 0, 0, R.id.streetviewpanorama, true);

        Intent startingIntent = getIntent();
        startingIntent.getStringExtra("name");
        startingIntent.getStringExtra("description");
        String data = startingIntent.getStringExtra("data");

        ImageButton backButton = findViewById(R.id.module_navigation_back_button);
        backButton.setOnClickListener(new ClickHandler4(this, 19));

        SupportStreetViewPanoramaFragment streetViewPanoramaFragment = (SupportStreetViewPanoramaFragment) getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama);
        // Receives the saved state and the "data" extra read from the starting intent.
        StreetViewReadyAdapter readyCallback = new StreetViewReadyAdapter(this, savedInstanceState, data);
        // Must be called on the main thread; the callback runs once the panorama exists.
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(readyCallback);
    }

    public void onZoomIn(View source) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanoramaCamera camera = panorama.getPanoramaCamera();
        // Each tap changes zoom by 0.5 and keeps tilt and bearing.
        float target = camera.zoom + 0.5f;

        panorama.animateTo(new StreetViewPanoramaCamera(target,
                camera.tilt,
                camera.bearing), CAMERA_ANIMATION_MS);
    }

    public void onZoomOut(View source) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanoramaCamera camera = panorama.getPanoramaCamera();
        float target = camera.zoom - 0.5f;

        panorama.animateTo(new StreetViewPanoramaCamera(target, camera.tilt, camera.bearing), CAMERA_ANIMATION_MS);
    }

    public void onPanLeft(View source) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanoramaCamera camera = panorama.getPanoramaCamera();
        // Each pan tap turns the bearing by 30 degrees; the result is passed on without wrapping
        // into 0–360.
        float target = camera.bearing - 30f;

        panorama.animateTo(new StreetViewPanoramaCamera(camera.zoom, camera.tilt, target), CAMERA_ANIMATION_MS);
    }

    public void onPanRight(View source) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanoramaCamera camera = panorama.getPanoramaCamera();
        float target = camera.bearing + 30f;

        panorama.animateTo(new StreetViewPanoramaCamera(camera.zoom, camera.tilt, target), CAMERA_ANIMATION_MS);
    }

    public void onPanUp(View source) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanoramaCamera camera = panorama.getPanoramaCamera();
        float target = camera.tilt + 30f;
        // Tilt is clamped to ±90 degrees: from 75 a tap gives 105, which becomes 90.
        if (target > 90f) {
            target = 90f;
        }
        panorama.animateTo(new StreetViewPanoramaCamera(camera.zoom, target, camera.bearing), CAMERA_ANIMATION_MS);
    }

    public void onPanDown(View source) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanoramaCamera camera = panorama.getPanoramaCamera();
        float target = camera.tilt - 30f;
        if (target < -90f) {
            target = -90f;
        }
        panorama.animateTo(new StreetViewPanoramaCamera(camera.zoom, target, camera.bearing), CAMERA_ANIMATION_MS);
    }

    public void onMovePosition(View source) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanoramaLocation location = panorama.getLocation();
        StreetViewPanoramaCamera camera = panorama.getPanoramaCamera();
        // With no location or no links the call does nothing.
        if (location != null && location.links != null && location.links.length > 0) {
            StreetViewPanoramaLink nearest = location.links[0];
            // Starts above any reachable difference, which is at most 180, so the first link is
            // always taken as a candidate.
            float minDiff = 360f;
            for (StreetViewPanoramaLink link : location.links) {
                // Smallest angle between the camera bearing and the link bearing
                float diff = camera.bearing - link.bearing;
                // Folds the difference into [0, 360). Bearing 350 and link 10 give 340, which is
                // then turned into 20. Bearing 10 and link 350 give -340, and the floor of -1 adds
                // 360, giving 20.
                diff = diff - (float) (Math.floor(diff / 360f) * 360.0);
                if (!(diff < 180f)) {
                    diff = 360f - diff;
                }
                // The strict comparison keeps the earlier link when two differences are equal.
                if (minDiff > diff) {
                    nearest = link;
                    minDiff = diff;
                }
            }
            panorama.setPosition(nearest.panoId);
        }
    }

    public void onRequestPosition(View source) {
        if (!isPanoramaReady()) {
            return;
        }

        StreetViewPanoramaLocation position = panorama.getLocation();
        if (position != null) {
            // Shows the panorama's LatLng as text.
            Toast.makeText(source.getContext(), position.position.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shared guard for all button handlers; it shows the not-ready toast before returning false.
     */
    public final boolean isPanoramaReady() {
        if (panorama == null) {
            Toast.makeText(this, R.string.panorama_not_ready, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the custom exit animation after finishing.
        overridePendingTransition(R.anim.enter_a, R.anim.exit_b);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Logs the screen view on every start, including a return from the background.
        Analytics.getInstance().logActivityScreen(this, "ISS Modeules Navigation");
    }


}
