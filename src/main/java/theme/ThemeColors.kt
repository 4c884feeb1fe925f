package theme

import com.selralin.seller.R

/** Colour resources of the app's theme. */
object ThemeColors {
    val DEFAULT: Int = R.color.theme_default
    val loadingBackground: Int = R.color.theme_loading_background
}
