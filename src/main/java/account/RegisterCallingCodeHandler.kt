/*
 * Answers the bridge method x.getRegisterCallingCode by looking up the requested region's codes
 * and returning them as a JSON array under the key result.
 */
package account

import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod
import org.json.JSONArray
import ui.legal.RegionRules

class RegisterCallingCodeHandler : BaseStorageMethod() {
    override val name = "x.getRegisterCallingCode"

    override fun handle(params: IxdeNex, callback: BridgeCallback, type: BridgeType) {
        val codes = RegionRules.countryCodesByRegion()[params.getString("region")]

        // An unknown region and an empty list give the same reply: an empty map with no result
        // key, not an empty array.
        if (codes.isNullOrEmpty()) {
            onSuccess(callback, mutableMapOf())
        } else {
            onSuccess(
                callback,
                mutableMapOf(
                    "result" to JSONArray().also { array ->
                        codes.forEach { c ->
                            array.put(c.toJson())
                        }
                    }
                )
            )
        }
    }
}
