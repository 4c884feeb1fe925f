/*
 * Abstract clickable span that declares a listener for click and long click, each given the
 * widget, the spanned text and an offset.
 */
package app.span

import android.text.Spannable
import android.text.style.ClickableSpan
import android.widget.TextView

abstract class LinkSpan2 : ClickableSpan() {
    interface Listener {
        fun onClick(widget: TextView, text: Spannable, offset: Int)
        fun onLongClick(widget: TextView, text: Spannable, offset: Int)
    }
}
