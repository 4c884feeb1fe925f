/*
 * Installs a LoadMoreListener as a RecyclerView scroll listener, either at once when the view is
 * already attached to a window or deferred until it first attaches. Both paths need a non-null
 * view-tree lifecycle owner and an enabled LoadMoreABSettings flag. A missing owner is reported
 * through Ensure, while a disabled flag skips the install without any report. The listener is kept
 * in a view tag, so each call swaps out any listener a previous call installed.
 */
package recyclerview

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.magellan.infra.loadmore.LoadMoreListener
import com.bytedance.i18n.magellan.infra.loadmore.settings.LoadMoreABSettings
import app.diagnostics.Ensure
import resources.R

/**
 * callback and preLoadIndex go unchanged into the LoadMoreListener; the lifecycle owner is only
 * checked for null and is never passed on.
 */
fun RecyclerView.addLoadMoreListener(
    callback: (() -> Unit)? = null,
    preLoadIndex: Int? = 5
) {
    //检测Lifecycleowner前置条件
    if (this.isAttachedToWindow) {
        val lifecycleOwner = this@addLoadMoreListener.findViewTreeLifecycleOwner()
        if (lifecycleOwner != null) {
            // When the flag is off, nothing is removed or added, so a listener tagged by an
            // earlier call stays active.
            if (LoadMoreABSettings.isLoadMoreEnabled()) {
                // The listener is kept under this tag, so a repeat call replaces the old listener
                // instead of stacking a second one.
                this.getTag(R.id.loadmore_listener_tag)?.let {
                    if (it is LoadMoreListener) {
                        this.removeOnScrollListener(it)
                    }
                }
                val loadMoreListener = LoadMoreListener(callback, preLoadIndex)
                addOnScrollListener(loadMoreListener)
                setTag(R.id.loadmore_listener_tag, loadMoreListener)
                // enable() is called only after the listener is registered and tagged.
                loadMoreListener.enable()
            }
        } else {
            // Only the report happens here; the listener is not installed and no retry is
            // scheduled.
            Ensure.reportThrowable(Exception(" lifecycle is null "))
        }


    } else {
        // When the view is not attached yet, the same steps run on its first attach, and the flag
        // and owner are read at that time rather than at call time.
        this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The attach listener removes itself first, so later detach/attach cycles do not
                // install again.
                this@addLoadMoreListener.removeOnAttachStateChangeListener(this)

                val lifecycleOwner = this@addLoadMoreListener.findViewTreeLifecycleOwner()
                if (lifecycleOwner != null) {
                    if (LoadMoreABSettings.isLoadMoreEnabled()) {
                        this@addLoadMoreListener.getTag(R.id.loadmore_listener_tag)?.let {
                            if (it is LoadMoreListener) {
                                this@addLoadMoreListener.removeOnScrollListener(it)
                            }
                        }
                        val loadMoreListener =
                            LoadMoreListener(callback, preLoadIndex)
                        this@addLoadMoreListener.addOnScrollListener(loadMoreListener)
                        this@addLoadMoreListener.setTag(R.id.loadmore_listener_tag, loadMoreListener)
                        loadMoreListener.enable()
                    }

                } else {
                    Ensure.reportThrowable(Exception(" lifecycle is null "))
                }

            }

            // Detaching does nothing, so an installed scroll listener stays on the view while it
            // is detached.
            override fun onViewDetachedFromWindow(v: View) {
            }
        })

    }

}
