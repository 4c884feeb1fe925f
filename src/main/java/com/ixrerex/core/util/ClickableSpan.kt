package com.ixrerex.core.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.view.View
import androidx.annotation.ColorInt

/** A link in a text: drawn in [color] and underlined; a tap opens [url] in the browser. */
class ClickableSpan(private val url: String, @ColorInt private val color: Int) : android.text.style.ClickableSpan() {
    override fun onClick(widget: View) {
        try {
            widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // no browser: the link stays a text
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = true
    }
}
