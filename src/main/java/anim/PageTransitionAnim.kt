package anim

import com.selralin.seller.R

/** The animations of a page opening (slides in from the right) and closing (slides out). */
object PageTransitionAnim {
    val createEnterAnim: Int = R.anim.page_slide_in_right
    val createExitAnim: Int = R.anim.page_slide_out_left
    val finishEnterAnim: Int = R.anim.page_slide_in_left
    val finishExitAnim: Int = R.anim.page_slide_out_right
}
