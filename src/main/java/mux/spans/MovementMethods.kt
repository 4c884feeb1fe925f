/*
 * Routes touches on a TextView to the clickable span under the finger. Press and release are
 * mapped to a text offset and the first ClickableSpan there is told. LinkSpan2.Listener spans also
 * get press and release hooks. It is a single object, and the property names below all return it.
 */
package mux.spans

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import app.span.LinkSpan2

object MovementMethods : BaseMovementMethod() {
    /** The callers' names for this one movement method. */
    @JvmStatic
    val instance: MovementMethods get() = this
    val linkMovementMethod: MovementMethods get() = this
    val LINK: MovementMethods get() = this
    val Link: MovementMethods get() = this

    override fun onTouchEvent(widget: TextView?, text: Spannable?, event: MotionEvent): Boolean {
        // Without a widget or text there is nothing to hit-test, so the base class handles the
        // event.
        if (widget == null || text == null) {
            return super.onTouchEvent(widget, text, event)
        }
        when (event.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_DOWN -> {
                var x = event.x.toInt()
                var y = event.y.toInt()
                // Touch coordinates are relative to the view; removing padding and adding scroll
                // gives layout coordinates, e.g. x 50 with left padding 10 and scrollX 0 gives 40.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                // A zero-length query at off returns the spans covering that offset; when several
                // do, only the first is used.
                val clickableSpans = text.getSpans(off, off, ClickableSpan::class.java)
                if (clickableSpans.isNotEmpty()) {
                    val listener = clickableSpans[0]
                    var needInvalidate = false
                    if (listener is LinkSpan2.Listener) {
                        when (event.action) {
                            MotionEvent.ACTION_UP -> {
                                listener.onClick(widget, text, off)
                                needInvalidate = true
                            }
                            MotionEvent.ACTION_DOWN -> {
                                // ACTION_DOWN reaches onLongClick as the press hook at once, with
                                // no long-press delay.
                                listener.onLongClick(widget, text, off)
                                needInvalidate = true
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                    if (event.action == MotionEvent.ACTION_UP) {
                        // The action itself runs only on release, for any ClickableSpan, after the
                        // listener hook has restored its look.
                        listener.onClick(widget)
                    }
                    if (needInvalidate) {
                        widget.invalidate()
                    }
                    return true
                } else {
                    // A touch away from any link clears the selection before the base class
                    // handles it.
                    Selection.removeSelection(text)
                }
            }
            else -> {
                // do nothing
            }
        }
        return super.onTouchEvent(widget, text, event)
    }
}

/** The link movement method under the name the account views read. */
typealias LinkTextMovementMethod = MovementMethods
