package btm.model

import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.api.model.PageFinder

/**
 * Holds [BcmParams], a page-source string and a [PageFinder].
 */
class BtmContext {
    /**
     * The BCM parameters.
     */
    var bcmParams: BcmParams? = null

    /**
     * Defaults to an empty string, so it is never null.
     */
    var pageSource: String = ""

    /** The page finder. */
    var pageFinder: PageFinder = PageFinder()
}
