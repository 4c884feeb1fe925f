package insight

import android.content.Context
import android.text.format.DateUtils
import pulsetag.TagStyle

/**
 * The customer insight page's display rules: the time since the customer's last update, and the
 * tag style, icon and icon colour of a tag or insight kind.
 */
object InsightMapper {

    /** [seconds] as elapsed time (MM:SS, H:MM:SS from an hour on); a negative span shows as 00:00. */
    fun formatDuration(context: Context, seconds: Long): String = DateUtils.formatElapsedTime(seconds.coerceAtLeast(0))

    /** A tag shows in the neutral style: the API's tag kinds (ComplaintSource) name no style of their own. */
    fun getTagType(type: ComplaintSource): TagStyle = TagStyle.NEUTRAL

    /** The icon drawn for [icon]; none, as the API's icon kinds name no drawable. */
    fun getIconResource(icon: InsightIcon): Int? = null

    /** The colour resource of [icon]'s insight value; none, as for [getIconResource]. */
    fun getIconColor(icon: InsightIcon): Int? = null
}
