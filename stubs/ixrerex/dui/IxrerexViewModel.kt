// Stand-in for the identity verification SDK's flow state (the credential being verified, the scan and its step): no verification service here, so there is no credential or scan part, and nothing starts.
package ixrerex.dui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason

class IxrerexViewModel : ViewModel() {
    /** Always null: the flow has no credential. */
    val currentCredential: IxrerexCredential? = null

    /** What the flow keeps for its pages (the retry reason under "currentRetryData"). */
    val savedState = SavedStateHandle()

    val scanState = MutableLiveData<ScreenState>()

    val scanStep: LiveData<IxrerexScanStep> = MutableLiveData()

    /** Refused: nothing is verified. */
    fun startCredential() {}

    /** Always null: no scan runs. */
    fun currentScanPart(): ScanPart? = null

    /** A part of the scan: its mode, and a new take for a retry reason. */
    abstract class ScanPart(val scanMode: IxrerexScanMode) {
        abstract fun retry(reason: IxrerexRetryReason)
    }
}
