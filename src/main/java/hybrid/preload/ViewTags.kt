package hybrid.preload

import com.selralin.seller.R

/** The keys under which the hybrid kit keeps its state on a view's tags. */
object ViewTags {
    /** Whether a pooled view was made ahead (true) or on a miss (false). */
    @JvmField
    val prerenderTag = R.id.prerender_tag
}
