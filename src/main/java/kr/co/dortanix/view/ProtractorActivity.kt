/*
 * Camera screen with an on/off toggle over a protractor overlay. The toggle drives updateState,
 * which swaps the button images and text colour, shows or hides the SurfaceView and starts or
 * stops the camera through CameraManager. Starting the preview needs both the toggle on and the
 * surface created. That second condition is tracked by surfaceReady and kept in step by the
 * SurfaceHolder callbacks. Pausing forces the toggle off, and resuming does not turn it back on.
 */
package kr.co.dortanix.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import camera.CameraManager
import base.BaseProtractorActivity
import kr.co.dortanix.protractor.R
import constants.Constants
import java.io.IOException

/**
 * 프로트랙터 화면: 카메라 미리보기와 각도기 오버레이
 */
class ProtractorActivity : BaseProtractorActivity(), SurfaceHolder.Callback {
    private var surfaceView: SurfaceView? = null
    private var surfaceReady = false
    private var screenWidth = 0
    private var screenHeight = 0
    private var context: Context? = null
    private var textView: TextView? = null
    private var layoutOnOff: LinearLayout? = null
    private var offImage: ImageView? = null
    private var onImage: ImageView? = null
    private var isOn = false
    private var holder: SurfaceHolder? = null
    private var rulerImage: ImageView? = null

    private val constantValue = Constants.sharedValue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protractor)

        // 전체 화면 설정
        hideStatusBar()

        // 뷰 초기화
        initViews()
        // Applies the off state to the views from the start, which also runs stopCamera.
        updateState(isOn)
    }

    /**
     * 상태바 숨김 처리
     */
    private fun hideStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            window.insetsController?.hide(android.view.WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    private fun initViews() {
        // The camera singleton is set up with the application context before any later getInstance
        // call in this class.
        CameraManager.initialize(getApplication())
        this.surfaceReady = false
        val dm: DisplayMetrics = DisplayMetrics()
        this.windowManager.getDefaultDisplay().getMetrics(dm)
        this.screenWidth = dm.widthPixels
        this.screenHeight = dm.heightPixels
        this.context = this

        textView = findViewById<TextView>(R.id.vTvText)
        layoutOnOff = findViewById<LinearLayout>(R.id.llBtnOnOff)
        offImage = findViewById<ImageView>(R.id.iv_btn_off)
        onImage = findViewById<ImageView>(R.id.iv_btn_on)
        layoutOnOff?.setOnClickListener(clickListener)

        surfaceView = findViewById<SurfaceView>(R.id.surface)
        holder = surfaceView?.getHolder()
        holder?.addCallback(this)
        holder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        isOn = false // 초기 상태

        rulerImage = findViewById<ImageView>(R.id.ivRuler)
        rulerImage?.setOnClickListener(clickListener)
    }

    private val clickListener: View.OnClickListener =
        View.OnClickListener { v -> onButtonClick(v) }

    /**
     * The ruler image also routes here, but only the toggle id is matched, so ruler taps have no
     * effect.
     */
    private fun onButtonClick(v: View) {
        when (v.getId()) {
            R.id.llBtnOnOff -> {
                isOn = !isOn
                updateState(isOn)
            }
        }
    }

    private fun updateState(pOn: Boolean) {
        if (pOn) {
            textView?.setTextColor(Color.BLACK)
            // The image views are read with !!, so updateState must run only after initViews has
            // assigned them.
            offImage!!.setImageResource(R.drawable.btn_off_n)
            onImage!!.setImageResource(R.drawable.btn_on_p)
            surfaceView?.setVisibility(View.VISIBLE)
            startCamera()
        } else {
            textView?.setTextColor(Color.WHITE)
            offImage!!.setImageResource(R.drawable.btn_off_p)
            onImage!!.setImageResource(R.drawable.btn_on_n)
            surfaceView?.setVisibility(View.INVISIBLE)
            stopCamera()
        }
    }

    /**
     * If the surface is not created yet, nothing happens here, and surfaceCreated attaches the
     * preview once the surface exists.
     */
    private fun startCamera() {
        if (surfaceReady) {
            startPreview(this.holder)
        }
    }

    private fun stopCamera() {
        CameraManager.getInstance().stopPreview()
        CameraManager.getInstance().release()
    }

    override fun onDestroy() {
        CameraManager.getInstance().stopPreview()
        super.onDestroy()
    }

    /**
     * Forcing the toggle off means a return to this screen shows the camera off until the user
     * taps it again.
     */
    override fun onPause() {
        super.onPause()
        isOn = false
        updateState(isOn)
        stopCamera()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * IOException and RuntimeException from CameraManager are caught and dropped, so a preview
     * error does not end the activity.
     */
    private fun startPreview(holder: SurfaceHolder?) {
        try {
            CameraManager.getInstance().setPreviewDisplay(holder)
        } catch (ioe: IOException) {
        } catch (re: RuntimeException) {
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The guard keeps a repeated create from attaching the display twice. It attaches the
        // holder whatever the toggle state is.
        if (!surfaceReady) {
            surfaceReady = true
            startPreview(holder)
        }
    }

    /**
     * Clearing the flag makes startCamera skip the preview until the surface is created again.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
    }
}
