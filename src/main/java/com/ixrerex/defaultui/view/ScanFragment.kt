package com.ixrerex.defaultui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import ixrerex.dui.IxrerexViewModel
import ixrerex.dui.ScanStateInterface
import kotlinx.coroutines.delay

/**
 * A scan page of the verification flow: its help button and, for a scan that the user takes, its shutter. The scan tells the
 * page where it stands through the handle calls; the page tells its [scanStateInterface].
 */
abstract class ScanFragment(protected val scanStateInterface: ScanStateInterface) : BaseFragment() {

    protected val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    protected var helpButton: View? = null

    private var shutterButton: MaterialButton? = null

    /** The document the page scans. */
    abstract fun getDocument(): IxrerexDocument?

    /** The part of the credential the page scans. */
    abstract fun getCredentialSubPart(): IxrerexCredentialPart?

    abstract fun handleImageTaken()

    override fun createLayout(inflater: LayoutInflater, group: ViewGroup?): View? =
        inflater.inflate(R.layout.ixrerex_fragment_scan, group, false).also { root ->
            helpButton = root.findViewById<View>(R.id.btn_help)?.apply { setOnClickListener { showBottomSheetHelp() } }
            shutterButton = root.findViewById(R.id.btn_shutter)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        helpButton = null
        shutterButton = null
    }

    /** The scan has started. */
    open fun handleStarted() {}

    /** The scan goes on with the credential's next part. */
    open fun handleNextPart() {}

    /** The scan's pictures are being processed: the shutter waits and the host shows its loading state. */
    open fun handleProcessing() {
        shutterButton?.isEnabled = false
        callback?.updateLoadingState(LoadingView.State(LoadingView.ViewState.PROGRESS, null))
    }

    /** A hint of the scan ([value] its detail, such as how long to hold still). */
    open fun handleScanUpdate(ixrerexScanUpdate: IxrerexScanUpdate, value: Any?) {}

    open fun processingFinished(success: Boolean) {}

    /** The scan's help, in a bottom sheet. */
    open fun showBottomSheetHelp() {
        val context = context ?: return
        val padding = dpToPx(16, context)
        BottomSheetDialog(context).apply {
            setContentView(AppCompatTextView(context).apply {
                setText(R.string.ixrerex_id_scan_tooltip)
                setPadding(padding, padding, padding, padding)
            })
        }.show()
    }

    /** The shutter shows, enabled, when the scan part is one that the user takes (manual). */
    protected fun showAndEnableShutterIfRequired() {
        if (ixrerexViewModel.currentScanPart()?.scanMode == IxrerexScanMode.MANUAL) {
            shutterButton?.isVisible = true
            shutterButton?.isEnabled = true
        }
    }

    /** After a while without a scan, the help button shows its tooltip. */
    protected suspend fun tooltipRoutine() {
        delay(TOOLTIP_DELAY_MS)
        helpButton?.performLongClick()
    }

    private companion object {
        const val TOOLTIP_DELAY_MS = 5_000L
    }
}
