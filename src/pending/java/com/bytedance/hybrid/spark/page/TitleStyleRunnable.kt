/*
 * A Runnable that restyles and retitles the SparkView title view. When deploy info is present, its
 * latest flag picks the colors: secondResId background with black text when true, firstResId
 * background with white text otherwise. Without deploy info the colors are left as they are. The
 * title text is set in every case.
 */
package com.bytedance.hybrid.spark.page

import android.graphics.Color
import com.bytedance.hybrid.spark.ProviderHolder
import com.bytedance.hybrid.spark.SparkResIdsG
import app.spark.SparkDeployDebugInfo
import java.util.concurrent.atomic.AtomicReference

internal class TitleStyleRunnable(
    private val deployInfo: SparkDeployDebugInfo?,
    private val sparkView: SparkView,
    private val title: String,
    private val repeatReset: Boolean,
    private val extraText: String,
    private val extraDetail: String,
    private val extraHint: String,
    private val extraRef: AtomicReference<String?>
) : Runnable {
    override fun run() {
        if (deployInfo != null) {
            if (deployInfo.latest) {
                sparkView.titleView?.setBackgroundColor(
                    sparkView.resources.getColor(
                        SparkResIdsG.secondResId
                    )
                )
                sparkView.titleView?.setTextColor(Color.BLACK)
            } else {
                sparkView.titleView?.setBackgroundColor(
                    sparkView.resources.getColor(
                        SparkResIdsG.firstResId
                    )
                )
                sparkView.titleView?.setTextColor(Color.WHITE)
            }
        }
        // titleView is nullable, so each styling and text call is skipped when the view has none.
        sparkView.titleView?.text = title
        ProviderHolder.defaultConfig
        if (repeatReset) {
            ProviderHolder.defaultConfig
        }
    }

}
