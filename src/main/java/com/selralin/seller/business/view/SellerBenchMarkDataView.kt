/*
 * Fills a horizontally scrolling strip of up to four benchmark rows and shows each row only when
 * its string is non-null and non-empty. A tap anywhere on the strip goes to the caller's callback
 * through a debounced listener.
 */
package com.selralin.seller.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import androidx.core.view.isVisible
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.common.databinding.VideoCenterSellerBenchmarkDataViewBinding
import numberformat.NumberFormatter
import tasks.AsyncTaskRunner

class SellerBenchMarkDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    val binding =
        VideoCenterSellerBenchmarkDataViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Rows map as follwers to the first, gmvLevel to the second, likes to the third and videos to
     * the fourth. A hidden row keeps the label text it had before. For example, likes = null hides
     * thirdRow while the other rows follow their own values.
     */
    fun bindBenchmarks(
        gmvLevel: String?,
        follwers: String?,
        likes: String?,
        videos: String?,
        onItemClickListener: () -> Unit
    ) {
        AsyncTaskRunner.ifNotNullOrEmpty(gmvLevel) {
            binding.secondRow.isVisible = true
            // gmvLevel is shown as given, while the three counts go through NumberFormatter.
            binding.secondLabel.text = it
        }.otherwise {
            binding.secondRow.isVisible = false
        }


        AsyncTaskRunner.ifNotNullOrEmpty(follwers) {
            binding.firstRow.isVisible = true
            binding.firstLabel.text = NumberFormatter.format(it)
        }.otherwise {
            binding.firstRow.isVisible = false
        }

        AsyncTaskRunner.ifNotNullOrEmpty(likes) {
            binding.thirdRow.isVisible = true
            binding.thirdLabel.text = NumberFormatter.format(it)
        }.otherwise {
            binding.thirdRow.isVisible = false
        }


        AsyncTaskRunner.ifNotNullOrEmpty(videos) {
            binding.fourthRow.isVisible = true
            binding.fourthLabel.text = NumberFormatter.format(it)
        }.otherwise {
            binding.fourthRow.isVisible = false
        }

        // Set on every bind, replacing the previous listener, so only the latest callback runs.
        binding.root.setOnClickListener(BenchMarkDataClickListener(onClick = onItemClickListener))
    }

    class BenchMarkDataClickListener(
        delay: Long = 300,
        private val onClick: () -> Unit
    ) : DebouncedClickListener(delay) {

        override fun onDebouncedClick(it: View?) {
            // With a null view, nothing is invoked.
            if (it == null) return
            onClick.invoke()
        }
    }
}
