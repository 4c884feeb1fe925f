package design

import android.graphics.Color

/** The theme's text and stroke colours, one for each component variant that draws on a fill. */
object Palette {
    val onPrimary: Int = Color.WHITE
    val onSecondary: Int = Color.parseColor("#FF1F6FEB")
    val filledText: Int = Color.WHITE
    val textColor: Int = Color.WHITE
    val outlinedText: Int = Color.WHITE
    val tonalText: Int = Color.parseColor("#FF1858BC")
    val primaryStroke: Int = Color.parseColor("#FF1858BC")
    val secondaryStroke: Int = Color.parseColor("#FFC9DAF8")
    val textStroke: Int = Color.TRANSPARENT
    val chipText: Int = Color.parseColor("#FF161823")
    val chipStroke: Int = Color.parseColor("#FFE3E3E4")
    val outlinedChipText: Int = Color.parseColor("#FF161823")
    val outlinedChipStroke: Int = Color.parseColor("#FFBDBDC0")
    val cardText: Int = Color.parseColor("#FF161823")
}
