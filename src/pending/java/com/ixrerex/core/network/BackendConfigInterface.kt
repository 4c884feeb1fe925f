/*
 * Maps each IxrerexDataCenter to the AleConfig used for that region.
 */
package com.ixrerex.core.network

import com.ixrerex.core.Injected
import com.ixrerex.sdk.enums.IxrerexDataCenter

@Injected
internal interface BackendConfigInterface {
    fun get(dataCenter: IxrerexDataCenter): AleConfig
}
