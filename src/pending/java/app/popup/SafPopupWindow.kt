/*
 * Extends PopupWindow so each popup shown over a SAF fragment host is recorded in
 * SafPopupRegistry, and is removed again when it is dismissed. The companion lets the owner hide
 * the content of all of a host's popups, or drop the host's entries without dismissing anything.
 * Every registry read and write is guarded by the popupsByFragment monitor.
 */
package app.popup

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.ss.android.ugc.aweme.SAFFragmentHost
import java.lang.ref.WeakReference

open class SafPopupWindow : PopupWindow() {
    /**
     * Holds the last value passed to setTouchable, starting from the window's state when it is
     * built.
     */
    private var wasTouchable = isTouchable
    private var savedVisibility = 0
    private fun hideContentView() {
        if (wasTouchable) {
            // This assignment goes through the overridden setTouchable, which sets wasTouchable to
            // false. The next line puts it back to true, so the flag keeps the state from before
            // hiding.
            isTouchable = false
            wasTouchable = true
        }
        var content: View? = contentView
        val parent = content?.parent
        // If the content view sits inside a ViewGroup, that parent is hidden instead of the
        // content alone.
        if (parent is ViewGroup) {
            content = parent
        }
        if (content == null) {
            return
        }
        savedVisibility = content.visibility
        // 8 is View.GONE, so content that is already gone is left untouched.
        if (content.visibility == 8) return
        content.visibility = 8
    }

    override fun setTouchable(touchable: Boolean) {
        wasTouchable = touchable
        super.setTouchable(touchable)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // The popup is shown first, so it still appears when the parent is null or has no SAF
        // host; in those cases it is simply not registered.
        super.showAtLocation(parent, gravity, x, y)
        if (parent == null) return
        SafPopupRegistry.fragmentOf(parent)?.let { fragment ->
            synchronized(
                SafPopupRegistry.popupsByFragment
            ) {
                val list = SafPopupRegistry.popupsByFragment[fragment]
                if (list == null) {
                    SafPopupRegistry.popupsByFragment[fragment] = arrayListOf(this)
                } else {
                    list.add(this)
                }
                // The reverse entry is overwritten, so it points at the most recent host this
                // popup was shown under.
                SafPopupRegistry.fragmentByPopup[this] = WeakReference(fragment)
            }
        }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        if (anchor == null) return
        SafPopupRegistry.fragmentOf(anchor)?.let {
            synchronized(
                SafPopupRegistry.popupsByFragment,
            ) {
                val map = SafPopupRegistry.popupsByFragment
                var list = map[it]
                if (list == null) {
                    list = arrayListOf(this)
                    map[it] = list
                } else {
                    list.add(this)
                }
                SafPopupRegistry.fragmentByPopup[this] = WeakReference(it)
            }
        }
    }

    override fun dismiss() {
        synchronized(
            SafPopupRegistry.popupsByFragment,
        ) {
            // The popup is unregistered before the real dismiss. If the host has already been
            // collected, reference.get() is null and the list lookup is skipped. An emptied list
            // stays in the map under its host.
            val reference = SafPopupRegistry.fragmentByPopup.remove(this)
            if (reference != null) {
                val fragment = reference.get()
                if (fragment != null) {
                    val list = SafPopupRegistry.popupsByFragment[fragment]
                    list?.remove(this)
                }
            }
        }
        super.dismiss()
    }

    companion object {
        /**
         * A null host, or a host with no entry, does nothing. Hidden popups stay registered, and
         * the companion may call the private hideContentView because it belongs to the same class.
         */
        fun hidePopupsOf(from: SAFFragmentHost?) {
            if (from == null) return
            synchronized(
                SafPopupRegistry.popupsByFragment,
            ) {
                (
                    SafPopupRegistry.popupsByFragment[from]
                        ?: emptyList()
                    ).forEach { popup ->
                    popup.hideContentView()
                }
            }
        }

        /**
         * Removes the host's list and every matching reverse entry, but dismisses none of the
         * popups. The early return leaves the enclosing function, which works because synchronized
         * is inline.
         */
        fun forgetFragment(safFragment: SAFFragmentHost?) {
            if (safFragment == null) return
            synchronized(
                SafPopupRegistry.popupsByFragment,
            ) {
                val list = SafPopupRegistry.popupsByFragment.remove(safFragment) ?: return
                list.forEach { SafPopupRegistry.fragmentByPopup.remove(it) }
            }
        }
    }
}
