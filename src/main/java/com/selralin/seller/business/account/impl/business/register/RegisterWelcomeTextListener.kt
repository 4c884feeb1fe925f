/*
 * One-shot layout listener for the region-switch text. It acts only when the text wraps past one
 * line and the formatted welcome title ends within the first line. In that case it passes the
 * title followed by "<br>%s", together with the builder, to TextFormatter.formatHtml, then
 * requests a new layout.
 */
package com.selralin.seller.business.account.impl.business.register

import app.resources.ResourceIds
import android.text.SpannableStringBuilder
import android.view.View
import mux.spans.TextFormatter
import app.region2.CountryModel

class RegisterWelcomeTextListener(
    private val fragment: RegisterWelcomeFragment,
    private val countryModel: CountryModel,
    private val builder: SpannableStringBuilder
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so it runs only once, even on the early return, and is not triggered again
        // by the requestLayout below.
        view.removeOnLayoutChangeListener(this)
        if (fragment.binding.switchRegion.lineCount <= 1) {
            return
        }
        val format = fragment.getString(
            ResourceIds.registerWelcomeTitle,
            fragment.getString(countryModel.regionNameRes)
        )
        // Character offset where the first line ends. For example, a 20-character title with
        // lineEnd 24 is rebuilt, while lineEnd 15 leaves it as is.
        val lineEnd = fragment.binding.switchRegion.layout.getLineEnd(0)
        // The title fits on the first line, so the appended text goes to its own line
        if (format.length <= lineEnd) {
            fragment.binding.switchRegion.text = TextFormatter.formatHtml(
                fragment.getString(
                    ResourceIds.registerWelcomeTitle,
                    fragment.getString(countryModel.regionNameRes)
                ) + "<br>%s", builder
            )
            fragment.binding.switchRegion.requestLayout()
        }
    }
}
