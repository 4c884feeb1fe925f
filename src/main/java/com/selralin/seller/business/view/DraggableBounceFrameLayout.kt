/*
 * Frame with two children in which an upward drag slides the second child up over the first. On
 * release the second child animates to minus the first child's height if the drag went far enough,
 * and otherwise back to zero. Drag handling and reported downward scrollability apply only while
 * enable is true. expanded tracks the state, and the listener is told only when it changes. The
 * children are assigned in onFinishInflate, so expand, collapse and enabled touch handling need
 * exactly two inflated children, or the lateinit access throws.
 */
package com.selralin.seller.business.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import kotlin.math.abs

class DraggableBounceFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    var enable = false
    /**
     * When false, every release collapses, however far the drag went.
     */
    var canExpand = true
    private var statusChangeListener: ((Boolean) -> Unit)? = null
    private var expanded = false
    private var startTranslationY: Float = 0.0f
    private var pastThreshold: Boolean = false

    private val touchDownPoint: PointF = PointF()
    private val touchSlop: Int

    private lateinit var draggableChild: View
    private lateinit var contentChild: View

    init {
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.getScaledTouchSlop()
    }

    fun expand() {
        // Expanded position lifts the draggable child by the content's full measured height, e.g.
        // content 400 px gives -400.
        val targetValue = -contentChild.measuredHeight.toFloat()
        draggableChild.animate().translationY(targetValue)
            .setInterpolator(LinearOutSlowInInterpolator())
            .setDuration(300L)
            .start()
        // The animation always runs, but the listener fires only on a real state change.
        if (!expanded) {
            expanded = true
            statusChangeListener?.invoke(expanded)
        }
    }

    fun collapse() {
        val targetValue = 0.0f
        draggableChild.animate().translationY(targetValue)
            .setInterpolator(LinearOutSlowInInterpolator())
            .setDuration(300L)
            .start()
        if (expanded) {
            expanded = false
            statusChangeListener?.invoke(expanded)
        }
    }

    fun setOnStatusChangeListener(listener: ((Boolean) -> Unit)?) {
        this.statusChangeListener = listener
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // Positive direction reports enable; negative is always false.
        return if (direction > 0) {
            enable
        } else {
            false
        }
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        if (!enable) {
            return super.dispatchTouchEvent(e)
        }

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stores the down point and current translation so that moves are measured from
                // where this gesture began.
                touchDownPoint.set(e.x, e.y)
                pastThreshold = false
                startTranslationY = draggableChild.translationY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (pastThreshold && canExpand) {
                    expand()
                } else {
                    collapse()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaY = e.y - touchDownPoint.y
                val startMoveFlag = abs(deltaY)
                // The child follows a third of the finger travel, e.g. a 300 px upward drag lifts
                // it 100 px beyond its starting translation.
                val endMoveFlag = startMoveFlag / 3;

                // Only upward drags beyond the touch slop move the child; downward or small moves
                // fall through to super.
                if (startMoveFlag > touchSlop && deltaY < 0.0f) {
                    // The threshold uses the raw finger distance, not the reduced one: with 400 px
                    // content the finger must travel 400 px while the child moves about 133 px.
                    pastThreshold = startMoveFlag >= contentChild.height
                    draggableChild.translationY = startTranslationY - endMoveFlag
                    // Consumed here, so children do not receive this move.
                    return true
                }
            }
            else -> {
                return super.dispatchTouchEvent(e)
            }
        }

        return super.dispatchTouchEvent(e)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 第一个子view是内容，第二个子view是可拖动容器；子view数量不为2时不赋值
        if (childCount == 2) {
            draggableChild = getChildAt(1)
            contentChild = getChildAt(0)
        }
    }
}
