// Stand-in for the identity verification SDK's flow state (the credential being verified, the scan and its step): no verification service here, so there is no credential or scan part, and nothing starts.
package ixrerex.dui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.scanpart.IxrerexScanPart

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
    fun currentScanPart(): IxrerexScanPart? = null

    /** Nothing to keep: the flow has no credential whose acquire mode would be saved. */
    fun saveConfiguration() {}

    /** The country of the document to verify (ISO 3166 three letters), as the flow keeps it under "countryCode". */
    fun countryCode(): String? = savedState["countryCode"]
}
