/*
 * Landing screen that asks for permissions, shows a one-time permission guide and opens
 * ProtractorActivity. onCreate requests permissions without navigating. The permission button
 * requests them again and, when they are granted, starts the protractor screen. Each result is
 * logged to Firebase Analytics as IsPmsT or IsPmsF. The guide dialog appears only while the stored
 * flag is set, and cancelling it opens a confirm dialog whose negative button closes this
 * activity. previewCount is shared by both dialogs so that every fragment tag gets a distinct
 * suffix.
 */
package kr.co.dortanix.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.prefs.PrefStore
import app.permission.PermissionGuideDialog
import app.dialog.ConfirmDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import base.BasePermissionActivity
import kr.co.dortanix.protractor.R
import constants.Constants
import kr.co.dortanix.protractor.databinding.ActivityMainProtractorBinding

/**
 * 메인 화면: 권한 요청 후 미리보기로 이동하는 랜딩 페이지
 */
class MainProtractorActivity : BasePermissionActivity() {
    private lateinit var binding: ActivityMainProtractorBinding
    /**
     * Incremented after each use in a dialog tag. For example, the guide gets PreviewInfoDialog0
     * and a following cancel shows commonAlertDialog1.
     */
    private var previewCount = 0

    private val constantValue = Constants.sharedValue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainProtractorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 전체 화면 설정
        hideStatusBar()

        // 버튼 클릭 리스너 설정
        binding.btnPermission.setOnClickListener { onPermissionButtonClick(it) }
        binding.btnSkip.setOnClickListener { onSkipButtonClick(it) }

        // 앱 시작 시 권한 설정 창 표시
        checkPermission(false)
        showPreviewDialog()

        // 기본 메뉴 설정
        initMenu(false, true)
        setDefaultTitle()
    }

    /**
     * 상태바 숨김 처리
     */
    private fun hideStatusBar() {
        // API 30 and later hide the status bar through the insets controller, and older releases
        // fall back to the deprecated FLAG_FULLSCREEN window flag.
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

    private fun onPermissionButtonClick(v: View) {
        checkPermission(true)
    }

    private fun onSkipButtonClick(v: View) {
        finishApp()
    }

    /**
     * isChkResult separates the launch-time request, which only logs the outcome, from the button
     * request, which also navigates on success.
     */
    private fun checkPermission(isChkResult: Boolean) {
        requestPermission(object : BasePermissionActivity.PermissionCallback {
                override fun onResult(isResult: Boolean) {
                    if (isResult) {
                        FirebaseAnalytics.getInstance(this@MainProtractorActivity).logEvent(
                            "IsPmsT",
                            Bundle()
                        )
                        // Only the button path opens ProtractorActivity, so the launch path stays
                        // on this screen even when permission is granted.
                        if (isChkResult) {
                            val preview = Intent(
                                this@MainProtractorActivity,
                                ProtractorActivity::class.java
                            )
                            startActivity(preview)
                        }
                    } else {
                        FirebaseAnalytics.getInstance(this@MainProtractorActivity).logEvent(
                            "IsPmsF",
                            Bundle()
                        )
                    }
                }
            })
    }

    private fun showPreviewDialog() {
        val pref = PrefStore.getInstance(this)
        // The guide shows only while the stored shouldShowGuide flag is true; onConfirm sets it
        // false, so later launches skip it.
        if (pref.shouldShowGuide()) {
            val dlg = PermissionGuideDialog.newInstance("appPreview")
            dlg.setCallback(PermissionDialogListener(dlg, this@MainProtractorActivity))
            dlg.setCancelable(false)
            dlg.show(
                getSupportFragmentManager(),
                "PreviewInfoDialog" + previewCount++
            )
        }
    }

    /**
     * Nested rather than inner, so it holds the activity explicitly. Kotlin still lets it read and
     * increment the private previewCount.
     */
    private class PermissionDialogListener(
        private val dlg: PermissionGuideDialog,
        private val activity: MainProtractorActivity
    ) : PermissionGuideDialog.PermissionGuideCallback {
        /**
         * Confirming is what clears the flag. Cancelling leaves it set, so the guide returns on
         * the next launch.
         */
        override fun onConfirm() {
            dlg.dismiss()
            val pref = PrefStore.getInstance(activity)
            pref.setShowGuide(false)
        }

        /**
         * Shows a confirm dialog in place of the guide. Its positive button just closes it, and
         * its negative button finishes the activity.
         */
        override fun onCancel() {
            val commonAlertDialog: ConfirmDialogFragment =
                ConfirmDialogFragment.newInstance(
                    R.drawable.ic_launcher,
                    activity.getString(R.string.permission_guide_title),
                    activity.getString(R.string.permission_guide_desc),
                    activity.getString(R.string.confirm),
                    activity.getString(R.string.app_finish),
                    ""
                )
            commonAlertDialog.setListener(PreviewDialogListener(commonAlertDialog, activity))
            commonAlertDialog.show(
                activity.getSupportFragmentManager(),
                "commonAlertDialog" + activity.previewCount++
            )
        }

        /**
         * 권한 안내 팝업 이벤트 전용 리스너
         */
        private class PreviewDialogListener(
            private val dialog: ConfirmDialogFragment,
            private val activity: MainProtractorActivity
        ) : ConfirmDialogFragment.ConfirmDialogListener {
            override fun onPositiveClick() {
                dialog.dismiss()
            }

            override fun onNegativeClick() {
                activity.finish()
            }

            /**
             * Left empty, so a neutral click does nothing.
             */
            override fun onNeutralClick() {
            }
        }
    }
}
