// Stand-in for the BCM SDK's check target: the params one event or page carries, and its btm.
package paramcheck

import com.bytedance.android.bcm.api.model.BcmParams

interface ParamTarget {
    fun getBcmParams(): BcmParams?

    fun getBtm(): String
}
