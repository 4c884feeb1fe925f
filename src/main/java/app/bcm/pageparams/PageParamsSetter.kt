/*
 * Turns a front-end params map into BcmFacade calls that set or append page-level or unit-level
 * params for the page a PageFinder locates. setBcmParams reads three control fields and then, for
 * each key in "content", picks one of four facade calls. setPageParamsWithResult writes one params
 * object under a fixed key and reports failure as a BcmResult with a message. Both methods log the
 * raw map first and return early when the finder is empty.
 */
package app.bcm.pageparams

import app.bcm2.BcmFacade
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.api.model.PageFinder
import logger.BtmLogger
import org.json.JSONObject
import bcm.result.BcmResult

object PageParamsSetter {

    /**
     * params holds "param_type" ("unit" for unit params, otherwise page params),
     * "update_type" ("append" to append, otherwise set) and "content",
     * a map from key to the params object for that key.
     */
    fun setBcmParams(
        finder: PageFinder,
        params: Map<String, Any?>
    ): Boolean {
        BtmLogger.logApi("FE_setBcmParams") { "${params}" }
        if (finder.isEmpty) {
            return false
        }

        val paramType = params["param_type"] as? String
        val updateType = params["update_type"] as? String
        val content = params["content"] as? Map<*, *>

        // All three fields must be present and non-empty. A missing field, a value of the wrong
        // type (the as? casts yield null) or an empty content map returns false before any facade
        // call.
        if (paramType.isNullOrEmpty() || updateType.isNullOrEmpty() || content.isNullOrEmpty()) {
            return false
        }
        // Any paramType other than "unit", such as "page", selects page params. Likewise any
        // updateType other than "append" means set.
        val isForUnit = (paramType == "unit")
        val append = (updateType == "append")

        try {
            // Converting the whole map lets optJSONObject read each nested map as a JSONObject. A
            // value that is not an object gives null, which is passed to merge.
            val contentObj = JSONObject(content)
            for (key in contentObj.keys()) {
                val keyString = key.toString()
                val value = contentObj.optJSONObject(keyString)
                if (isForUnit) {
                    if (append) {
                        BcmFacade.appendUnitParams(
                            finder,
                            keyString,
                            BcmParams().merge(value),
                        )
                    } else {
                        BcmFacade.setUnitParams(
                            finder,
                            keyString,
                            BcmParams().merge(value)
                        )
                    }
                } else {
                    if (append) {
                        BcmFacade.appendPageParams(
                            finder,
                            keyString,
                            BcmParams().merge(value)
                        )
                    } else {
                        BcmFacade.setPageParams(
                            finder,
                            keyString,
                            BcmParams().merge(value)
                        )
                    }
                }
            }
            // True means every key reached the facade without an exception. An exception partway
            // through leaves the earlier keys already applied and still returns false.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun setPageParamsWithResult(
        finder: PageFinder,
        params: Map<String, Any?>
    ): BcmResult<Unit> {
        BtmLogger.logApi("FE_setBcmParams") { "${params}" }
        if (finder.isEmpty) {
            return BcmResult(success = false, errorMessage = "pageFinder is empty")
        }

        // Every call from this method writes under this one key, whatever the caller sends.
        val keyContent = "ecom_entrance"

        val content = params["bcm"]
        // A missing or non-Boolean clear_old_value counts as true, so the default replaces the old
        // params rather than appending.
        val clearOld = params["clear_old_value"] as? Boolean ?: true
        // A Map has its keys turned into strings before merging. Any other value is cast to
        // JSONObject, which gives null when it is neither type.
        var bcmParams = (content as? Map<*, *>)?.let { BcmParams().merge(it.mapKeys { e -> e.key.toString() }) }
            ?: BcmParams().merge(content as? JSONObject)
        // Only the facade call is guarded, so a failure there comes back as an error result
        // carrying the clearOld flag and the exception message.
        try {
            if (clearOld) {
                BcmFacade.setPageParams(finder, keyContent, bcmParams)
            } else {
                BcmFacade.appendPageParams(finder, keyContent, bcmParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return BcmResult(
                success = false,
                errorMessage = "setPageParams(clearOld=$clearOld) raise Exception: ${e.message}"
            )
        }
        return BcmResult(success = true)
    }
}
