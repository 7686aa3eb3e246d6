/*
 * Resolves the activity that a launcher intent picks in this package, then follows a chain of
 * screens from there. Each activity is built through setup and the main looper is run two seconds
 * forward. The screen is then recorded, and the activity it started becomes the next step. show
 * draws the decor view, plus a dialog the activity is showing, into one bitmap saved as PNG, and
 * lists the texts of the visible views. The chain ends when a screen starts nothing or starts an
 * intent that names no component.
 */
package kr.co.dortanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the launcher's part. It starts the manifest's MAIN/LAUNCHER activity, runs the
 * main looper past the intro and starts each activity that a screen starts; for each screen it
 * prints the class and the texts it shows and saves a PNG under target/screens/.
 * Run with: mvn test -Dtest=LauncherRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {

    @Test
    public void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // setPackage limits the lookup to this app's activities, and the resolved name is then set
        // as the component so each pass can read the class from it.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        intent.setClassName(pkg, RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // Each pass handles one screen, and the intent that screen started becomes the next pass's
        // input.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Two seconds of looper time lets delayed work posted during setup run, so a screen
            // that moves on by itself has already started its next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            show(activity);
            // Only the first started activity is taken, so further activities started by the same
            // screen are not followed.
            intent = shadowOf(activity).getNextStartedActivity();
            // Class.forName needs a class name, which an intent without a component does not
            // carry.
            if (intent != null && intent.getComponent() == null) {
                // A system screen, such as the permission request: not part of this app.
                System.out.println("Screen asks the system: " + intent.getAction());
                intent = null;
            }
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The latest dialog may belong to an earlier screen, so it is only added when it is
        // showing and owned by this activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> windows = new ArrayList<>(List.of(root));
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            windows.add(dialog.getWindow().getDecorView());
        }
        List<String> texts = new ArrayList<>();
        // The bitmap takes the decor view's size, at least 1x1 because createBitmap rejects zero
        // sizes. A dialog is drawn over the screen on the same bitmap and clipped to that size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        for (View window : windows) {
            collect(window, texts);
            // Texts are collected in window order, so a dialog's texts come after the screen's.
            window.draw(new Canvas(bitmap));
        }
        System.out.println("Screen " + activity.getClass().getName() + " shows " + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the simple class name, so a second visit to the same activity
        // overwrites its earlier PNG.
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so unlabelled text views add no blank entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
