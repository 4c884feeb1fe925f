/*
 * Supplies the AleConfig for each data center, pairing a region id with that region's key id and
 * public key.
 */
package com.ixrerex.core.network

import com.ixrerex.core.network.ale.AleConstants
import com.ixrerex.sdk.enums.IxrerexDataCenter

internal class DefaultBackendConfig : BackendConfigInterface {
    /**
     * The three configs are built once per instance, so repeated get calls for the same data
     * center return the same AleConfig object.
     */
    private val euConfig = AleConfig(AleRegionIds.EU, AleConstants.ALE_KEY_ID_EU, AleConstants.ALE_PUBLIC_KEY_EU)
    private val usConfig = AleConfig(AleRegionIds.US, AleConstants.ALE_KEY_ID_US, AleConstants.ALE_PUBLIC_KEY_US)
    private val sgConfig = AleConfig(AleRegionIds.SG, AleConstants.ALE_KEY_ID_SG, AleConstants.ALE_PUBLIC_KEY_SG)
    override fun get(dataCenter: IxrerexDataCenter): AleConfig {
        // The exhaustive when means a new IxrerexDataCenter value fails to compile until mapped
        // here.
        return when (dataCenter) {
            IxrerexDataCenter.EU -> euConfig
            IxrerexDataCenter.US -> usConfig
            IxrerexDataCenter.SG -> sgConfig
        }
    }
}
