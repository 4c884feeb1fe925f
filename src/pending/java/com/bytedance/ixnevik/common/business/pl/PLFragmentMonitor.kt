/*
 * Tracks whether a fragment is effectively visible and keeps a shared list of visible fragment
 * keys. The list is sent to PLService's fragment channel each time a fragment becomes visible.
 * Monitors live in a static map keyed by the fragment's hashCode, and attachToParent links a
 * monitor to its parent's monitor so visibility changes flow down to children. Show, hide, resume,
 * pause and view attach and detach callbacks all end in updateVisibility. Once more than 15
 * monitors exist, registering drops those whose weakly held fragments were collected.
 */
package com.bytedance.ixnevik.common.business.pl

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.legoImp.task.ixnevik.pl.PLService
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class PLFragmentMonitor internal constructor(fragment: Fragment) : View.OnAttachStateChangeListener {
    private val fragmentRef: WeakReference<Fragment>
    private val fragmentKey: String
    private var selfVisible = false
    private var visible = false
    private var parentMonitor: PLFragmentMonitor? = null
    private val children: MutableSet<PLFragmentMonitor> = HashSet()

    init {
        fragmentRef = WeakReference(fragment)
        // The key has the same format that registerFragment and unregisterFragment build; a null
        // activity gives a key starting with "null@".
        fragmentKey = fragment.activity?.javaClass?.name + "@" + fragment.javaClass.name
    }

    val fragment: Fragment?
        get() = fragmentRef.get()

    private fun addChild(child: PLFragmentMonitor) {
        children.add(child)
    }

    private fun removeChild(child: PLFragmentMonitor) {
        children.remove(child)
    }

    /**
     * The link forms only if attach already stored the parent fragment's monitor; otherwise this
     * monitor stays a root and follows its own flag.
     */
    fun attachToParent(context: Context?) {
        val parent = fragment?.parentFragment
        if (parent != null) {
            fragmentMonitors[parent.hashCode()]?.also {
                parentMonitor = it
                it.addChild(this)
            }
        }
        updateVisibility(true)
    }

    fun detach() {
        parentMonitor?.removeChild(this)
        updateVisibility(false)
        parentMonitor = null
    }

    fun release() {
        parentMonitor?.removeChild(this)
        updateVisibility(false)
        parentMonitor = null
    }

    fun propagateVisible(parentVisible: Boolean) {
        updateVisibility(parentVisible)
    }

    fun hide() {
        setSelfVisible(false)
    }

    fun show() {
        setSelfVisible(true)
    }

    fun resume() {
        setSelfVisible(true)
    }

    override fun onViewAttachedToWindow(v: View) {
        updateVisibility(true)
    }

    /**
     * Because the listener is removed here, a later reattach of the same view is seen only if
     * onViewCreated adds it again.
     */
    override fun onViewDetachedFromWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        updateVisibility(false)
    }

    fun pause() {
        setSelfVisible(false)
    }

    private fun setSelfVisible(visible: Boolean) {
        selfVisible = visible
        updateVisibility(visible)
    }

    /**
     * It recomputes only when the argument differs from the current state: with visible=false,
     * passing true recomputes, while passing false returns at once.
     */
    private fun updateVisibility(parentVisible: Boolean) {
        if (parentVisible == visible) {
            return
        }
        // A child follows its parent monitor's visibility, a root one its own
        val currentVisible =
            (parentMonitor?.visible ?: selfVisible) && fragment?.isVisible == true && fragment?.userVisibleHint == true
        if (currentVisible != visible) {
            visible = currentVisible
            notifyVisibility(currentVisible)
        }
    }

    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.addOnAttachStateChangeListener(this)
    }

    /**
     * The fragment's key is registered or unregistered first, then each child recomputes against
     * this monitor's already updated visible flag.
     */
    protected fun notifyVisibility(visible: Boolean) {
        if (visible) {
            fragment?.let {
                registerFragment(it)
            }
        } else {
            fragment?.let {
                unregisterFragment(it)
            }
        }
        if (children.isNotEmpty()) {
            for (child in children) {
                child.propagateVisible(visible)
            }
        }
    }

    companion object {
        private val fragmentMonitors: MutableMap<Int, PLFragmentMonitor> = ConcurrentHashMap()
        /**
         * This is a list, not a set, so the same key can appear more than once, and each remove
         * drops only one occurrence.
         */
        private val currentFragments: MutableList<String> = ArrayList()
        private fun registerFragment(f: Fragment) {
            var list : MutableList<String>? = null
            synchronized(currentFragments) {
                currentFragments.add(f.activity?.javaClass?.name + "@" + f.javaClass.name)
                // The copy is taken under the lock so the string sent to the channel is not
                // affected by later changes.
                list = ArrayList(currentFragments)
            }
            PLService.fragmentChannel()?.offer(list.toString())
            // Drop monitors whose fragments have been collected
            if (fragmentMonitors.size > 15) {
                val it = fragmentMonitors.entries.iterator()
                while (it.hasNext()) {
                    val entry = it.next()
                    val fm = entry.value
                    if (fm.fragment == null) {
                        // The stored key is needed here because the collected fragment can no
                        // longer be passed to unregisterFragment.
                        synchronized(currentFragments) { currentFragments.remove(fm.fragmentKey) }
                        it.remove()
                    }
                }
            }
        }

        private fun unregisterFragment(f: Fragment) {
            synchronized(currentFragments) { currentFragments.remove(f.activity?.javaClass?.name + "@" + f.javaClass.name) }
        }

        internal fun attach(fragment: Fragment) {
            fragmentMonitors[fragment.hashCode()] = PLFragmentMonitor(fragment)
        }

        internal fun detach(f: Fragment?) {
            // In Kotlin, a null fragment's hashCode is 0, so this removes the entry stored under
            // key 0.
            fragmentMonitors.remove(f.hashCode())
        }

        internal fun destroy(f: Fragment?) {
            fragmentMonitors.remove(f.hashCode())
        }

        operator fun get(f: Fragment): PLFragmentMonitor? {
            return fragmentMonitors[f.hashCode()]
        }
    }
}
