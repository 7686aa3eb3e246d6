/*
 * A full-screen dialog fragment that shows a permission guide with close and next buttons.
 * newInstance builds it with the title in its arguments, and setCallback must be called before the
 * user taps for the taps to reach anyone. Neither tap dismisses the fragment, and because it
 * cannot be cancelled, it stays open until the callback or the caller dismisses it.
 */
package app.permission

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import kr.co.dortanix.protractor.R
import util.Logger

class PermissionGuideDialog : DialogFragment() {

    private var callback: PermissionGuideCallback? = null

    private var tag = PermissionGuideDialog::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for the theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.DialogThemeFullScreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.attributes.windowAnimations = R.style.DialogThemeFullScreen
        Logger.i(tag, "onCreateDialog === ")
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.frag_permission_guide, container)
        Logger.i(tag, "onCreateView === ")
        // The title feature has to be requested before the fragment's view becomes the dialog's
        // content, which happens after onCreateView returns.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        // Back presses and outside taps are ignored, so the buttons are the only way to react.
        dialog?.setCancelable(false)
        val btnClose = view.findViewById<ImageButton>(R.id.btn_close)
        val btnNext = view.findViewById<Button>(R.id.btn_next)
        btnClose.setOnClickListener { onCancelClicked(this, it) }
        btnNext.setOnClickListener { onOkClicked(this, it) }
        return view
    }

    fun setCallback(callback: PermissionGuideCallback) {
        this.callback = callback
    }

    companion object PermissionGuideDialogFactory {
        /**
         * The title may be null, and it is stored under the "ARG_TITLE" key.
         */
        fun newInstance(title: String?): PermissionGuideDialog {
            val args = Bundle()
            args.putString("ARG_TITLE", title)
            val fragment = PermissionGuideDialog()
            fragment.arguments = args
            return fragment
        }
    }

    interface PermissionGuideCallback {
        fun onCancel()

        fun onConfirm()
    }

    /**
     * The parameter is this dialog itself; with no callback set, the tap does nothing and logs
     * nothing.
     */
    private fun onCancelClicked(activity: PermissionGuideDialog, view: View) {
        if (activity.callback != null) {
            activity.callback!!.onCancel()
            Logger.i("onClickCancel")
        }
    }

    private fun onOkClicked(activity: PermissionGuideDialog, view: View) {
        if (activity.callback != null) {
            activity.callback!!.onConfirm()
            Logger.i("onClickOk")
        }
    }

}
