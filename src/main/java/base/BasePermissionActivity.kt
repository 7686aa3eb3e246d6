/*
 * Base of the main screen. onCreate registers the ad destination, market link and contact address
 * with BaseAdActivity, along with the settings activity and launch tracking. requestPermission and
 * onRequestPermissionsResult share permissionCallback to deliver one camera answer. initMenu sets
 * infoOnBack, which onBackPressed hands to handleBackPress.
 */
package base

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ads.BaseAdActivity
import constants.Constants
import kr.co.dortanix.protractor.R
import kr.co.dortanix.view.SettingProtractorActivity

/**
 * The main screen's base: launch tracking, the camera permission request and the back-press menu.
 */
open class BasePermissionActivity : BaseAdActivity() {
    interface PermissionCallback {
        fun onResult(isResult: Boolean)
    }

    /**
     * Marks the camera request in onRequestPermissionsResult; answers with any other code are
     * passed over.
     */
    private val cameraRequestCode = 100
    private var permissionCallback: PermissionCallback? = null
    private var infoOnBack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup(this, Constants.AD_ID, "market://details?id=kr.co.dortanix.protractor", "developer@mail.example")
        insertSettingAct(SettingProtractorActivity::class.java)
        trackLaunch(this, true, true, true)
    }

    /**
     * Answers at once when the camera is already granted; otherwise asks, and the answer comes
     * back through onRequestPermissionsResult.
     */
    fun requestPermission(callback: PermissionCallback) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true)
        } else {
            // Kept only while a request is pending. A second call before the answer replaces it,
            // and only the newer callback hears the result.
            permissionCallback = callback
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraRequestCode) {
            // An empty grantResults, as when the dialog is interrupted, counts as denied. Clearing
            // afterwards makes each callback fire at most once.
            permissionCallback?.onResult(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            permissionCallback = null
        }
    }

    /**
     * With infoOnBack, back shows the info dialog instead of leaving.
     */
    fun initMenu(showActionBar: Boolean, infoOnBack: Boolean) {
        if (!showActionBar) {
            supportActionBar?.hide()
        }
        this.infoOnBack = infoOnBack
    }

    fun setDefaultTitle() {
        title = getString(R.string.app_name)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBackPress(infoOnBack, true)
    }

    fun finishApp() {
        // Finishes this activity and the ones below it in the task that share its affinity.
        finishAffinity()
    }
}
