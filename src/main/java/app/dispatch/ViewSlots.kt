/*
 * Base for left, center and right views; each slot returns null unless overridden.
 */
package app.dispatch

import android.view.View

/**
 * 左、中、右三个位置的View，默认均不提供
 */
abstract class ViewSlots {
    open fun getLeftView(): View? { return null }
    open fun getCenterView(): View? { return null }
    open fun getRightView(): View? { return null }
}
