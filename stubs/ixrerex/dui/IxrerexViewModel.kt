// Stand-in for the identity verification SDK's flow state (the credential being verified): no verification service here, so there is no credential to verify and none starts.
package ixrerex.dui

import androidx.lifecycle.ViewModel
import com.ixrerex.sdk.credentials.IxrerexCredential

class IxrerexViewModel : ViewModel() {
    /** Always null: the flow has no credential. */
    val currentCredential: IxrerexCredential? = null

    /** Refused: nothing is verified. */
    fun startCredential() {}
}
