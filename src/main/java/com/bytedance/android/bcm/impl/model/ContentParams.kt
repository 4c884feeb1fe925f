/*
 * Holds the exposure parameters of a page as two optional maps of BcmParams keyed by btm string,
 * one for the page and one for units, plus a pageName set inside the module. Equality and hashing
 * use only the two maps. toString writes them as a JSON object with "page" and "unit" keys, and
 * fromString reads that shape back. deepCopy builds new maps with each value merged into a fresh
 * BcmParams, and can add an "ecom_entrance" unit entry.
 */
package com.bytedance.android.bcm.impl.model

import com.bytedance.android.bcm.api.model.BcmParams
import org.json.JSONObject

/**
 *     页面参与曝光的参数集合
 */
class ContentParams(val pageParams: Map<String /*btm*/, BcmParams>?, val unitParams: Map<String /*btm*/, BcmParams>?) {
    /**
     * Not part of equals, hashCode or toString, so a round trip through toString and fromString
     * drops it; deepCopy is the path that carries it over.
     */
    var pageName: String? = null
        internal set

    /**
     * Two instances with the same maps but different pageName are equal; hashCode below hashes the
     * same two maps, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentParams) return false

        if (pageParams != other.pageParams) return false
        if (unitParams != other.unitParams) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageParams?.hashCode() ?: 0
        result = 31 * result + (unitParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val root = JSONObject()

        try {
            val pageJsonObj = JSONObject()
            // If one entry fails to serialize, the rest of that map is skipped, but the partly
            // filled object is still written. A null map gives an empty "page" or "unit" object,
            // not a missing key.
            try {
                pageParams?.forEach { (k, v) ->
                    pageJsonObj.put(k, v.toJSONObject())
                }
            } catch (e: Throwable) {}
            root.put("page", pageJsonObj)

            val unitJsonObj = JSONObject()
            try {
                unitParams?.forEach { (k, v) ->
                    unitJsonObj.put(k, v.toJSONObject())
                }
            } catch (e: Throwable) {}
            root.put("unit", unitJsonObj)
        } catch (e: Throwable) {}

        return root.toString()
    }

    companion object {
        /**
         * Returns null for null, empty or unparsable input. A missing "page" or "unit" yields an
         * empty map, not null, so ContentParams(null, null) does not equal the result of parsing
         * its own toString.
         */
        fun fromString(jsonStr: String?): ContentParams? {
            if (jsonStr.isNullOrEmpty()) return null

            try {
                val obj = JSONObject(jsonStr)

                val pageParams = mutableMapOf<String, BcmParams>()
                val pageObj = obj.optJSONObject("page")
                if (pageObj != null) {
                    val iterator = pageObj.keys()
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            pageParams[key] = BcmParams.fromJSON(pageObj.optJSONObject(key))
                        }
                    }
                }

                val unitParams = mutableMapOf<String, BcmParams>()
                val unitObj = obj.optJSONObject("unit")
                if (unitObj != null) {
                    val iterator = unitObj.keys()
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            unitParams[key] = BcmParams.fromJSON(unitObj.optJSONObject(key))
                        }
                    }
                }

                return ContentParams(pageParams, unitParams)
            } catch (e: Throwable) {}

            return null
        }

        /**
         * With a null src and a null ecom, both maps in the result are null. A non-null ecom is
         * copied under "ecom_entrance" and replaces any unit entry with that key. If src has no
         * unit map, a unit map holding only that entry is created.
         */
        fun deepCopy(src: ContentParams?, ecom: BcmParams?): ContentParams {
            val srcPageParams = src?.pageParams
            val srcUnitParams = src?.unitParams
            val copyPageParams = if (srcPageParams != null) {
                val tmp = mutableMapOf<String, BcmParams>()
                srcPageParams.forEach { (k, v) ->
                    tmp[k] = BcmParams().merge(v)
                }
                tmp
            } else {
                null
            }
            val copyUnitParams = if (srcUnitParams != null) {
                val tmp = mutableMapOf<String, BcmParams>()
                srcUnitParams.forEach { (k, v) ->
                    tmp[k] = BcmParams().merge(v)
                }
                if (ecom != null) {
                    tmp["ecom_entrance"] = ecom.copy()
                }
                tmp
            } else if (ecom != null) {
                val tmp = mutableMapOf<String, BcmParams>()
                tmp["ecom_entrance"] = ecom.copy()
                tmp
            } else {
                null
            }

            // pageName is not a constructor parameter, so it is set after construction.
            return ContentParams(copyPageParams, copyUnitParams).apply {
                pageName = src?.pageName
            }
        }
    }
}
