/*
 * A web chrome client that shows full-screen custom views, drives the SparkView loading indicator
 * from page progress and passes page titles to a TitleUpdater. Custom views go to a
 * CustomViewDependency when the context supplies one. Otherwise they are added straight into the
 * SparkView and kept in customView until they are hidden.
 */
package com.bytedance.hybrid.spark.page

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.bytedance.hybrid.spark.SparkContext
import dispatch.CustomViewDependency
import app.dispatch.TitleUpdater
import logging.SparkLogger
import web.BaseChromeClient

class SparkWebChromeClient internal constructor(
    private val titleUpdater: TitleUpdater?,
    private val sparkContext: SparkContext,
    private val sparkView: SparkView
) : BaseChromeClient() {

    /**
     * Set only when no CustomViewDependency exists, so onHideCustomView can remove this same view
     * from the SparkView.
     */
    private var customView: View? = null

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        // A null view is ignored before any dependency lookup.
        if (view == null) {
            return
        }
        val container: ViewGroup = sparkView
        val customViewDependency =
            sparkContext.getDependency(CustomViewDependency::class.java)
        if (customViewDependency != null) {
            customViewDependency.attach(view)
        } else {
            customView = view
            container.addView(view)
        }
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        val customViewDependency =
            sparkContext.getDependency(CustomViewDependency::class.java)
        if (customViewDependency != null) {
            customViewDependency.detach()
        } else if (customView != null) {
            sparkView.removeView(customView)
            customView = null
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        SparkLogger.info("SparkView", "webview newProgress = $newProgress", sparkContext)
        // Maps 0..100 onto 10..100: 0 gives 10, 50 gives 55 and 100 gives 100, so the indicator
        // never reads below 10.
        sparkView.loadingIndicator?.setProgress((newProgress * 0.9f).toInt() + 10)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)

        // A missing title, or one contained in the page URL (for example a title equal to the
        // URL), clears the title. Whenever the URL is known, it becomes the subtitle.
        if (title.isNullOrEmpty() || view?.url?.contains(title) == true) {
            titleUpdater?.setTitle("")
        } else {
            titleUpdater?.setTitle(title)
        }
        view?.url?.let { titleUpdater?.setSubTitle(it) }
    }

}
