/*
 * View extension helpers cover several jobs: scrolling a view into sight inside its nearest
 * scrolling ancestor, visibility changes and fades, throttled actions, a reflective lookup of the
 * owning fragment, and RTL-aware margins and padding. For margins, applyMargins either posts or
 * directly calls applyMarginsToLayout, which edits the existing MarginLayoutParams through
 * applyMarginsRtl and then assigns them back. Margins and padding swap physical left and right
 * only when reverseInRTL is set and the context is RTL.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ScrollView
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bytedance.bpea.transmit.hook.HandlerHook
import resource.DefaultValues

/**
 * Walks up the parents and stops at whichever ScrollView or NestedScrollView comes first. It
 * compares the view's bottom with the scroller's bottom in window coordinates and scrolls only by
 * the overflow. Example: view top 900, height 200, scroller top 100, height 900 gives diff 1100 −
 * 1000 = 100, so the scroller moves down 100px.
 */
fun View.scrollToMakeVisible() {
    var parent = this.getParent()
    var scrollView: ScrollView? = null
    var nsv: NestedScrollView? = null
    while (parent != null) {
        if (parent is ScrollView) {
            scrollView = parent
            break
        } else if (parent is NestedScrollView) {
            nsv = parent
            break
        }
        parent = parent.parent
    }
    // One array holds both locations, so the view's top is read before the scroller's location
    // overwrites it.
    val loc = IntArray(2)
    this.getLocationInWindow(loc)
    val top = loc[1]
    if (scrollView != null) {
        scrollView.getLocationInWindow(loc)
        val svTop = loc[1]
        val diff = top + this.height - (svTop + scrollView.height)
        if (diff < 0) return
        val target = scrollView
        // The smooth scroll is deferred through HandlerHook.viewPost on the scroller. It adds diff
        // to the current scrollY.
        HandlerHook.viewPost(scrollView) { target.scrollViewSmoothBy(diff) }
    } else if (nsv != null) {
        nsv.getLocationInWindow(loc)
        val nsvTop = loc[1]
        val diff = top + this.height - (nsvTop + nsv.height)
        if (diff < 0) return
        val target = nsv
        HandlerHook.viewPost(nsv) { target.nestedScrollViewSmoothBy(diff) }
    }
}

private fun ScrollView.scrollViewSmoothBy(y: Int) {
    this.smoothScrollTo(0, this.scrollY + y)
}

private fun NestedScrollView.nestedScrollViewSmoothBy(y: Int) {
    this.smoothScrollTo(0, this.scrollY + y)
}

fun View.setOnClickAction(action: (v: View) -> Unit) {
    setOnClickListener(ThrottledClickListener(action))
}

/**
 * Alpha is set on every level, and Android multiplies it down the hierarchy. So 0.5 on a group
 * gives a direct child an effective 0.25.
 */
fun ViewGroup.setAlphaRecursive(alpha: Float) {
    this.setAlpha(alpha)
    for (i in 0 until this.childCount) {
        val child = this.getChildAt(i)
        if (child is ViewGroup) {
            child.setAlphaRecursive(alpha)
        } else {
            child.setAlpha(alpha)
        }
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * No start() call is needed, because ViewPropertyAnimator starts on its own on the next frame.
 * Alpha is zeroed first so the view does not flash opaque.
 */
fun View.fadeIn(duration: Long = 300) {
    alpha = 0f
    animate()
        .alpha(1f)
        .setDuration(duration)
        .withStartAction {
            prepareForFadeIn()
        }
}

private fun View.prepareForFadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
}

// Returns a wrapper that runs action at most once per trottle milliseconds.
fun throttle(trottle: Int = 300, action: () -> Unit): () -> Unit {
    var lastInvokeTime = 0L
    return {
        // lastInvokeTime starts at 0, so the first call always runs. A call exactly trottle ms
        // after the last run is skipped because the test is strict.
        if ((System.currentTimeMillis() - lastInvokeTime) > trottle) {
            lastInvokeTime = System.currentTimeMillis()
            action()
        }
    }
}

// Reads the fragment behind the view's lifecycle owner via reflection; null on any failure.
fun View.findOwningFragment() = runCatching {
    val lifecycleOwner = this.findViewTreeLifecycleOwner()

    // Any missing class or field throws here, and runCatching turns that into null. An owner that
    // is not a fragment view owner also yields null.
    val fragmentViewLifecycleOwnerClass =
        Class.forName("androidx.fragment.app.FragmentViewLifecycleOwner")

    val fragmentField = fragmentViewLifecycleOwnerClass.getDeclaredField("mFragment").apply {
        isAccessible = true
    }

    if (!fragmentViewLifecycleOwnerClass.isInstance(lifecycleOwner)) return@runCatching null

    fragmentField[lifecycleOwner] as? Fragment
}.getOrNull()

/**
 * Returns the ancestors from nearest to root. The topmost entry of an attached view can be a
 * ViewParent that is not a View.
 */
fun View.parents(): List<ViewParent> {
    var current = this.parent
    val ancestors = ArrayList<ViewParent>()
    while (current != null) {
        ancestors.add(current)
        current = current.parent
    }
    return ancestors
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * withEndAction runs only when the animation ends normally. After it runs, alpha is back to 1, so
 * a later show() appears fully opaque.
 */
fun View.fadeOut(duration: Long = 300) {
    animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction {
            resetAfterFadeOut()
        }
        .start()
}

private fun View.resetAfterFadeOut() {
    visibility = View.GONE
    alpha = 1f
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun Context.isRtl() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Unlike Context.isRtl, this reads the view's resolved direction, which can differ from the
 * configuration if the view sets its own layoutDirection.
 */
fun View.isViewRtl(): Boolean {
    return ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL
}

fun View.hideIfShown() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun View.showIfHidden() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

/**
 * A null side leaves that margin unchanged. With post set, the change runs later on the view's
 * queue, not immediately.
 */
fun View.applyMargins(
    @Px start: Int? = null,
    @Px top: Int? = null,
    @Px end: Int? = null,
    @Px bottom: Int? = null,
    reverseInRTL: Boolean = true,
    post: Boolean = true
) {
    if (post) {
        HandlerHook.viewPost(this) {
            applyMarginsPosted(start, top, end, bottom, reverseInRTL)
        }
    } else {
        applyMarginsToLayout(start, top, end, bottom, reverseInRTL)
    }
}

fun ViewGroup.MarginLayoutParams.applyMarginsRtl(
    ctx: Context,
    @Px start: Int?,
    @Px top: Int?,
    @Px end: Int?,
    @Px bottom: Int?,
    reverseInRTL: Boolean
) {
    // Example in RTL with start=16 and end=null: rightMargin becomes 16, leftMargin is untouched
    // and marginStart is 16.
    if ((start != null || end != null) && reverseInRTL && ctx.isRtl()) {
        start?.let { this.rightMargin = start }
        end?.let { this.leftMargin = end }
    } else {
        start?.let { this.leftMargin = start }
        end?.let { this.rightMargin = end }
    }

    top?.let { this.topMargin = top }
    bottom?.let { this.bottomMargin = bottom }

    // The relative margins get the unswapped values, since layout resolves start and end by
    // direction itself.
    start?.let { this.marginStart = start }
    end?.let { this.marginEnd = end }
}

fun View.applyMarginsToLayout(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null,
    reverseInRTL: Boolean = true
) {
    (this.layoutParams ?: return).apply {
        // Params that are not MarginLayoutParams are left unchanged but still assigned back.
        if (this is ViewGroup.MarginLayoutParams) {
            applyMarginsRtl(context, start, top, end, bottom, reverseInRTL)
        }
    }.also {
        // Assigning layoutParams requests a new layout, so the edited margins take effect.
        layoutParams = it
    }
}

fun View.applyMarginsPosted(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null,
    reverseInRTL: Boolean = true
) {
    applyMarginsToLayout(start, top, end, bottom, reverseInRTL)
}

fun View.applyPaddingRtl(
    @Px start: Int? = null,
    @Px top: Int? = null,
    @Px end: Int? = null,
    @Px bottom: Int? = null,
    reverseInRTL: Boolean = true
) {
    // A null side keeps its current padding, read from the physical side it is written to: in RTL
    // start is the right padding and end the left.
    val rtl = (start != null || end != null) && reverseInRTL
    val startPadding = start ?: if (rtl && context.isRtl()) this.paddingRight else this.paddingLeft
    val topPadding = top ?: this.paddingTop
    val endPadding = end ?: if (rtl && context.isRtl()) this.paddingLeft else this.paddingRight
    val bottomPadding = bottom ?: this.paddingBottom
    // Example in RTL with start=8, end=null and paddingLeft=4: endPadding is 4, and setPadding
    // gets left 4 and right 8.
    if (rtl && context.isRtl()) {
        setPadding(
            endPadding,
            topPadding,
            startPadding,
            bottomPadding
        )
    } else {
        setPadding(
            startPadding,
            topPadding,
            endPadding,
            bottomPadding
        )
    }
}

fun View.setPaddingAll(@Px all: Int) {
    this.setPadding(all, all, all, all)
}

fun Context.getSelectableBackground(): Drawable? {
    val value = theme.obtainStyledAttributes(
        intArrayOf(
            DefaultValues.backgroundAttr
        )
    )
    // The TypedArray is recycled as soon as the id has been read, before the drawable lookup.
    val resId = value.getResourceId(0, 0)
    value.recycle()
    return ContextCompat.getDrawable(this, resId)
}

/** The layout-direction check under the form that the Mux widgets call. */
object ImBridge {
    fun isRtl(context: Context): Boolean = context.isRtl()
}
