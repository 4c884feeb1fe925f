/*
 * Supplies the error and loading views for a hybrid container, built from a context that is held
 * only weakly. setContext must run before either view is requested. Without a live context both
 * factories return null. The error view inflates a shared error page, hides its nav bar and shows
 * a retry button whose debounced clicks call the refresher it was given. The SparkContext passed
 * to init is also kept weakly, after the base init runs.
 */
package app.spark5

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.dispatch.HybridContainer
import app.dispatch.Refreshable
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.spark_kit.spark.LoadingFrameLayout
import errorpage.R
import java.lang.ref.WeakReference

class StatusViewProvider : HybridContainer() {
    private var contextRef = WeakReference<Context>(null)
    private var sparkContextRef = WeakReference<SparkContext>(null)

    class RefreshClickListener(
        delay: Long,
        private val refresher: Refreshable
    ) : DebouncedClickListener(delay) {
        override fun onDebouncedClick(view: View?) {
            // A click with no view is ignored, so refresh is only called for clicks that carry a
            // view.
            view ?: return
            refresher.refresh()
        }
    }

    override fun createErrorView(refresher: Refreshable): View? {
        val context: Context? = contextRef.get()
        return context?.let {
            // Inflating with no parent means the root's own layout params from the layout file are
            // not applied.
            LayoutInflater.from(it).inflate(R.layout.hybrid_error_page, null).also { root ->
                if (root is ViewGroup) {
                    val navBar: MuxNavBar? = root.findViewById(R.id.nav_bar)
                    navBar?.visibility = View.GONE

                    val refreshButton: MuxButton? = root.findViewById(R.id.retry_button)
                    refreshButton?.apply {
                        visibility = View.VISIBLE
                        // Each click is routed through RefreshClickListener with a 300 ms delay
                        // and the container's refresher.
                        setOnClickListener(RefreshClickListener(300L, refresher))
                    }
                }
            }
        }
    }

    override fun createLoadingView(): View? {
        return contextRef.get()?.let {
            LoadingFrameLayout(it).also { frame ->
                frame.layoutParams =
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun setContext(context: Context) {
        contextRef = WeakReference(context)
    }

    override fun init(sparkContext: SparkContext) {
        super.init(sparkContext)
        sparkContextRef = WeakReference(sparkContext)
    }
}
