/*
 * Shows a 3D Earth on an OpenGL ES 2.0 surface with overlay panels, four sliders and several
 * buttons. onViewCreated looks up every view, gives each slider a 0–100 range, a starting position
 * and a label, and wires the sliders, buttons and touch input to SeekBarListener,
 * EarthViewerClickListener and GestureTouchListener instances that each take an int to tell them
 * apart. It then creates EarthViewState as the renderer with this fragment passed in. onPause and
 * onResume forward to the surface so GL rendering stops and restarts with the fragment, while
 * setCloudsEnabled and updateAutoSyncButton change the cloud state and the sync button afterwards.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnotor.iss_free.R;

import java.text.DecimalFormat;

public class EarthViewerFragment extends Fragment {

    /**
     * Serves both as the GL renderer and as the state object setCloudsEnabled writes to; null
     * until onViewCreated runs.
     */
    public EarthViewState earthRenderer;
    public GroundPosition viewModel;

    public GLSurfaceView earthSurfaceView;
    public TextView issInfoText;
    public Button toggleDayNightButton;
    public Button resetViewButton;
    public Button backButton;
    public LinearLayout issInfoPanel;
    public LinearLayout controlPanel;
    public boolean isPaused = false;
    public LinearLayout slidersPanel;
    public SeekBar orbitDistanceSlider;
    public SeekBar dayBrightnessSlider;
    public SeekBar nightBrightnessSlider;
    public SeekBar moonScaleSlider;
    public TextView orbitDistanceValue;
    public TextView dayBrightnessValue;
    public TextView nightBrightnessValue;
    public TextView moonScaleValue;
    public Button autoSyncButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_earth_viewer, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The surface is null before onViewCreated, so the null check keeps these forwards from
        // failing.
        if (this.earthSurfaceView != null) {
            this.earthSurfaceView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.earthSurfaceView != null) {
            this.earthSurfaceView.onResume();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Referências da UI
        this.earthSurfaceView = view.findViewById(R.id.earth_gl_surface_view);
        this.issInfoText = view.findViewById(R.id.iss_info_text_view);
        this.toggleDayNightButton = view.findViewById(R.id.toggle_day_night_button);
        this.resetViewButton = view.findViewById(R.id.reset_view_button);
        this.backButton = view.findViewById(R.id.back_button);
        this.issInfoPanel = view.findViewById(R.id.iss_info_panel);
        this.controlPanel = view.findViewById(R.id.control_panel);
        this.slidersPanel = view.findViewById(R.id.sliders_panel);
        this.orbitDistanceSlider = view.findViewById(R.id.orbit_distance_slider);
        this.dayBrightnessSlider = view.findViewById(R.id.day_brightness_slider);
        this.nightBrightnessSlider = view.findViewById(R.id.night_brightness_slider);
        this.moonScaleSlider = view.findViewById(R.id.moon_scale_slider);
        this.orbitDistanceValue = view.findViewById(R.id.orbit_distance_value);
        this.dayBrightnessValue = view.findViewById(R.id.day_brightness_value);
        this.nightBrightnessValue = view.findViewById(R.id.night_brightness_value);
        this.moonScaleValue = view.findViewById(R.id.moon_scale_value);
        this.autoSyncButton = view.findViewById(R.id.auto_sync_button);

        // Configurar sliders
        DecimalFormat twoDecimals = new DecimalFormat("0.00");
        // The "0" pattern prints whole numbers, e.g. 432.0 becomes "432"; the "0.00" pattern above
        // prints two decimals, e.g. 1.2f becomes "1.20".
        DecimalFormat oneDecimal = new DecimalFormat("0");
        
        // Slider de distância da órbita
        this.orbitDistanceSlider.setMax(100);
        this.orbitDistanceSlider.setProgress(0);
        // The starting label is written directly here, not derived from the progress of 0.
        this.orbitDistanceValue.setText(oneDecimal.format(432.0));
        // The last argument selects which slider a SeekBarListener serves: 0 orbit distance, 1 day
        // brightness, 2 night brightness, 3 moon scale, as the four calls here show.
        this.orbitDistanceSlider.setOnSeekBarChangeListener(new SeekBarListener(this, oneDecimal, 0));
        
        // Slider de brilho do dia
        this.dayBrightnessSlider.setMax(100);
        // The cast truncates the float, so 46.66667f gives progress 46; likewise 36.842106f gives
        // 36 and 26.31579f gives 26 below.
        this.dayBrightnessSlider.setProgress((int) 46.66667f);
        this.dayBrightnessValue.setText(twoDecimals.format(1.2f));
        this.dayBrightnessSlider.setOnSeekBarChangeListener(new SeekBarListener(this, twoDecimals, 1));
        
        // Slider de brilho da noite
        this.nightBrightnessSlider.setMax(100);
        this.nightBrightnessSlider.setProgress((int) 36.842106f);
        this.nightBrightnessValue.setText(twoDecimals.format(0.8f));
        this.nightBrightnessSlider.setOnSeekBarChangeListener(new SeekBarListener(this, twoDecimals, 2));
        
        // Slider de escala da Lua
        this.moonScaleSlider.setMax(100);
        this.moonScaleSlider.setProgress((int) 26.31579f);
        // Formatted with two decimals, so the moon scale label starts as "3.00".
        this.moonScaleValue.setText(twoDecimals.format(3.0));
        this.moonScaleSlider.setOnSeekBarChangeListener(new SeekBarListener(this, twoDecimals, 3));
        
        // Botão de sincronização automática
        this.autoSyncButton.setOnClickListener(new EarthViewerClickListener(this, 3));
        
        // Inicializar botão de sync
        updateAutoSyncButton(true);

        // Listeners dos botões
        this.toggleDayNightButton.setOnClickListener(new EarthViewerClickListener(this, 0));
        // EarthViewerClickListener kinds used here: 0 day/night toggle, 1 reset view, 2 back, 3
        // auto sync.
        this.resetViewButton.setOnClickListener(new EarthViewerClickListener(this, 1));

        // Listener do Botão Voltar
        this.backButton.setOnClickListener(new EarthViewerClickListener(this, 2));

        // Painéis começam ocultos
        if (isAdded() && getContext() != null) {
            // getString needs an attached context, so the loading text is only set while the
            // fragment is added.
            this.issInfoText.setText(getString(R.string.loading_iss_data));
        }
        // All three panels start hidden.
        this.issInfoPanel.setVisibility(View.GONE);
        this.controlPanel.setVisibility(View.GONE);
        this.slidersPanel.setVisibility(View.GONE);

        // Configuração do Renderer da Terra
        this.earthSurfaceView.setEGLContextClientVersion(2);
        this.earthRenderer = new EarthViewState(getContext(), this);
        // GLSurfaceView requires the client version to be set before setRenderer, so that call
        // must stay first.
        this.earthSurfaceView.setRenderer(this.earthRenderer);
        // Frames are drawn continuously rather than only on request.
        this.earthSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // Adiciona o listener para capturar os eventos de toque
        this.earthSurfaceView.setOnTouchListener(new GestureTouchListener(this, 3));
    }
    
    /**
     * The log line is written before the equality check, so it appears even when the call changes
     * nothing; with no renderer only an error is logged.
     */
    public final void setCloudsEnabled(boolean enabled) {
        if (this.earthRenderer != null) {
            if (enabled) {
                android.util.Log.i("EarthRenderer", "Nuvens ativadas");
            } else {
                android.util.Log.i("EarthRenderer", "Nuvens desativadas");
            }
            // Any target other than exactly 1.0 counts as off.
            boolean isCurrentlyEnabled = this.earthRenderer.cloudsTarget == 1.0f;
            // Returning here keeps a repeated request from restarting the animation. Example:
            // target 0.0 and enabled true gives false against true, so the target becomes 1.0 and
            // a new start time is stored.
            if (enabled == isCurrentlyEnabled) {
                return;
            }
            this.earthRenderer.cloudsTarget = enabled ? 1.0f : 0.0f;
            this.earthRenderer.cloudsAnimating = true;
            this.earthRenderer.cloudsAnimationStart = System.currentTimeMillis();
            return;
        }
        android.util.Log.e("EarthViewerFragment", "EarthViewerFragment: earthRenderer is null!");
    }
    
    public final void updateAutoSyncButton(boolean enabled) {
        // Does nothing until the button is bound and while the fragment is detached, since
        // getResources needs an attached context.
        if (this.autoSyncButton != null && isAdded() && getContext() != null) {
            this.autoSyncButton.setText(enabled ? "ON" : "OFF");
            this.autoSyncButton.setBackgroundColor(enabled ? 
                getResources().getColor(android.R.color.holo_green_dark) : 
                getResources().getColor(android.R.color.holo_red_dark));
        }
    }
}
