// Stand-in for the identity verification SDK's credentials: a credential to verify, and a document one with its acquire mode.
package com.ixrerex.sdk.credentials

import com.ixrerex.sdk.enums.IxrerexAcquireMode

open class IxrerexCredential

class IxrerexDocumentCredential : IxrerexCredential() {
    var configuration: IxrerexAcquireMode? = null
        private set

    fun setConfiguration(mode: IxrerexAcquireMode) {
        configuration = mode
    }
}
