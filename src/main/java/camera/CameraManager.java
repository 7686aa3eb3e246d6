/*
 * One shared holder of the legacy Camera. initialize creates the instance, and getInstance returns
 * it, or null before initialize. Callers then go through setPreviewDisplay, stopPreview and
 * release in that order.
 */
package camera;

import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the device camera for the preview and releases it again.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private static CameraManager instance;
    private Camera camera;

    private CameraManager() {
    }

    public static void initialize(Application application) {
        if (instance == null) {
            instance = new CameraManager();
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    /**
     * Opens the camera when none is open and starts its preview on the holder.
     */
    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        // A second call with another holder reuses the open camera and moves the preview to that
        // holder.
        if (camera == null) {
            camera = Camera.open();
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            // The camera stays open and held until release.
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            // Clearing the field lets the next setPreviewDisplay open a fresh camera.
            camera = null;
        }
    }
}
