/*
 * Attaches lifecycle-aware fps listeners to a RecyclerView or ViewPager, keeping at most one per
 * view. Each binder needs the view's lifecycle, so it binds at once if the view is attached and
 * otherwise waits for a one-shot attach listener. The current listener is stored in a view tag,
 * which lets a repeat call stop and remove the previous one before adding its replacement.
 */
package app.fps

import android.view.View
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.magellan.infra.seller.RecyclerViewFpsScrollListener
import com.bytedance.i18n.magellan.infra.seller.ViewPagerFpsScrollListener
import app.diagnostics.Ensure
import tags.TagIds

/**
 * scene and customParams stay lazy and are handed unevaluated to the listener; customParams
 * defaults to an empty map.
 */
fun RecyclerView.bindRecyclerViewFps(
    scene: Lazy<String>,
    customParams: Lazy<Map<String, Any>> = lazy { emptyRecyclerParams() }
) {
    if (isAttachedToWindow) {
        // With no lifecycle owner in the view tree, the error is reported and the function returns
        // without binding.
        val lifecycleOwner = ViewTreeLifecycleOwner.get(this)?.lifecycle
            ?: run {
                Ensure.reportThrowable(Exception(" lifecycle is null "))
                return
            }

        // The tag is the only record of the bound listener, so a second call finds and replaces it
        // instead of adding a duplicate.
        val oldListener = getTag(TagIds.recyclerTagKey) as? RecyclerViewFpsScrollListener
        oldListener?.let {
            it.stopMonitor()
            removeOnScrollListener(it)
        }

        val scrollListener = RecyclerViewFpsScrollListener(lifecycleOwner, scene, customParams)
        addOnScrollListener(scrollListener)
        setTag(TagIds.recyclerTagKey, scrollListener)
    } else {
        // Binds once the view is attached, since the lifecycle owner is only known then.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val recyclerView = this@bindRecyclerViewFps
                // Removing itself first makes this deferred binding run on the first attach only.
                recyclerView.removeOnAttachStateChangeListener(this)
                val lifecycleOwner = ViewTreeLifecycleOwner.get(recyclerView)?.lifecycle
                    ?: run {
                        Ensure.reportThrowable(Exception(" lifecycle is null "))
                        return
                    }

                // If bind was called more than once while detached, each attach listener runs here
                // in turn, and the tag check leaves only the last listener bound.
                val oldListener =
                    recyclerView.getTag(TagIds.recyclerTagKey) as? RecyclerViewFpsScrollListener
                oldListener?.let {
                    it.stopMonitor()
                    recyclerView.removeOnScrollListener(it)
                }

                val scrollListener = RecyclerViewFpsScrollListener(lifecycleOwner, scene, customParams)
                recyclerView.addOnScrollListener(scrollListener)
                recyclerView.setTag(TagIds.recyclerTagKey, scrollListener)
            }

            // Detaching does nothing, so the listener stays in place until a later bind replaces
            // it.
            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }
}

fun ViewPager.bindViewPagerFps(
    scene: Lazy<String>,
    customParams: Lazy<Map<String, Any>> = lazy { emptyPagerParams() }
) {
    // Same flow as the RecyclerView binder, using the pager tag and page change listeners.
    if (isAttachedToWindow) {
        val lifecycleOwner = ViewTreeLifecycleOwner.get(this)?.lifecycle
            ?: run {
                Ensure.reportThrowable(Exception(" lifecycle is null "))
                return
            }

        val oldListener = getTag(TagIds.pagerTagKey) as? ViewPagerFpsScrollListener
        oldListener?.let {
            it.stopMonitor()
            removeOnPageChangeListener(it)
        }

        val pageChangeListener = ViewPagerFpsScrollListener(lifecycleOwner, scene, customParams)
        addOnPageChangeListener(pageChangeListener)
        setTag(TagIds.pagerTagKey, pageChangeListener)
    } else {
        // Binds once the view is attached, since the lifecycle owner is only known then.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val viewPager = this@bindViewPagerFps
                viewPager.removeOnAttachStateChangeListener(this)
                val lifecycleOwner = ViewTreeLifecycleOwner.get(viewPager)?.lifecycle
                    ?: run {
                        Ensure.reportThrowable(Exception(" lifecycle is null "))
                        return
                    }

                val oldListener =
                    viewPager.getTag(TagIds.pagerTagKey) as? ViewPagerFpsScrollListener
                oldListener?.let {
                    it.stopMonitor()
                    viewPager.removeOnPageChangeListener(it)
                }

                val pageChangeListener = ViewPagerFpsScrollListener(lifecycleOwner, scene, customParams)
                viewPager.addOnPageChangeListener(pageChangeListener)
                viewPager.setTag(TagIds.pagerTagKey, pageChangeListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }
}

private fun emptyRecyclerParams(): Map<String, Any> = emptyMap()

private fun emptyPagerParams(): Map<String, Any> = emptyMap()
