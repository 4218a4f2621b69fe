/*
 * Animates an ISS pass across a 3D radar drawn with OpenGL ES. onCreate sets up the
 * IssGlSurfaceView's state, renderer, render mode, scale detector, handler and frame runnable. It
 * then picks the observer from the intent's lat/lon, the stored last location, or (0,0). Next it
 * either copies a demo trajectory from the intent or generates a 60-point pass, gives it to the
 * view and starts the animation. onResume restarts the animation, and onPause clears the animating
 * flag and removes the pending frame runnable.
 */
package com.talnotor.iss_free.activities;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.ScaleGestureDetector;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.HttpUtils;
import unnamed.IssGlSurfaceView;
import unnamed.PassPoint;
import unnamed.Radar3DRenderer;
import unnamed.ScaleListener;
import unnamed.TaskRunnable5;

/**
 * Activity para exibir o ISS "passando" em um radar 3D (OpenGL ES)
 */
public class Radar3DActivity extends Activity {

    public IssGlSurfaceView radarView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        radarView = new IssGlSurfaceView(this);
        // The view's fields are reset here before it is configured and shown.
        radarView.observerLocation = null;
        radarView.issTrajectory = null;
        radarView.trajectoryIndex = 0;
        radarView.pitch = 0.0f;
        radarView.yaw = 0.0f;
        radarView.zoom = 1.0f;
        radarView.animating = false;
        radarView.setEGLContextClientVersion(2);
        radarView.renderer = new Radar3DRenderer(radarView, this);
        radarView.setRenderer(radarView.renderer);
        // In when-dirty mode, frames are drawn only when a render is requested, not continuously.
        radarView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        radarView.scaleDetector = new ScaleGestureDetector(this, new ScaleListener(radarView, 2));
        // Created on the main thread in onCreate, so it posts to the main looper.
        radarView.handler = new Handler();
        radarView.frameRunnable = new TaskRunnable5(radarView, 29);
        setContentView(radarView);
        HttpUtils.applyWindowInsets(this, 0, 0, 0, true);

        Intent intent = getIntent();
        LatLng observer;
        // The intent location is used only when both extras exist. Otherwise the stored strings
        // are read, and "999" in either of them, or text that fails to parse, falls back to (0,0).
        if (intent.hasExtra("lat") && intent.hasExtra("lon")) {
            double lat = intent.getDoubleExtra("lat", 0);
            double lon = intent.getDoubleExtra("lon", 0);
            observer = new LatLng(lat, lon);
        } else {
            // fallback para última localização
            try {
                String latStr = AppPreferences.getLastUserLatitude(this);
                String lonStr = AppPreferences.getLastUserLongitude(this);
                if (!latStr.equals("999") && !lonStr.equals("999")) {
                    observer = new LatLng(Double.parseDouble(latStr), Double.parseDouble(lonStr));
                } else {
                    observer = new LatLng(0, 0);
                }
            } catch (Exception e) {
                observer = new LatLng(0, 0);
            }
        }
        radarView.setObserverLocation(observer);

        // Verificar se está em modo demo
        boolean isDemoMode = getIntent().getBooleanExtra("demo_mode", false);
        @SuppressWarnings("unchecked")
        ArrayList<PassPoint> demoTrajectory =
                (ArrayList<PassPoint>) getIntent().getSerializableExtra("iss_trajectory");

        double lon = observer.longitude;
        double lat = observer.latitude;
        // The demo path needs both demo_mode true and a non-null trajectory extra; if either is
        // missing, a pass is generated.
        if (isDemoMode && demoTrajectory != null) {
            // Usar trajetória demo diretamente
            demoTrajectory.size();
            for (int i = 0; i < Math.min(5, demoTrajectory.size()); i++) {
                PassPoint p = demoTrajectory.get(i);
                String.format("Ponto %d: Lat=%.2f, Lng=%.2f, Alt=%.0f, Az=%.1f°, El=%.1f°, Vis=%s",
                        i, p.latitude, p.longitude, p.altitude, p.azimuth, p.elevation, p.visible);
            }
            // The view gets its own copy rather than the list deserialized from the intent.
            ArrayList<PassPoint> issTrajectory = new ArrayList<>(demoTrajectory);
            radarView.setIssTrajectory(issTrajectory);
            radarView.startAnimation();

        } else {
            // Gerar trajetória dinâmica baseada na localização atual (passe de 1 minuto)
            ArrayList<PassPoint> issTrajectory = new ArrayList<>();
            long now = System.currentTimeMillis();

            // ISS passa sobre o local atual (sul-norte)
            // Começa ao sul e vai para o norte, passando sobre o usuário
            LatLng start = new LatLng(lat - 1.5, lon - 2.0); // ISS inicia SUL
            LatLng end = new LatLng(lat + 1.5, lon + 2.0);   // ISS termina NORTE (após passar)

            // Elevações realistas para ISS
            int numPoints = 60; // 1 ponto por segundo (60 pontos = 1 minuto)
            for (int i = 0; i < numPoints; i++) {
                // fraction runs from 0 at i=0 to 1 at i=59, so both end points are included.
                double fraction = i / (double) (numPoints - 1);

                // Interpolar posição do ISS na sua órbita (sobre o usuário)
                double issLat = start.latitude + fraction * (end.latitude - start.latitude);
                double issLng = start.longitude + fraction * (end.longitude - start.longitude);
                LatLng issPos = new LatLng(issLat, issLng);

                // Calcular direção relativa ao usuário
                double deltaLat = issPos.latitude - lat;
                double deltaLon = issPos.longitude - lon;
                // atan2(deltaLon, deltaLat) gives a bearing from north toward east on a flat
                // lat/lon plane, and negative results are shifted into 0-360. At i=0 the deltas
                // (-1.5, -2.0) give about -126.9°, which becomes 233.1°.
                double azimuth = Math.toDegrees(Math.atan2(deltaLon, deltaLat));
                if (azimuth < 0) azimuth += 360;

                // Elevação realista: ISS começa baixo (horizonte),
                // sobe até o máximo quando sobre o usuário, depois desce
                double progress = i / (double) (numPoints - 1);
                // The sine arc is 0 at both ends and peaks at i=29, where sin(29/59·π)·25 is about
                // 24.99°.
                double elevation = Math.sin(progress * Math.PI) * 25.0; // Máximo 25°

                // Criar objeto PassPoint para o ISS
                PassPoint point = new PassPoint();
                point.latitude = (float) issLat;
                point.longitude = (float) issLng;
                point.altitude = 408.0f; // Altitude do ISS em km
                // Points are one second apart from the current time, so 60 points span 59 seconds.
                point.timestamp = now + i * 1000;
                point.azimuth = azimuth;
                point.elevation = elevation;
                // Elevation exceeds 10° only for i=8 to 51: i=8 gives about 10.3° and i=7 about
                // 9.1°, so 44 points are visible.
                point.visible = elevation > 10; // Visível acima de 10° de elevação
                point.eclipsed = false; // ISS não está em eclipse durante o passe

                issTrajectory.add(point);
            }

            String.format("Gerada trajetória ISS: %d pontos de (%.4f,%.4f) até (%.4f,%.4f) passando por (%.4f,%.4f)",
                          issTrajectory.size(), start.latitude, start.longitude, end.latitude, end.longitude, lat, lon);
            
            // Debug: verificar elevações
            double minElev = issTrajectory.isEmpty() ? 0 : issTrajectory.get(0).elevation;
            double maxElev = issTrajectory.isEmpty() ? 0 : issTrajectory.get(0).elevation;
            double avgElev = 0;
            for (PassPoint p : issTrajectory) {
                minElev = Math.min(minElev, p.elevation);
                maxElev = Math.max(maxElev, p.elevation);
                avgElev += p.elevation;
            }
            avgElev /= issTrajectory.size();
            
            String.format("Elevações: min=%.1f°, max=%.1f°, média=%.1f°", minElev, maxElev, avgElev);
            radarView.setIssTrajectory(issTrajectory);
            radarView.startAnimation();
        }

        // Feedback visual para o usuário
        if (isDemoMode && demoTrajectory != null) {
            Toast.makeText(this,
                    "🚀 Radar 3D Demo - ISS passando sobre São Paulo!\n📡 " + demoTrajectory.size() + " pontos, 5 minutos de passe visível",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this,
                    "🚀 Radar 3D - ISS passando por " + String.format("%.2f, %.2f", lat, lon) + "\n📡 Passe de 1 minuto com dados realísticos",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts the animation that onPause stopped.
        if (radarView != null) radarView.startAnimation();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (radarView != null) {
            // The flag is cleared and any pending post of frameRunnable is removed from the view's
            // handler.
            radarView.animating = false;
            radarView.handler.removeCallbacks(radarView.frameRunnable);
        }
    }

}
