/*
 * Base fragment that mirrors each of its lifecycle callbacks onto a LifecycleDispatcher and logs
 * each one, with the class name and hash code, under the fragment_lifecycle tag. Listeners reach
 * the dispatcher in onCreate from two sources. The first is the registry seeded with a logger,
 * tracker and monitor, which subclasses may reshape through buildAction. The second is whatever
 * the service registry yields for FragmentCallbacks. Because registration happens in onCreate, the
 * onAttach dispatch runs before any of these listeners are registered.
 */
package com.bytedance.i18n.android.magellan.basecomponent.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.compat.CompatHelper
import config.ConfigBuilder
import lifecycle.FragmentCallbacks
import lifecycle.LifecycleDispatcher
import lifecycle.FragmentCallbacks as ViewStateData
import app.registry.ServiceRegistry
import monitor.FragmentLogger
import monitor.FragmentMonitor
import monitor.FragmentTracker

abstract class AbsFragment : Fragment() {
    private val lifecycleDispatcher = LifecycleDispatcher()
    /**
     * Its getCallbacks result, read after buildAction has run on it, is what onCreate registers
     * first.
     */
    private val callbackRegistry = ConfigBuilder<ViewStateData>(
        listOf(
            FragmentLogger(),
            FragmentTracker(),
            FragmentMonitor()
        )
    )

    /**
     * Passes the registry instance itself to build, so changes made there land on the same object
     * onCreate reads next.
     */
    private fun configure(build: (ConfigBuilder<ViewStateData>) -> Unit) {
        callbackRegistry.also(build)
    }

    // Hook for subclasses to adjust the callback registry; the default does nothing.
    open val buildAction: (ConfigBuilder<ViewStateData>) -> Unit
        get() = { }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        CompatHelper.logInfo("fragment_lifecycle", "${javaClass.name} ${hashCode()} onAttach")
        lifecycleDispatcher.onFragmentAttached(parentFragmentManager, this, context)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the registry's callbacks are handed to the dispatcher, so a subclass's
        // changes to the registry take effect.
        configure(buildAction)
        // Registry callbacks are registered before any service-registry ones.
        callbackRegistry.getCallbacks().forEach(lifecycleDispatcher::register)

        // Callbacks contributed through the service registry
        val fragmentCallbacksList = ServiceRegistry.iterator(
            FragmentCallbacks::class.java,
            "com/bytedance/i18n/android/magellan/basecomponent/ui/config/fragment/FragmentCallbacks"
        )
        // Each yielded object is cast with as, so one that is not a FragmentCallbacks throws
        // ClassCastException and stops onCreate before super.onCreate runs.
        while (fragmentCallbacksList.hasNext()) {
            (fragmentCallbacksList.next() as FragmentCallbacks).also { callback ->
                lifecycleDispatcher.register(callback)
            }
        }

        // Registration completes before super.onCreate, so listeners are already in place for the
        // created dispatch below.
        super.onCreate(savedInstanceState)
        CompatHelper.logInfo("fragment_lifecycle", "${javaClass.name} ${hashCode()} onCreate")
        lifecycleDispatcher.onFragmentCreated(parentFragmentManager, this, savedInstanceState)
    }

    /**
     * Here the dispatch comes before the log line, as in onDetach, onPause and onResume, while the
     * other hooks log first and then dispatch.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycleDispatcher.onFragmentDestroyed(parentFragmentManager, this)
        CompatHelper.logInfo("fragment_lifecycle", "${javaClass.name} ${hashCode()} onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CompatHelper.logInfo("fragment_lifecycle", "${javaClass.name} ${hashCode()} onDestroyView")
        lifecycleDispatcher.onFragmentViewDestroyed(parentFragmentManager, this)
    }

    override fun onDetach() {
        super.onDetach()
        lifecycleDispatcher.onFragmentDetached(parentFragmentManager, this)
        CompatHelper.logInfo("fragment_lifecycle", "${javaClass.name} ${hashCode()} onDetach")
    }

    override fun onPause() {
        super.onPause()
        lifecycleDispatcher.onFragmentPaused(parentFragmentManager, this)
        CompatHelper.logInfo("fragment_lifecycle", "${javaClass.name} ${hashCode()} onPause")
    }

    override fun onResume() {
        super.onResume()
        lifecycleDispatcher.onFragmentResumed(parentFragmentManager, this)
        CompatHelper.logInfo("fragment_lifecycle", "${javaClass.name} ${hashCode()} onResume")
    }

    override fun onStart() {
        super.onStart()
        CompatHelper.logInfo("fragment_lifecycle", "${javaClass.name} ${hashCode()} onStart")
        lifecycleDispatcher.onFragmentStarted(parentFragmentManager, this)
    }

    override fun onStop() {
        super.onStop()
        CompatHelper.logInfo("fragment_lifecycle", "${javaClass.name} ${hashCode()} onStop")
        lifecycleDispatcher.onFragmentStopped(parentFragmentManager, this)
    }

    /**
     * Passes the created view and saved state through to listeners after calling super and
     * logging.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CompatHelper.logInfo("fragment_lifecycle", "${javaClass.name} ${hashCode()} onViewCreated")
        lifecycleDispatcher.onFragmentViewCreated(parentFragmentManager, this, view, savedInstanceState)
    }
}
