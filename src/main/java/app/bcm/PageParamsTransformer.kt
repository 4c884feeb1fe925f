/*
 * Maps one page's parameter map to a new one, given its pageBtm string.
 */
package app.bcm

import com.bytedance.android.bcm.api.model.BcmParams

interface PageParamsTransformer {

    fun transform(
        pageBtm: String,
        pageParams: Map<String, BcmParams>
    ): Map<String, BcmParams>
}
