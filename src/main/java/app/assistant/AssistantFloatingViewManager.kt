/*
 * Keeps one AssistantFloatingView, built on the application context, and moves it between
 * activities by adding it to the current activity's decor view. init has to run first: without a
 * view, show only records the container, and the click and touch setters do nothing. show attaches
 * the view or updates its visibility. hide removes the view only from the decor view it is
 * currently in. The activity and container are held through weak references.
 */
package app.assistant

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import java.lang.ref.WeakReference
import android.view.MotionEvent

object AssistantFloatingViewManager {
    /**
     * The single shared view, created once by ensureView and reused across activities.
     */
    private var assistantView: AssistantFloatingView? = null
    private var activityRef: WeakReference<Activity>? = null
    /**
     * The container most recently targeted by attachTo. detachFrom clears it when it matches the
     * container being hidden.
     */
    private var containerRef: WeakReference<FrameLayout>? = null

    @LayoutRes
    private var layoutRes: Int = R.layout.assistant_floating_view

    fun init() {
        // 创建全局悬浮窗口实例。
        ensureView()
    }

    fun show(activity: Activity,visible:Boolean) {
        // 保存当前 Activity 引用，并将悬浮窗口添加到其根布局中。
        activityRef = WeakReference(activity)
        // Returns without attaching if the decor view is not a FrameLayout.
        val container = activity.decorFrameLayout() ?: return
        attachTo(container, visible)
    }

    fun hide(activity: Activity?) {
        // 从该 Activity 的根布局中移除悬浮窗口。
        detachFrom(activity?.decorFrameLayout())
    }

    private fun attachTo(container: FrameLayout, visible:Boolean) {
        val view = assistantView
        // Before init there is no view, so the container is remembered but nothing is added.
        if (view == null) {
            // 若悬浮窗口尚未初始化，仅记录目标 Container。
            containerRef = WeakReference(container)
            return
        }

        // 已经挂载在同一个 Container 上，仅更新可见性后返回。
        if (view.parent === container) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
            return
        }

        // 若之前挂载在其它 Container 上，先从其父视图中移除。
        (view.parent as? ViewGroup)?.removeView(view)

        containerRef = WeakReference(container)
        // The view has no parent at this point. addView uses the START | CENTER_VERTICAL layout
        // params set in ensureView.
        container.addView(view)
        // Goes through AssistantFloatingView's override, so its children get the same visibility.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun detachFrom(container: FrameLayout?) {
        // 尝试从当前 Container 中移除已挂载的悬浮窗口。
        assistantView?.let { view ->
            val attached = ViewCompat.isAttachedToWindow(view) && view.parent === container
            if (attached) container?.removeView(view)
        }
        // 若当前引用的 Container 与传入一致，则清空引用。
        if (containerRef?.get() === container) {
            containerRef = null
        }
    }

    private fun ensureView() {
        // Synchronized so that two concurrent first calls cannot each build a view; later calls
        // return at the null check.
        synchronized(this) {
            if (assistantView != null) return
            val context = applicationContext()
            // Built on the application context, so the view is not tied to the first activity that
            // shows it.
            val view = AssistantFloatingView(context, layoutRes)
            view.layoutParams = createLayoutParams(context)
            assistantView = view
        }
    }

    private fun Activity.decorFrameLayout(): FrameLayout? {
        try {
            // A decor view that is not a FrameLayout makes this cast throw. The exception is
            // printed and null is returned.
            return window.decorView as FrameLayout
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun applicationContext(): Application =
        ServiceRegistry.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context

    private fun createLayoutParams(context: Context): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Gravity fixes the laid-out position; the view's x and y setters then offset it from
            // there.
            this.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    fun setOnClickListener(listener: () -> Unit) {
        // Dropped if called before init, because assistantView is still null.
        assistantView?.setOnClickDelegate(View.OnClickListener { listener.invoke() })
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnTouchListener(listener: (View, MotionEvent) -> Boolean) {
        // Reaches the view only on its next ACTION_DOWN, after which the view clears it.
        assistantView?.setOnTouchDelegate(View.OnTouchListener { view, event ->
            listener.invoke(
                view,
                event
            )
        })
    }
}
