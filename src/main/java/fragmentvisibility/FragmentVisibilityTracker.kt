package fragmentvisibility

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.legoImp.task.ixnevik.pl.PLService
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class FragmentVisibilityTracker(fragment: Fragment) :
    View.OnAttachStateChangeListener {

    companion object {
        private val trackers = ConcurrentHashMap<Int, FragmentVisibilityTracker>()

        /**
         * List maintaining the current visible Fragment stack order
         */
        private val fragmentStack = mutableListOf<String>()

        private fun addToStack(f: Fragment) {
            // The list is guarded by its own lock; the snapshot is taken inside it so the offer
            // below runs unlocked.
            val fragments = synchronized(fragmentStack) {
                fragmentStack.add("${f.activity?.javaClass?.name}@${f.javaClass.name}")
                fragmentStack.toList()
            }
            // The queue gets the whole visible stack as one string each time a Fragment becomes
            // visible.
            PLService.fragmentStackQueue()?.offer(fragments.toString())

            // Once the map holds more than 15 trackers, prune those whose Fragment is gone.
            if (trackers.size > 15) {
                val iterator = trackers.entries.iterator()
                while (iterator.hasNext()) {
                    val (_, tracker) = iterator.next()
                    // Clear stale trackers if the Fragment is already cleaned up.
                    if (tracker.fragmentRef.get() == null) {
                        if (tracker.visible) {
                            synchronized(fragmentStack) {
                                // Names are activity class plus fragment class, so this removes the
                                // first matching entry, which may belong to another instance of the
                                // same class.
                                fragmentStack.remove(tracker.name)
                            }
                        }
                        iterator.remove()
                    }
                }
            }
        }

        private fun removeFromStack(f: Fragment) {
            synchronized(fragmentStack) {
                fragmentStack.remove("${f.activity?.javaClass?.name}@${f.javaClass.name}")
            }
        }

        fun register(fragment: Fragment) {
            // Registering the same Fragment again replaces its tracker; the old one stays attached
            // to any views it observes.
            trackers[fragment.hashCode()] = FragmentVisibilityTracker(fragment)
        }

        fun unregister(fragment: Fragment?) {
            trackers.remove(fragment.hashCode())
        }

        fun forget(fragment: Fragment?) {
            trackers.remove(fragment.hashCode())
        }

        fun getTracker(f: Fragment): FragmentVisibilityTracker? {
            return trackers[f.hashCode()]
        }
    }

    private val fragmentRef: WeakReference<Fragment>
    fun getFragment() = fragmentRef.get()
    /**
     * Computed once at construction, so the activity part is null if the Fragment had no activity
     * yet.
     */
    private val name = "${fragment.activity?.javaClass?.name}@${fragment.javaClass.name}"

    private var parent: FragmentVisibilityTracker? = null
    private val children = HashSet<FragmentVisibilityTracker>()

    private fun addChild(listener: FragmentVisibilityTracker) {
        children.add(listener)
    }

    private fun removeChild(listener: FragmentVisibilityTracker) {
        children.remove(listener)
    }

    private var ownVisible = false
    private var visible = false

    private fun updateVisibility(expected: Boolean) {
        // Returns early only when the requested state already matches, so a request for true still
        // checks the parent, the Fragment and the user hint.
        if (expected == this.visible) {
            return
        }

        val fragment = getFragment()

        // parent offers visibility, otherwise uses our own
        val parentVisible = parent?.visible ?: ownVisible
        val fragmentIsVisible = fragment?.isVisible == true
        val fragmentUserVisible = fragment?.userVisibleHint == true
        // Visible only when the parent (or, without a parent, this tracker's own lifecycle state),
        // the Fragment and its user hint all agree.
        val finalIsVisible = parentVisible && fragmentIsVisible && fragmentUserVisible
        // did state change?
        if (finalIsVisible != this.visible) {
            this.visible = finalIsVisible
            notifyVisibilityChanged(finalIsVisible)
        }
    }

    private fun setOwnVisible(visible: Boolean) {
        this.ownVisible = visible
        updateVisibility(visible)
    }

    fun onAttach(context: Context) {
        getFragment()?.let {
            // link to the parent fragment's tracker
            val parent = it.parentFragment
            if (parent != null) {
                // register relationship
                val tracker = trackers[parent.hashCode()]
                if (tracker != null) {
                    this.parent = tracker
                    tracker.addChild(this)
                }
            }
        }
        updateVisibility(true)
    }

    fun detach() {
        // Unlinks before updating, so the parent no longer pushes visibility into this tracker.
        parent?.removeChild(this)
        updateVisibility(false)
        parent = null
    }

    fun destroy() {
        parent?.removeChild(this)
        updateVisibility(false)
        parent = null
    }

    fun setParentVisible(visible: Boolean) {
        updateVisibility(visible)
    }

    fun onPause() {
        setOwnVisible(false)
    }

    fun onResume() {
        setOwnVisible(true)
    }

    fun onStart() {
        setOwnVisible(true)
    }

    fun onStop() {
        setOwnVisible(false)
    }

    /**
     * Start listening out for when the view attaches / detaches from the screen,
     * only when the view attaches or detaches can we infer that we're on screen or off screen.
     */
    fun observeView(view: View, savedInstanceState: Bundle?) {
        // add a listener to the view
        view.addOnAttachStateChangeListener(this)
    }

    /**
     * Becoming visible adds to the stack and becoming hidden removes from it, so each change
     * happens once per state flip.
     */
    protected open fun notifyVisibilityChanged(visible: Boolean) {
        when {
            visible -> {
                this.getFragment()?.let { addToStack(it) }
            }

            else -> {
                this.getFragment()?.let { removeFromStack(it) }
            }
        }

        // notify our children, that they are now a child of a visible/hidden group
        if (children.isNotEmpty()) {
            children.forEach {
                // Children recompute from the new parent state rather than copying it.
                it.setParentVisible(visible)
            }
        }
    }

    init {
        fragmentRef = WeakReference(fragment)
    }

    // Called when an attached view attaches to the window
    override fun onViewAttachedToWindow(v: View) {
        updateVisibility(true)
    }

    // Called when an attached view detaches from the window
    override fun onViewDetachedFromWindow(v: View) {
        // Stops listening on the first detach, so a later reattach of the same view is not
        // observed.
        v.removeOnAttachStateChangeListener(this)
        updateVisibility(false)
    }
}
