package theme

import com.selralin.seller.R

/** The page transition animations: a page slides in from the right, and back out to it on pop. */
object AnimationTokens {
    val enter: Int = R.anim.page_slide_in_right
    val exit: Int = R.anim.page_slide_out_left
    val popEnter: Int = R.anim.page_slide_in_left
    val popExit: Int = R.anim.page_slide_out_right
}
