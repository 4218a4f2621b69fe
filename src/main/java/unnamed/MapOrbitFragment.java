/*
 * Hosts the orbit map screen, with a child map fragment for the 2D view and an EarthViewerFragment
 * in a separate container for a 3D globe, switched by one toggle button. That button starts hidden
 * and is shown by show3DButton only after the local texture cache holds every required file. When
 * files are missing, checkImageAvailability submits a download task that carries a callback bound
 * to this fragment. Lifecycle methods forward to orbitManager, which this class never creates and
 * uses only when non-null, and onDestroyView drops it together with every view reference.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.SupportMapFragment;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.util.ShimmerFrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class MapOrbitFragment extends Fragment {
    /**
     * Never created here, and every use is null-checked, so the lifecycle forwarding does nothing
     * until it is set; onDestroyView clears it again.
     */
    public OrbitManager orbitManager;
    /**
     * Target of applyMapColorScheme; while it is null, that method and updateMapElements do
     * nothing.
     */
    public com.google.android.gms.maps.GoogleMap mapStyleController;
    public ShimmerFrameLayout shimmerLayout;

    public FrameLayout earth3DContainer;
    public Button button3dToggle;
    /**
     * The "new" badge, shown only while the "new_feature_3d_button" preference reads 0.
     */
    public View button3dNewLabel;
    public SupportMapFragment mapFragment;
    public EarthViewerFragment earth3DFragment;
    /**
     * Root view of the child map fragment; toggle3DMode swaps its visibility with earth3DContainer
     * and leaves the views untouched while it is null.
     */
    public View map2DView;
    /**
     * Flipped by toggle3DMode and saved as "is_3d_map"; it starts false, so a saved 3D preference
     * is applied by toggling once.
     */
    public boolean is3DMode = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_iss_orbit_map, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RelativeLayout mapContent = view.findViewById(R.id.mapContent);

        // Inicializar shimmer
        shimmerLayout = view.findViewById(R.id.shimmer_map);
        // The shimmer runs from view creation until onDestroyView stops it before dropping the
        // reference.
        shimmerLayout.setAngle(ShimmerFrameLayout.MaskAngle.CW_90);
        shimmerLayout.startShimmerAnimation(); // Iniciar animação

        // Inicializar views 3D
        earth3DContainer = view.findViewById(R.id.earth_3d_container);
        // The 3D button is hidden just below, so the globe cannot be opened before
        // checkImageAvailability or show3DButton confirms the textures.
        button3dToggle = view.findViewById(R.id.button_3d_toggle);
        button3dNewLabel = view.findViewById(R.id.button_3d_new_label);

        // Ocultar botão 3D inicialmente
        button3dToggle.setVisibility(View.GONE);

        button3dToggle.setOnClickListener(new ArtemisClickListener(this, 6));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Setup runs here, after onViewCreated, so the views it touches already exist and the map
        // fragment can be found in the child fragment manager.
        super.onActivityCreated(savedInstanceState);
        // The block stops at the first exception; a missing map fragment, for example, throws at
        // getMapAsync and skips the image check and the mode restore.
        try {
            FragmentManager fm = getChildFragmentManager();

            FragmentTransaction transaction = fm.beginTransaction();
            mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.google_maps_fragment_id);

            // Store reference to the 2D map view
            if (mapFragment != null) {
                // Captured once; if the map fragment has no view yet, this stays null and
                // toggle3DMode will not swap views.
                map2DView = mapFragment.getView();
            }

            // On a fresh start a new 3D fragment is added under the "Earth3D" tag; after
            // recreation the fragment manager has already restored it, so it is looked up by that
            // tag instead of being added a second time.
            if (savedInstanceState == null) {
                earth3DFragment = new EarthViewerFragment();
                FragmentTransaction transaction3D = fm.beginTransaction();
                transaction3D.add(R.id.earth_3d_container, earth3DFragment, "Earth3D");
                transaction3D.commit();
            } else {
                // Retrieve existing fragment
                earth3DFragment = (EarthViewerFragment) fm.findFragmentByTag("Earth3D");
            }

            transaction.commitAllowingStateLoss();

            // Register map ready callback
            mapFragment.getMapAsync(new MapReadyListener2(this));

            // Inicializar controle de imagens 3D
            checkImageAvailability();

            // Check if 3D mode should be activated
            if (AppPreferences.getBooleanPreference(getContext(), "is_3d_map", false) && !is3DMode) {
                // Reached only when the saved mode is 3D and the fragment is still in 2D;
                // toggle3DMode inverts the mode, so without the guard it would switch back to 2D.
                Log.i("ImageCacheManager", "Usuário tinha salvo modo 3D - mudando para 3D automaticamente");
                toggle3DMode();
            }
        } catch(Exception e){
            // Failures are reported, not rethrown, so the screen stays up without the remaining
            // setup.
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public final void onStart() {
        // initialize2 runs before super.onStart; a RuntimeException is reported and the fragment
        // still starts.
        if (orbitManager != null) {
            try {
                orbitManager.initialize2();
                IssLiveUtils.logDebug("MapFragmentInit", " mOrbitManager.initialize() from onStart");
            } catch (RuntimeException e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(orbitManager != null) {
            orbitManager.updateNotLiveMessage();
            OrbitManager manager = orbitManager;
            FragmentActivity activity = manager.activity;
            ResumeHandler handler = manager.resumeHandler;
            // A pending resume is consumed once: the flag is cleared before tryResume, and if
            // tryResume returns false the handler is restarted instead.
            if (handler != null && manager.pendingResume) {
                manager.pendingResume = false;
                if (!handler.tryResume(activity)) {
                    handler.restart();
                }
            }
            // The clock is synced only when needsSync reports it for this activity.
            if (Clock2.getInstance().needsSync(activity)) {
                Clock2 clock = Clock2.getInstance();
                if (!clock.needsSync(activity)) {
                    IssLiveUtils.logDebug("ServerTime", "Time sync not needed, using cached data");
                } else {
                    clock.sync();
                }
            }
        }

        // Verificar disponibilidade de imagens (usando método estático)
        if (button3dToggle != null) {
            // Each resume rechecks the cache; this path can hide a visible 3D button but never
            // shows one.
            boolean has3DImages = CacheManager.checkImagesCached(getContext());
            Log.i("ImageCacheManager", "onResume - Verificação extra: imagens disponíveis = " + has3DImages);
            // Se as imagens não estão disponíveis, garantir que o botão esteja escondido
            if (!has3DImages && button3dToggle.getVisibility() == View.VISIBLE) {
                Log.w("ImageCacheManager", "onResume - Botão 3D estava visível mas imagens não disponíveis - escondendo");
                hide3DButton();
            }
        }
    }

    @Override
    public final void onPause() {
        // Reset runs before super.onPause; the manager itself is kept for the next onStart and
        // onResume.
        if (orbitManager != null) {
            orbitManager.reset();
        }
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        if (orbitManager != null) {
            // Cancel the glow animator if it exists
            if (orbitManager.glowAnimator != null) {
                // The animator is cancelled, stripped of listeners and detached from its target so
                // it keeps no reference to the destroyed views. The manager is then dropped, so
                // later lifecycle forwarding does nothing until it is set again.
                orbitManager.glowAnimator.cancel();
                orbitManager.glowAnimator.removeAllListeners();
                orbitManager.glowAnimator.setTarget(null); // Break view reference
                orbitManager.glowAnimator = null;
            }
            orbitManager = null;
        }

        // Clean up shimmer
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }

        // The fragment can outlive its view, so every view and map reference is cleared; the null
        // checks in the button helpers and toggle3DMode then skip the views on later calls.
        mapStyleController = null;
        shimmerLayout = null;
        earth3DContainer = null;
        button3dToggle = null;
        button3dNewLabel = null;
        map2DView = null;
        mapFragment = null;

        super.onDestroyView();
    }

    /**
     * Entering 3D requires a complete texture cache; without one the button is hidden and nothing
     * else changes. Leaving 3D is always allowed. After that check, the badge is hidden and its
     * preference is written, then the mode is flipped and saved, all before map2DView is checked.
     * Example: in 2D with the textures cached, one call sets is3DMode to true, hides the 2D map,
     * shows the 3D container, switches the button text to the 2D label and logs "earth_3d_opened".
     */
    public final void toggle3DMode() {
        // Verificar se imagens estão disponíveis antes de permitir mudança para 3D
        if (!is3DMode && !CacheManager.checkImagesCached(getContext())) {
            Log.w("ImageCacheManager", "Não é possível mudar para 3D - imagens não estão disponíveis");
            hide3DButton();
            return;
        }

        // Esconder a label "new" quando o usuário clicar no botão 3D
        if (getContext() != null && button3dNewLabel != null) {
            // Writing 1 to "new_feature_3d_button" below marks the badge as seen; show3DButton
            // hides the badge for any value other than 0.
            Log.i("3DButtonNewLabel", "Escondendo label 'new' do botão 3D");
            button3dNewLabel.setVisibility(View.GONE);
            
            // Salvar que o usuário já viu o novo botão 3D (definir valor como 1)
            AppPreferences.setIntPreference(getContext(), "new_feature_3d_button", 1);
        }

        is3DMode = !is3DMode;

        // Save the user's preference
        AppPreferences.setBooleanPreference(getContext(), "is_3d_map", is3DMode);

        // With no 2D view the mode and the preference are already flipped, so only the view swap
        // and the analytics are skipped.
        if (map2DView == null) return;

        if (is3DMode) {
            // Switch to 3D view
            map2DView.setVisibility(View.GONE);
            earth3DContainer.setVisibility(View.VISIBLE);
            button3dToggle.setText(R.string.button_2d_view);

            // Analytics - 3D earth opened
            Analytics tracker = Analytics.getInstance();
            // Both branches log the same base bundle with source "map"; only the event name
            // differs.
            Context context = getContext();
            Bundle bundle = Analytics.createBaseBundle(context);
            bundle.putString("source", "map");
            tracker.logEventWithConnection(context, bundle, "earth_3d_opened");
        } else {
            // Switch to 2D view
            map2DView.setVisibility(View.VISIBLE);
            earth3DContainer.setVisibility(View.GONE);
            button3dToggle.setText(R.string.button_3d_view);

            // Analytics - 3D earth closed
            Analytics tracker = Analytics.getInstance();
            Context context = getContext();
            Bundle bundle = Analytics.createBaseBundle(context);
            bundle.putString("source", "map");
            tracker.logEventWithConnection(context, bundle, "earth_3d_closed");
        }
    }

    /**
     * Does nothing without both a map and an activity. The scheme value is 2 when
     * "sync_map_with_dark_theme" is on and 0 otherwise, and an exception is logged and reported
     * instead of propagated.
     */
    public final void applyMapColorScheme() {
        if (mapStyleController != null && getActivity() != null) {
            try {
                int colorScheme;
                if (AppPreferences.getBooleanPreference(getActivity(), "sync_map_with_dark_theme", false)) {
                    colorScheme = 2;
                    mapStyleController.setMapColorScheme(colorScheme);
                } else {
                    colorScheme = 0;
                    mapStyleController.setMapColorScheme(colorScheme);
                }
            } catch (Exception e) {
                Log.e("MapStyle", "Error applying map color scheme: " + e.getMessage());
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    public final void updateMapElements() {
        if (mapStyleController != null) {
            // Apply current color scheme
            applyMapColorScheme();

            if (orbitManager != null) {
                // If updateMarkerIcon throws, updateUserLocation is skipped; both kinds of
                // exception are only logged, not reported.
                try {
                    orbitManager.updateMarkerIcon();
                    orbitManager.updateUserLocation();
                } catch (IllegalArgumentException e) {
                    Log.e("IssOrbitMapFragment", "Failed to update ISS marker icon: " + e.getMessage());
                } catch (Exception e) {
                    Log.e("IssOrbitMapFragment", "Unexpected error updating map elements: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Mostra o botão 3D quando todas as texturas estão disponíveis
     */
    public final void show3DButton() {
        // Se é usuário XPC, não mostrar botão 3D
        if (AppPreferences.isXpc(getContext())) {
            // The guards run in order: XPC user, null context, incomplete cache. Each one hides
            // the button and the badge and then returns. A null button returns without hiding
            // anything.
            hide3DButton();
            return;
        }

        // Verificação adicional: confirmar que as imagens realmente estão disponíveis
        if (getContext() == null) {
            Log.e("ImageCacheManager", "show3DButton() - Context é null");
            hide3DButton();
            return;
        }

        boolean imagesAvailable = CacheManager.checkImagesCached(getContext());
        Log.i("ImageCacheManager", "show3DButton() - Verificação final: " + imagesAvailable);

        if (!imagesAvailable) {
            Log.w("ImageCacheManager", "✗ Não é possível mostrar botão 3D - texturas não estão completamente disponíveis");
            hide3DButton();
            return;
        }

        if (button3dToggle == null) {
            Log.e("ImageCacheManager", "show3DButton() - button3dToggle é null");
            return;
        }

        // Mostrar o botão com animação fade-in
        button3dToggle.setVisibility(View.VISIBLE);
        // Alpha is reset because hide3DButton sets it to 0; making the view visible alone would
        // leave the button transparent.
        button3dToggle.setAlpha(1.0f);

        // The fade runs from 0 to 1 over 1000 ms, applied on top of that alpha.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);
        button3dToggle.startAnimation(fadeIn);

        // Verificar se deve mostrar a label "new" no botão 3D
        if (button3dNewLabel != null) {
            if (getContext() != null && button3dNewLabel != null) {
                // Verificar se o usuário já visualizou o novo botão 3D
                int hasSeenThreeDButton = AppPreferences.getIntPreference(getContext(), "new_feature_3d_button", -1);
                // The preference has three states: -1 when never stored, 0 to show the badge, and
                // any other value, such as the 1 written by toggle3DMode, to hide it. A first read
                // of -1 is stored as 0, so the badge keeps showing on later calls until the user
                // toggles 3D once.
                Log.i("3DButtonNewLabel", "Valor atual da preferência: " + hasSeenThreeDButton);
                
                // Se o valor for -1 (não inicializado), definir como 0 para mostrar a label na primeira vez
                if (hasSeenThreeDButton == -1) {
                    Log.i("3DButtonNewLabel", "Inicializando preferência como 0 (primeira vez)");
                    AppPreferences.setIntPreference(getContext(), "new_feature_3d_button", 0);
                    hasSeenThreeDButton = 0;
                }
                
                if (hasSeenThreeDButton == 0) {
                    // Mostrar a label "new"
                    Log.i("3DButtonNewLabel", "Mostrando label 'new' no botão 3D");
                    button3dNewLabel.setVisibility(View.VISIBLE);
                    
                    // Aplicar cor primária da paleta à label
                    if (button3dNewLabel instanceof ViewGroup) {
                        ViewGroup labelContainer = (ViewGroup) button3dNewLabel;
                        for (int i = 0; i < labelContainer.getChildCount(); i++) {
                            View child = labelContainer.getChildAt(i);
                            if (child instanceof TextView) {
                                TextView labelText = (TextView) child;
                                // Only the first TextView child gets the primary color, because
                                // the loop stops there.
                                labelText.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                                break;
                            }
                        }
                    }
                } else {
                    // Esconder a label se o usuário já visualizou
                    Log.i("3DButtonNewLabel", "Label 'new' já foi visto - escondendo");
                    button3dNewLabel.setVisibility(View.GONE);
                }
            }
            
            // The badge fades in only if the branch above left it visible.
            if (button3dNewLabel.getVisibility() == View.VISIBLE) {
                button3dNewLabel.setAlpha(1.0f);
                AlphaAnimation fadeInLabel = new AlphaAnimation(0.0f, 1.0f);
                fadeInLabel.setDuration(1000);
                button3dNewLabel.startAnimation(fadeInLabel);
            }
        }

        Log.i("ImageCacheManager", "✓ Botão 3D visível e pronto para uso - TODAS as texturas estão disponíveis no cache local");
    }

    /**
     * Esconde o botão 3D quando texturas não estão disponíveis
     */
    public final void hide3DButton() {
        // Alpha is zeroed as well as visibility, so show3DButton has to restore it; either view
        // may be null here.
        if (button3dToggle != null) {
            button3dToggle.setVisibility(View.GONE);
            button3dToggle.setAlpha(0.0f);
            Log.i("ImageCacheManager", "✗ Botão 3D escondido - texturas não disponíveis no cache local");
        } else {
            Log.w("ImageCacheManager", "hide3DButton() - button3dToggle é null");
        }
        
        // Esconder também a label "new" se visível
        if (button3dNewLabel != null) {
            button3dNewLabel.setVisibility(View.GONE);
            button3dNewLabel.setAlpha(0.0f);
        }
    }

    /**
     * Verifica a disponibilidade de todas as imagens e mostra/esconde o botão 3D apropriadamente
     */
    public final void checkImageAvailability() {
        // Se é usuário XPC, não mostrar botão 3D ou baixar texturas
        if (AppPreferences.isXpc(getContext())) {
            // XPC users never get the button, and no download is started for them.
            hide3DButton();
            return;
        }

        // The button is hidden before any checking, so it stays hidden unless a check below shows
        // it.
        Log.i("ImageCacheManager", "=== INICIANDO VERIFICAÇÃO DE IMAGENS PARA BOTÃO 3D ===");

        // GARANTIR que o botão esteja escondido por padrão
        hide3DButton();

        // Verificar se as imagens estão disponíveis
        if (getContext() == null) {
            Log.e("ImageCacheManager", "Context é null - escondendo botão 3D");
            hide3DButton();
            return;
        }

        // A complete cache shows the button directly; otherwise a download is arranged below.
        boolean areImagesCached = CacheManager.checkImagesCached(getContext());
        Log.i("ImageCacheManager", "Resultado da verificação estática: " + areImagesCached);

        if (!areImagesCached) {
            Log.i("ImageCacheManager", "✗ Imagens não disponíveis - garantindo que botão 3D está escondido");
            hide3DButton();

            Log.i("ImageCacheManager", "Iniciando download das texturas faltantes do Firebase Storage");
            Context context = getContext();
            // This callback is bound to this fragment and is passed on to the download path.
            ButtonRevealCallback callback = new ButtonRevealCallback(this, 8);
            Log.i("ImageCacheManager", "Iniciando verificação estática de disponibilidade das imagens");
            // The cache is checked again; if it now passes, the callback's onReady runs at once
            // and no CacheManager is created.
            if (CacheManager.checkImagesCached(context)) {
                Log.i("ImageCacheManager", "Todas as imagens já estão em cache - habilitando botão 3D");
                callback.onReady();
                return;
            } else {
                Log.i("ImageCacheManager", "Algumas imagens não estão em cache - iniciando download do GitHub");
                CacheManager imageManager = new CacheManager(context);
                DownloadCallback downloadCallback = new DownloadCallback(11, imageManager, callback);
                Log.i("ImageCacheManager", "Iniciando verificação de disponibilidade das imagens");

                // The manager's data field is cast to the cache directory, and its state field,
                // used below, is cast to an ExecutorService.
                File cacheDir = (File) imageManager.data;
                File earthDayFile = new File(cacheDir, "earth_day.jpg");
                File earthNightFile = new File(cacheDir, "earth_night.jpg");
                File earthCloudsFile = new File(cacheDir, "earth_clouds.jpg");
                File starsFile = new File(cacheDir, "stars.jpg");


                boolean earthDayExists = earthDayFile.exists();
                boolean earthNightExists = earthNightFile.exists();
                boolean earthCloudsExists = earthCloudsFile.exists();
                boolean starsExists = starsFile.exists();

                Log.i("ImageCacheManager", "Verificando arquivos no cache:");
                // Sizes are read only for files that exist; a missing file logs as 0 bytes.
                Log.i("ImageCacheManager", "  earth_day.jpg: " + (earthDayExists ? "EXISTE" : "NÃO EXISTE") + " (" + (earthDayExists ? earthDayFile.length() + " bytes" : "0 bytes") + ")");
                Log.i("ImageCacheManager", "  earth_night.jpg: " + (earthNightExists ? "EXISTE" : "NÃO EXISTE") + " (" + (earthNightExists ? earthNightFile.length() + " bytes" : "0 bytes") + ")");
                Log.i("ImageCacheManager", "  earth_clouds.jpg: " + (earthCloudsExists ? "EXISTE" : "NÃO EXISTE") + " (" + (earthCloudsExists ? earthCloudsFile.length() + " bytes" : "0 bytes") + ")");
                Log.i("ImageCacheManager", "  stars.jpg: " + (starsExists ? "EXISTE" : "NÃO EXISTE") + " (" + (starsExists ? starsFile.length() + " bytes" : "0 bytes") + ")");

                // All four names must exist, and existence alone counts, so a zero-length file
                // passes.
                boolean allImagesCached = earthDayExists && earthNightExists && earthCloudsExists && starsExists;
                Log.i("ImageCacheManager", "Todas as imagens estão em cache: " + allImagesCached);

                if (allImagesCached) {
                    Log.i("ImageCacheManager", "Todas as imagens já estão em cache - habilitando botão 3D");
                    // When every file exists, completion runs synchronously on this thread and
                    // nothing is submitted.
                    downloadCallback.onComplete();
                } else {
                    Log.i("ImageCacheManager", "Algumas imagens não estão em cache - iniciando download do GitHub");
                    // Otherwise the download task is submitted to the executor, so this method
                    // returns before the download finishes.
                    PendingTask downloadWorker = new PendingTask(8, imageManager, downloadCallback);
                    ((ExecutorService) imageManager.state).submit(downloadWorker);
                }
            }
        } else {
            Log.i("ImageCacheManager", "✓ Todas as imagens já estão em cache - mostrando botão 3D");
            show3DButton();
        }
    }
}
