/*
 * Inflates activity_main_protractor and holds its root and two buttons, so callers use fields
 * instead of repeated lookups. getRoot is the view to pass to setContentView.
 */
package kr.co.dortanix.protractor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import kr.co.dortanix.protractor.R;

/**
 * The view binding of activity_main_protractor.
 */
public final class ActivityMainProtractorBinding {
    private final View rootView;
    public final Button btnPermission;
    public final Button btnSkip;

    private ActivityMainProtractorBinding(View rootView, Button btnPermission, Button btnSkip) {
        this.rootView = rootView;
        this.btnPermission = btnPermission;
        this.btnSkip = btnSkip;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMainProtractorBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the root's layout params wait until the root is added to a
        // container.
        View root = inflater.inflate(R.layout.activity_main_protractor, null, false);
        return new ActivityMainProtractorBinding(root, root.findViewById(R.id.btnPermission), root.findViewById(R.id.btnSkip));
    }
}
