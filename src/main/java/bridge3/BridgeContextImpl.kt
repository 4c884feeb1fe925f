/*
 * Holds what a page's bridge methods can reach: a service map keyed by class, plus a weakly held
 * bridge, activity and view. Services go in either as strong providers or as weak providers, and a
 * later registration for the same class replaces an earlier one. Lookups for context and view try
 * the stored view first and then fall back to the service map, while the activity is first derived
 * from the context. The bridge, delegate, activity and view setters keep their first value, and
 * the container id and listener setters overwrite it.
 */
package bridge3

import android.app.Activity
import android.content.Context
import android.view.View
import bridge.handler.BridgeHandler
import java.lang.ref.WeakReference
import thread.Provider
import thread.StrongProvider
import thread.WeakProvider
import util.ContextUtils
import registry.BridgeSetupListener

class BridgeContextImpl : BridgeContext {

  private var bridgeRef: WeakReference<BridgeHandler>? = null
  private var containerId: String? = null
  private var delegate: ValidationEngine? = null
  private var activityRef: WeakReference<Activity>? = null
  private var viewRef: WeakReference<View>? = null
  private val instances = mutableMapOf<Class<*>, Provider<*>>()

  @Suppress("UNCHECKED_CAST")
  override fun <T> getService(clazz: Class<T>): T? {
    // Returns null when nothing is registered for exactly this class, because subclasses are not
    // matched. The cast is unchecked, so a wrong registration fails only where the value is used.
    return instances[clazz]?.get() as T?
  }

  override fun getActivity(): Activity? {
    val context = getContext()
    // Wrapping in a WeakReference and reading it immediately returns the same activity; the stored
    // activityRef is used only when the context leads to no activity.
    return WeakReference(ContextUtils.findActivity(context)).get() ?: activityRef?.get()
  }

  override fun getContainerId(): String? = this.containerId

  fun <T> registerInstance(clazz: Class<T>, instance: T) {
    instances[clazz] = StrongProvider(instance)
  }

  @Suppress("UNCHECKED_CAST")
  fun registerInstances(map: Map<Class<*>, StrongProvider<*>>) {
    // Each entry replaces any provider already registered for the same class.
    instances.putAll(map)
  }

  fun <T> registerProvider(clazz: Class<T>, value: T) {
    instances[clazz] = WeakProvider(value)
  }

  fun registerProviders(map: Map<Class<*>, WeakProvider<*>>) {
    instances.putAll(map)
  }

  override fun getContext(): Context? {
    // A live view's context wins over a registered Context, so a registered one is used only when
    // no view is held.
    return viewRef?.get()?.context ?: getService(Context::class.java)
  }

  override fun getView(): View? {
    return viewRef?.get() ?: getService(View::class.java)
  }

  fun setBridge(bridge: BridgeHandler) {
    // A new bridge is taken only when none is held or the held one has been cleared.
    if (bridgeRef?.get() == null) {
      bridgeRef = WeakReference(bridge)
    }
  }

  fun setContainerId(containerID: String?) {
    this.containerId = containerID
  }

  fun setDelegate(delegate: ValidationEngine) {
    // The delegate is set once, and later calls are ignored even with a different engine.
    if (this.delegate == null) {
      this.delegate = delegate
    }
  }

  fun setActivity(activity: Activity?) {
    // Passing null stores an empty reference, so the next call can still set a real activity.
    if (activityRef?.get() == null) {
      activityRef = WeakReference(activity)
    }
  }

  private var listener: BridgeSetupListener? = null

  fun setListener(listener: BridgeSetupListener) {
    this.listener = listener
  }

  fun setView(view: View?) {
    // This checks the reference rather than its target. Once it is set, even to null, the view is
    // never replaced, even after the reference is cleared.
    if (viewRef == null) {
      viewRef = WeakReference(view)
    }
  }
}
