/*
 * Reflows the region title after a layout pass. Its check runs only once, and when it changes the
 * text it requests a fresh layout so the new break shows.
 */
package com.selralin.seller.business.account.impl.v2

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import app.region2.CountryModel
import app.resources.ResourceIds
import mux.spans.TextFormatter

class TextLayoutChangeListener(
    private val fragment: RegisterWelcomeFragmentV2,
    private val model: CountryModel,
    private val builder: SpannableStringBuilder,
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
        oldBottom: Int,
    ) {
        // Removed first so the requestLayout below cannot fire this listener again; the check runs
        // at most once.
        view.removeOnLayoutChangeListener(this)
        // When the title wraps and its first part fits on the first line, put the rest on a new line.
        if (fragment.binding
                .switchRegion
                .lineCount > 1) {
            // The prefix is the region title formatted with the region name. For example, a
            // 20-character prefix with the first line ending at 25 gets the break (20 <= 25). A
            // 30-character prefix leaves the text as it is.
            if (fragment
                    .getString(ResourceIds.registerRegionTitle, fragment.getString(model.regionNameRes))
                    .length <= fragment.binding
                    .switchRegion
                    .layout
                    .getLineEnd(0)) {
                val textView: TextView = fragment.binding.switchRegion
                // Builds the same prefix, adds a break and a placeholder, then formats it together
                // with the builder.
                textView.text = TextFormatter.formatHtml(fragment.getString(ResourceIds.registerRegionTitle, fragment.getString(model.regionNameRes)) + "<br>%s", builder)
                fragment.binding
                    .switchRegion
                    .requestLayout()
            }
        }
    }
}
