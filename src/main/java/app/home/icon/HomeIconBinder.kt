package app.home.icon

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.image3.ImageOptions
import app.image3.loadWithOptions
import client.AppJumpIcon
import com.selralin.seller.business.home.impl.databinding.HomeToolBarRIconBinding
import router.RouteNavigator

/** Adds one jump icon of the revamped home toolbar to its tools area: the image, its unread badge or dot, and its link. */
class HomeIconBinder {
    fun createView(context: Context, icon: AppJumpIcon, parent: ViewGroup): HomeToolBarRIconBinding {
        val binding = HomeToolBarRIconBinding.inflate(LayoutInflater.from(context), parent, true)
        binding.icon.loadWithOptions(ImageOptions.Builder().setUrls(icon.icon?.icon?.urlList).build())
        val count = icon.unreadMsgCount?.toInt() ?: 0
        binding.badge.count = count
        binding.badge.isVisible = count > 0
        binding.secondBadge.isVisible = count <= 0 && icon.showRedDot == true
        binding.root.setOnClickListener { icon.icon?.link?.let { RouteNavigator.open(it) } }
        return binding
    }
}
