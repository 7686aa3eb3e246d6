/*
 * Covers the protractor screen in two parts. The angle helper sends a touch to a ProtractorView,
 * redraws the view on a 1000x800 canvas and reads the last text drawn, which the first test takes
 * as the angle label. That test checks that touches at known points give 0 to 180 degrees measured
 * from the left. The second test switches the camera preview on and off with the on/off button and
 * by pausing the activity. It reads the Camera held by CameraManager through reflection and checks
 * the surface, text colour and button images in the off state.
 */
package kr.co.dortanix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

import camera.CameraManager;
import kr.co.dortanix.AppState;
import kr.co.dortanix.protractor.R;
import kr.co.dortanix.view.custom_view.ProtractorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ProtractorActivityTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    /** Touches the view, draws it and returns the angle it draws as the centre label. */
    private static String angle(ProtractorView view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, so the event carries just the action and
        // the point.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        // The label is taken as the last text drawn, so this relies on the label being drawn after
        // any other text on the view.
        return shadow.getDrawnTextEvent(shadow.getTextHistoryCount() - 1).text;
    }

    @Test
    public void touchSetsAngleFromLeftToRight() {
        ProtractorView view = new ProtractorView(RuntimeEnvironment.getApplication(), null);
        // layout gives the view its 1000x800 size, and the view is drawn once at that size before
        // any touch is sent.
        view.layout(0, 0, 1000, 800);
        view.draw(new Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)));
        // 1000x800: radius 500, pivot at (500, 650).
        assertEquals("45", angle(view, MotionEvent.ACTION_DOWN, 400, 550));
        // (500, 300) is straight above the pivot.
        assertEquals("90", angle(view, MotionEvent.ACTION_MOVE, 500, 300));
        // (600, 550) is 100 right of the pivot and 100 above it, so 180 - 45 = 135.
        assertEquals("135", angle(view, MotionEvent.ACTION_MOVE, 600, 550));
        // Below the baseline counts as on it.
        assertEquals("0", angle(view, MotionEvent.ACTION_MOVE, 300, 700));
        // (700, 790) lies below the baseline on the right and reads as 180, and a down event sets
        // the angle just as a move does.
        assertEquals("180", angle(view, MotionEvent.ACTION_DOWN, 700, 790));
    }

    private static ShadowCamera camera() throws Exception {
        // The Camera is a private field, so it is read by reflection, and it is read again after
        // each switch-on rather than reused.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return shadowOf((Camera) field.get(CameraManager.getInstance()));
    }

    private static void assertOff(ProtractorActivity activity) {
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.surface).getVisibility());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.vTvText)).getCurrentTextColor());
        ImageView off = activity.findViewById(R.id.iv_btn_off);
        ImageView on = activity.findViewById(R.id.iv_btn_on);
        // The off state is checked through the resource each button image was created from:
        // btn_off_p on the off button and btn_on_n on the on button.
        assertEquals(R.drawable.btn_off_p, shadowOf(off.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.btn_on_n, shadowOf(on.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void toggleRunsPreviewAndPauseStopsIt() throws Exception {
        ActivityController<ProtractorActivity> controller = Robolectric.buildActivity(ProtractorActivity.class).setup();
        ProtractorActivity activity = controller.get();
        SurfaceView surface = activity.findViewById(R.id.surface);
        View toggle = activity.findViewById(R.id.llBtnOnOff);
        assertOff(activity);

        toggle.performClick();
        assertEquals(View.VISIBLE, surface.getVisibility());
        // The preview waits for the surface.
        activity.surfaceCreated(surface.getHolder());
        // The camera is read only after surfaceCreated, once the preview has started on that
        // holder.
        ShadowCamera camera = camera();
        assertTrue(camera.isPreviewing());
        assertSame(surface.getHolder(), camera.getPreviewDisplay());

        toggle.performClick();
        // Switching off both stops the preview and releases the camera, and the screen returns to
        // the off state.
        assertFalse(camera.isPreviewing());
        assertTrue(camera.isReleased());
        assertOff(activity);

        // On again while the surface exists: the preview starts at once, and pause ends it.
        toggle.performClick();
        camera = camera();
        assertTrue(camera.isPreviewing());
        // Pausing with the preview on stops and releases the camera just as the toggle does, and
        // leaves the same off state.
        controller.pause();
        assertFalse(camera.isPreviewing());
        assertTrue(camera.isReleased());
        assertOff(activity);
    }
}
