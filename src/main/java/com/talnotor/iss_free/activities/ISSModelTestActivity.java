/*
 * Shows a full-screen OpenGL ES 2 view of the ISS model above a translucent control bar. The
 * GLSurfaceView, drawn by IssRenderer, takes all the height the bar leaves. The bar holds a fixed
 * title, a distance label and a checkbox that starts from panelsOpen. The touch, scale and
 * checkbox listeners each receive this activity, and the GL view is paused and resumed along with
 * the activity.
 */
package com.talnotor.iss_free.activities;

import android.app.Activity;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.HttpUtils;
import unnamed.IssRenderer;
import unnamed.PaddingInsetsListener;
import unnamed.PanelCheckListener;
import unnamed.ScaleListener;
import unnamed.TouchListener;

public class ISSModelTestActivity extends Activity {

    public IssRenderer renderer;
    public ScaleGestureDetector scaleDetector;
    /**
     * Starts as "Distance: 0.4m".
     */
    public TextView distanceText;
public GLSurfaceView glView;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Initial state of the panels checkbox, which is set from this value.
     */
    public boolean panelsOpen = true;
    public boolean scaling = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Remove title bar for full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Create main layout
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.BLACK);

        // Create OpenGL surface view
        glView = new GLSurfaceView(this);
        // The GLES 2 context version has to be set before setRenderer, because GLSurfaceView does
        // not allow it afterwards.
        glView.setEGLContextClientVersion(2);
        
        // Create renderer
        renderer = new IssRenderer(this);
        // Setting the renderer starts the GL thread, so renderer and view are built together in
        // onCreate.
        glView.setRenderer(renderer);

        // Initialize scale gesture detector
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener(this, 1));

        // Set touch listener
        glView.setOnTouchListener(new TouchListener(this, 0));

        // Add GL view to layout (it will take most space)
        LinearLayout.LayoutParams glParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0,
            1.0f
        );
        // With a height of 0 and a weight of 1, the GL view gets all the vertical space left after
        // the control panel is measured.
        mainLayout.addView(glView, glParams);

        // Create control panel
        LinearLayout controlPanel = new LinearLayout(this);
        controlPanel.setOrientation(LinearLayout.HORIZONTAL);
        // Semi-transparent black ARGB background, so the panel overlays the dark layout.
        controlPanel.setBackgroundColor(0x80000000);
        controlPanel.setPadding(20, 10, 20, 10);

        // Add title text
        TextView titleText = new TextView(this);
        titleText.setText("ISS Model Test - Size: 109m x 73m x 20m");
        titleText.setTextColor(Color.LTGRAY);
        titleText.setTextSize(12);
        controlPanel.addView(titleText);

        // Add distance info
        distanceText = new TextView(this);
        distanceText.setText("Distance: 0.4m");
        distanceText.setTextColor(Color.LTGRAY);
        distanceText.setTextSize(10);
        distanceText.setPadding(0, 0, 20, 0);
        controlPanel.addView(distanceText);

        // Add spacer
        View spacer = new View(this);
        // The weighted spacer absorbs the free width, pushing the checkbox to the right end of the
        // bar.
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1.0f
        );
        spacer.setLayoutParams(spacerParams);
        controlPanel.addView(spacer);

        // Add checkbox for panel toggle
        CheckBox panelCheckBox = new CheckBox(this);
        panelCheckBox.setText("Panels Open");
        panelCheckBox.setTextColor(Color.LTGRAY);
        panelCheckBox.setTextSize(12);
        panelCheckBox.setChecked(panelsOpen);
        panelCheckBox.setOnCheckedChangeListener(new PanelCheckListener(this, 2));
        controlPanel.addView(panelCheckBox);

        // Add control panel to layout
        mainLayout.addView(controlPanel);

        setContentView(mainLayout);
        HttpUtils.enableEdgeToEdge(this);
        // The original bottom padding (10) is captured before any insets are added, so both the
        // insets listener and the line below build on it rather than on an accumulated value. For
        // example, a 48 px navigation bar gives a bottom padding of 58.
        final int bottomPadding = controlPanel.getPaddingBottom();
        controlPanel.setOnApplyWindowInsetsListener(new PaddingInsetsListener(this, bottomPadding, 0));
        int navInsetBottom = HttpUtils.getNavigationBarHeight(this);
        controlPanel.setPadding(controlPanel.getPaddingLeft(), controlPanel.getPaddingTop(),
                controlPanel.getPaddingRight(), bottomPadding + navInsetBottom);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (glView != null) {
            // GLSurfaceView must be told about pause and resume so it can release and recreate its
            // GL thread and context.
            glView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (glView != null) {
            glView.onResume();
        }
    }


}
