package app.home.icon

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.image3.ImageOptions
import app.image3.loadWithOptions
import client.AppJumpIcon
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import router.RouteNavigator

/**
 * One jump icon of the home toolbar: its image, and a badge with the unread count or a dot. A tap
 * opens the icon's link.
 */
class IconBadgeView(context: Context) : FrameLayout(context) {
    private val image = FrescoImageView(context)
    private val badge = MuxAlertBadge(context)

    init {
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(image, LayoutParams(size, size))
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    /** [count] unread shows as a number, else [hasDot] as a dot. */
    fun setState(count: Int, isLast: Boolean, hasDot: Boolean) {
        badge.count = count
        badge.isVisible = count > 0 || hasDot
    }

    fun setIcon(icon: AppJumpIcon) {
        image.loadWithOptions(ImageOptions.Builder().setUrls(icon.icon?.icon?.urlList).build())
        setOnClickListener { icon.icon?.link?.let { RouteNavigator.open(it) } }
    }
}
