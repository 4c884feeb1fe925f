/*
 * Records which adapter positions of a RecyclerView have been at least half on screen. Creating it
 * registers a scroll listener, so each scroll calls trackExposure, which walks the visible range
 * and adds the position of every row whose visible share reaches 0.5 to a set. trackExposure can
 * also be called directly, for example after the first layout when no scroll has happened yet. The
 * set only grows, so a position stays exposed for the tracker's lifetime.
 */
package com.selralin.seller.business.commom.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * @param recyclerView 传入的 RecyclerView
 */
class ExposureTracker(private val recyclerView: RecyclerView) {
    private val exposedLabels = mutableSetOf<Any>()
    /**
     * The layout manager must already be attached and be a LinearLayoutManager when the tracker is
     * built, or this cast throws.
     */
    private val layoutManager = recyclerView.layoutManager as LinearLayoutManager

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                trackExposure()
            }
        })
    }

    fun trackExposure() {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 || firstVisibleItemPosition > lastVisibleItemPosition) return

        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            val view: View? = layoutManager.findViewByPosition(i)
            view?.let { v ->
                val heightVisible = v.height
                val top: Int = v.top
                val bottom: Int = v.bottom

                // Example for the top >= 0 case: a 200 px item with top 80 in a 200 px tall list
                // gives (200 - 80) / 200 = 0.6, which counts as exposed.
                val engagementRate: Float = when {
                    top < 0 && bottom > 0 -> bottom.toFloat() / heightVisible // Partially visible
                    top >= 0 -> {
                        val visibleHeight = minOf(bottom, recyclerView.height) - top
                        visibleHeight.toFloat() / heightVisible
                    }
                    bottom > 0 -> 0f
                    else -> bottom.toFloat() / heightVisible
                }

                if (engagementRate >= 0.5f) {
                    exposedLabels.add(i)
                }
            }
        }
    }

    /**
     * Labels stored are Int positions, so only an Int position can match.
     */
    fun isExposed(label: Any) = exposedLabels.contains(label)
}
