/*
 * Shows a benchmark seller's circular avatar, name, description and a favourite icon. bindInfo
 * fills these and attaches two debounced listeners, one on the collect icon and one on the root
 * view. A collect tap only invokes the callback, and the icon changes only when setFavoriteState
 * is called.
 */
package com.selralin.seller.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.video_center.common.databinding.VideoCenterSellerBenchmarkInfoViewBinding
import theme.ColorResIds
import icons.IconResIds
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.generic.RoundingParams

class SellerBenchMarkInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding =
        VideoCenterSellerBenchmarkInfoViewBinding.inflate(LayoutInflater.from(context), this)

    fun bindInfo(
        avatar: String,
        name: String,
        desc: String,
        isFavorite: Boolean,
        onCollectListener: () -> Unit,
        onItemClickListener: () -> Unit
    ) {
        // The same placeholder covers both loading and a failed load, so the default avatar still
        // shows when loading fails; the image is cropped to a circle.
        binding.avatar.loadWithOptions(ImageOptions.Builder().apply {
            this.setUrls(listOf(avatar))
            placeholder = IconResIds.avatarPlaceholder
            failureImage = IconResIds.avatarPlaceholder
            roundParams = RoundingParams.asCircle()
        }.build())
        binding.nameText.text = name
        binding.descriptionText.text = desc
        // Applied on each bind, so a reused view shows the new isFavorite rather than a state left
        // by an earlier setFavoriteState call.
        setFavoriteState(isFavorite)
        binding.collect.setOnClickListener(BenchMarkInfoCollectClickListener(onClick = onCollectListener))
        binding.root.setOnClickListener(BenchMarkInfoItemClickListener(onClick = onItemClickListener))
    }

    /**
     * Sets the tint and the icon together so they always match. Call it after the collect callback
     * changes the favourite state, because the listener itself leaves the icon unchanged.
     */
    fun setFavoriteState(isFavorite: Boolean) {
        if (isFavorite) {
            // If context is null, the tint falls back to the colour int 0, which as ARGB is fully
            // transparent.
            binding.collect.setTintColor(
                context?.let {
                    MuxResourceUtils.resolveColor(
                        it,
                        ColorResIds.favoriteTint
                    )
                } ?: 0
            )
            binding.collect.setIconRes(IconResIds.favoriteIcon)
        } else {
            binding.collect.setTintColor(
                context?.let {
                    MuxResourceUtils.resolveColor(
                        it,
                        ColorResIds.defaultTint
                    )
                } ?: 0
            )
            binding.collect.setIconRes(IconResIds.unfavoriteIcon)
        }
    }

    /**
     * Has the same body as BenchMarkInfoItemClickListener, but the collect icon and the root each
     * get their own instance, so each has its own debounce.
     */
    class BenchMarkInfoCollectClickListener(
        delay: Long = 300,
        private val onClick: () -> Unit
    ) : DebouncedClickListener(delay) {

        override fun onDebouncedClick(it: View?) {
            // With a null view, the callback is skipped.
            if (it == null) return
            onClick.invoke()
        }
    }

    class BenchMarkInfoItemClickListener(
        delay: Long = 300,
        private val onClick: () -> Unit
    ) : DebouncedClickListener(delay) {

        override fun onDebouncedClick(it: View?) {
            if (it == null) return
            onClick.invoke()
        }
    }
}
