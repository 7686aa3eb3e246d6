/*
 * Full-screen, clickable overlay with an indeterminate progress bar. It is attached to the
 * activity's root view once, in the constructor, and stays hidden until showWithColor makes it
 * visible. hide and showWithColor only toggle and restyle that one overlay, so each new
 * LoadingOverlay adds one more view to the root.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingOverlay {
    private RelativeLayout overlay;
    private ProgressBar progressBar;

    public LoadingOverlay(Context context) {
        attach(context, Color.parseColor("#88000000"));
    }

    private void
    attach(Context context, int color) {
        // context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();

        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);
        this.progressBar.setIndeterminate(true);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.overlay = new RelativeLayout(context);
        // Being clickable lets the overlay take touches, so views underneath do not receive them
        // while it is shown.
        this.overlay.setClickable(true);
        this.overlay.setBackgroundColor(color);
        this.overlay.setGravity(Gravity.CENTER);
        this.overlay.addView(this.progressBar);

        rootView.addView(this.overlay, params);
        this.hide();
    }

    public void hide() {
        this.overlay.setVisibility(View.GONE);

    }

    public void showWithColor(int backgroundColor) {

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, lifting the spinner 500 px above the bottom edge. This replaces
        // the centered layout from attach, and hide does not restore it.
        params.setMargins(0, 0, 0, 500);

        this.overlay.removeAllViews();
        this.overlay.setGravity(Gravity.BOTTOM);
        this.overlay.addView(this.progressBar,params);
        this.overlay.setBackgroundColor(backgroundColor);
        this.overlay.setVisibility(View.VISIBLE);


    }

}
