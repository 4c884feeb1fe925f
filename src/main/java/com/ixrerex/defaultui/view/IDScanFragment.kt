/*
 * Drives an ID-scan screen by turning SDK scan updates and lifecycle callbacks into event objects
 * for the scan state object, on top of ScanFragment's base handling. Each override calls the
 * superclass first, except showBottomSheetHelp, which sends its event before delegating. When
 * TalkBack is off, a coroutine tied to the view lifecycle runs the help-button tooltip once
 * scanning starts, and it is cancelled when processing begins. The current document and credential
 * part are read from the view model's saved state. Several handlers cast the state object to
 * ScanStateMachine, so they require that implementation to be passed in.
 */
package com.ixrerex.defaultui.view

import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.lifecycleScope
import com.ixrerex.core.util.deviceUtil
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.data.IxrerexTiltState
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import ixrerex.dui.CenterIdEvent
import ixrerex.dui.DefaultScanState
import ixrerex.dui.HoldStillEvent
import ixrerex.dui.HoldStraightEvent
import ixrerex.dui.IdScanView
import ixrerex.dui.MoveCloserEvent
import ixrerex.dui.NextPartEvent
import ixrerex.dui.ProcessingFinishedEvent
import ixrerex.dui.ScanStateInterface
import ixrerex.dui.ScanStateMachine
import ixrerex.dui.TiltEvent
import ixrerex.dui.TooCloseEvent
import ixrerex.dui.TooltipBundle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IDScanFragment(
    scanStateInterface: ScanStateInterface = DefaultScanState()
) : ScanFragment(scanStateInterface), IdScanView {

    /**
     * Holds the running tooltip coroutine so that a later start or processing step can cancel it;
     * it is null when no routine is active.
     */
    private var tooltipJob: Job? = null

    /**
     * Cancels the routine and clears the help button's tooltip text, so no stale hint stays after
     * scanning moves on.
     */
    private fun cancelToolTip() {
        tooltipJob?.cancel()
        tooltipJob = null
        helpButton?.let { TooltipCompat.setTooltipText(it, null) }
    }

    private fun setupTooltip() {
        helpButton?.let { TooltipCompat.setTooltipText(it, getString(R.string.ixrerex_id_scan_tooltip)) }
        // Any earlier routine is cancelled first, so repeated starts never leave two tooltip
        // routines running at once.
        tooltipJob?.cancel()
        // Using the view lifecycle scope also stops the routine when the fragment's view is
        // destroyed.
        tooltipJob = viewLifecycleOwner.lifecycleScope.launch {
            tooltipRoutine()
        }
    }

    /**
     * Yields null when the key is absent, because the cast is to a nullable type.
     */
    override fun getDocument(): IxrerexDocument? =
        ixrerexViewModel.savedState.get("currentDocument") as IxrerexDocument?

    override fun getCredentialSubPart(): IxrerexCredentialPart? =
        ixrerexViewModel.savedState.get("currentCredentialSubPart") as IxrerexCredentialPart?

    override fun handleImageTaken() {
    }

    override fun handleNextPart() {
        super.handleNextPart()
        showAndEnableShutterIfRequired()
        (scanStateInterface as ScanStateMachine).c(NextPartEvent)
    }

    override fun handleProcessing() {
        super.handleProcessing()
        context?.also {
            // The tooltip is only touched when TalkBack is off, which mirrors the check in
            // handleStarted.
            if (!deviceUtil.isTalkbackEnabled(it)) {
                cancelToolTip()
            }
        }
    }

    override fun handleScanUpdate(ixrerexScanUpdate: IxrerexScanUpdate, value: Any?) {
        super.handleScanUpdate(ixrerexScanUpdate, value)
        when (ixrerexScanUpdate) {
            IxrerexScanUpdate.HOLD_STILL -> {
                // Any value that is not a Long, including null, falls back to 1500; for example
                // 800L gives HoldStillEvent(800).
                val duration = value as? Long ?: 1500L
                scanStateInterface.a(HoldStillEvent(duration))
            }
            // A TILT update whose value is not an IxrerexTiltState is ignored.
            IxrerexScanUpdate.TILT -> {
                (value as? IxrerexTiltState)?.also {
                    (scanStateInterface as ScanStateMachine).c(TiltEvent(it))
                }
            }
            IxrerexScanUpdate.CENTER_ID -> scanStateInterface.a(CenterIdEvent)
            IxrerexScanUpdate.HOLD_STRAIGHT -> scanStateInterface.a(HoldStraightEvent)
            IxrerexScanUpdate.MOVE_CLOSER -> scanStateInterface.a(MoveCloserEvent)
            IxrerexScanUpdate.TOO_CLOSE -> scanStateInterface.a(TooCloseEvent)
            else -> {}
        }
    }

    override fun handleStarted() {
        super.handleStarted()
        showAndEnableShutterIfRequired()
        context?.also {
            if (!deviceUtil.isTalkbackEnabled(it)) {
                setupTooltip()
            }
        }
    }

    override fun processingFinished(success: Boolean) {
        super.processingFinished(success)
        (scanStateInterface as ScanStateMachine).c(ProcessingFinishedEvent(success))
    }

    override fun showBottomSheetHelp() {
        // The event is sent before the base sheet is shown.
        scanStateInterface.a(TooltipBundle)
        super.showBottomSheetHelp()
    }

    companion object {
        const val _pnsPageId = "KyohZyUmJSwjZys2LiQ5JTsmIWHELIOSs6ICokZgwIGiwyJgM+KCg+LSs4"
    }
}
