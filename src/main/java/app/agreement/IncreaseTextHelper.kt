package app.agreement

import android.content.Context

/** The text of a count's rise since the last period: "+" before the formatted count. */
object IncreaseTextHelper {
    @Suppress("UNUSED_PARAMETER")
    fun buildIncreaseText(context: Context?, count: String): CharSequence = "+$count"
}
