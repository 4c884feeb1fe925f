/*
 * Shows a bottom sheet dialog fragment whose settings live in a Builder: build() hands the builder
 * to a new sheet as config, and onCreate, onCreateDialog, onCreateView and onViewCreated read it
 * in that order for the cancel flags, the dialog's bottom-sheet behavior, the view tree and the
 * content fragment. The view tree is a vertical LinearLayout with an optional nav bar on top and a
 * FrameLayout with CONTENT_ID below, holding the content view or content fragments of the child
 * fragment manager. push and handleBack move between content fragments through that manager's back
 * stack, and the companion walks parent fragments to find and dismiss the sheet that hosts a
 * fragment or view.
 */
package com.bytedance.i18n.android.magellan.mux.sheet.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder

/**
 * The kit's bottom sheet: a content view or fragment under an optional nav bar, built with
 * [Builder]. Content fragments close their sheet with the companion's helpers.
 */
open class MuxSheet : BottomSheetDialogFragment() {

    /**
     * Defaults until build() replaces it with the builder; the lifecycle methods and listener
     * setters all read and write this one object.
     */
    internal var config = Builder()
    /**
     * Kept so a listener set before the dialog exists is applied in onCreateDialog.
     */
    private var keyListener: DialogInterface.OnKeyListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builder settings are not kept across recreation, so a restored sheet closes itself.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // With cancelable false, the dialog cannot be cancelled by the back key or an outside
        // touch.
        isCancelable = config.cancelable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Outside touches cancel only when both flags are true.
            setCanceledOnTouchOutside(config.cancelable && config.cancelOnTouchOutside)
            config.softInputMode?.let { window?.setSoftInputMode(it) }
            keyListener?.let { setOnKeyListener(it) }
            behavior.isHideable = config.hideable
            behavior.isDraggable = config.draggable
            // The peek height changes only when set; null keeps the behavior's own.
            config.peekHeight?.let { behavior.peekHeight = it }
            // Full-height and fixed-height sheets open expanded instead of at peek height.
            if (config.fullHeight || config.height > 0) behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // Children stack top to bottom: nav bar first, then the content container.
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        config.navBar?.let { nav ->
            (nav.parent as? ViewGroup)?.removeView(nav)
            // A nav bar already in some parent is detached first, since a view can have only one
            // parent.
            root.addView(nav, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // CONTENT_ID is one id shared by every sheet; each sheet's child fragment manager looks it
        // up in its own view.
        val body = FrameLayout(ctx).apply { id = CONTENT_ID }
        // A height over 0 is a fixed size in px (600 gives a 600 px container); otherwise the
        // container wraps its content.
        val h = if (config.height > 0) config.height else ViewGroup.LayoutParams.WRAP_CONTENT
        root.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h))
        config.contentView?.let { v ->
            (v.parent as? ViewGroup)?.removeView(v)
            body.addView(v)
        }
        // The colour goes on the root, behind nav bar and content; unset leaves the root without
        // one.
        config.backgroundColor?.let { root.setBackgroundColor(it) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = config.contentFragment
        // Runs only while the container holds no fragment, so a fragment already there is not
        // replaced.
        if (fragment != null && childFragmentManager.findFragmentById(CONTENT_ID) == null) {
            // commitNow attaches the fragment at once, before getNavBar is asked for below.
            childFragmentManager.beginTransaction().replace(CONTENT_ID, fragment).commitNowAllowingStateLoss()
            // A content page that holds its nav bar's actions gets that bar above it, unless the builder set one.
            if (config.navBarEnabled && config.navBar == null && fragment is NavBarHolder) {
                // The bar goes in at index 0, above the content container.
                val navBar = MuxNavBar(view.context).apply { setNavActions(fragment.getNavBar()) }
                (view as ViewGroup).addView(navBar, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs on any cancel that reaches onCancel, a back press as well as an outside touch.
        config.outsideTouchListener?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the fragment's own dismissal handling.
        config.dismissListener?.onDismiss(dialog)
    }

    fun setOnOutsideTouchListener(listener: (() -> Unit)?) {
        // Both listener setters write into config, which is read when the event happens, so they
        // work before or after the sheet is shown.
        config.outsideTouchListener = listener
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        config.dismissListener = listener
    }

    fun setOnKeyListener(listener: DialogInterface.OnKeyListener?) {
        // Applied to a live dialog now and kept for one made later.
        keyListener = listener
        (dialog as? BottomSheetDialog)?.setOnKeyListener(listener)
    }

    /** Shows [fragment] in place of the current content; [addToBackStack] lets handleBack return. */
    @JvmOverloads
    fun push(fragment: Fragment, addToBackStack: Boolean = true) {
        // Needs the content container, which exists only after onCreateView; the commit runs
        // later, not at once.
        val transaction = childFragmentManager.beginTransaction().replace(CONTENT_ID, fragment)
        // Without a back stack entry, handleBack closes the sheet instead of returning.
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }

    @JvmOverloads
    fun showContentFragment(fragment: Fragment, addToBackStack: Boolean = true) = push(fragment, addToBackStack)

    /** Goes back to the previous content, or closes the sheet when there is none. */
    fun handleBack() {
        // Example: initial content A (committed with no back stack entry), then push B and push C;
        // back shows B, then A, then closes the sheet.
        if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStack() else dismissAllowingStateLoss()
    }

    fun dismissSheet() = dismissAllowingStateLoss()

    /** Lays the content out again, after it changed size. */
    fun refreshLayout() {
        view?.requestLayout()
    }

    /** Opens the sheet all the way. */
    fun expand() {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Handles the back key (on release) and swallows it. */
    class BackKeyListener(private val onBack: () -> Unit) : DialogInterface.OnKeyListener {
        /**
         * Other keys return false so the dialog handles them; the back key is consumed on down and
         * up, and onBack runs only on up, once per press.
         */
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false
            if (event?.action == KeyEvent.ACTION_UP) onBack()
            return true
        }
    }

    /** The sheet's settings; build() makes a sheet to show with a FragmentManager. */
    class Builder {
        var contentView: View? = null
        var contentFragment: Fragment? = null
        var navBar: View? = null
        var navActions: Any? = null
        var variant: Int = 0
        var cancelable: Boolean = true
        var cancelOnTouchOutside: Boolean = true
        var hideable: Boolean = true
        var draggable: Boolean = true
        var compactNavBar: Boolean = false
        var handleViewShow: Boolean = true
        var fullHeight: Boolean = false
        /**
         * Fixed content height in px; 0 or less means wrap content.
         */
        var height: Int = 0
        var heightMode: Int = 0
        /**
         * Null keeps the behavior's peek height, as a null softInputMode keeps the window's mode.
         */
        var peekHeight: Int? = null
        var softInputMode: Int? = null
        var windowPaddingBottom: Int? = null
        var backgroundColor: Int? = null
        var dismissListener: DialogInterface.OnDismissListener? = null
        var outsideTouchListener: (() -> Unit)? = null
        /**
         * Gates only the nav bar built for a NavBarHolder content fragment; a navBar set here
         * shows regardless.
         */
        var navBarEnabled: Boolean = true

        /**
         * Setters return this builder for chaining; several names write the same field, e.g.
         * setContent, setStyle and setMode, setMatchParent and setFullContent.
         */
        fun setContentView(view: View?) = apply { contentView = view }
        fun setContentFragment(fragment: Fragment?) = apply { contentFragment = fragment }
        fun setContent(fragment: Fragment?) = setContentFragment(fragment)
        fun setContent(view: View?) = setContentView(view)
        fun setNavBar(view: View?) = apply { navBar = view }
        fun setNavActions(actions: Any?) = apply { navActions = actions }
        fun setVariant(variant: Int) = apply { this.variant = variant }
        fun setStyle(style: Int) = setVariant(style)
        fun setMode(mode: Int) = setVariant(mode)
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setCancelOnTouchOutside(cancel: Boolean) = apply { cancelOnTouchOutside = cancel }
        fun setHideable(hideable: Boolean) = apply { this.hideable = hideable }
        fun setDraggable(draggable: Boolean) = apply { this.draggable = draggable }
        fun setCompactNavBar(compact: Boolean) = apply { compactNavBar = compact }
        fun setHandleViewShow(show: Boolean) = apply { handleViewShow = show }
        fun setShowHandle(show: Boolean) = setHandleViewShow(show)
        fun setShowCloseIcon(show: Boolean) = apply { }
        fun setFullContent(full: Boolean) = apply { fullHeight = full }
        fun setFullHeight(full: Boolean) = apply { fullHeight = full }
        fun setMatchParent(match: Boolean) = setFullHeight(match)
        fun setNavBarEnabled(enabled: Boolean) = apply { navBarEnabled = enabled }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setFixedHeightPx(height: Int) = setHeight(height)
        fun setHeightMode(mode: Int) = apply { heightMode = mode }
        fun setPeekHeight(height: Int) = apply { peekHeight = height }
        fun setSoftInputMode(mode: Int) = apply { softInputMode = mode }
        fun setWindowPaddingBottom(padding: Int) = apply { windowPaddingBottom = padding }
        fun setDimBackground(dim: Boolean) = apply { }
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = apply { dismissListener = listener }
        fun setOnOutsideTouchListener(listener: (() -> Unit)?) = apply { outsideTouchListener = listener }

        /**
         * The sheet holds this builder itself, not a copy, so later builder changes reach it and
         * two builds share one config.
         */
        fun build(): MuxSheet = MuxSheet().also { it.config = this }
    }

    companion object {
        /**
         * Generated once, when the companion loads.
         */
        private val CONTENT_ID = View.generateViewId()

        /** The sheet that hosts [fragment], or null when it is in none. */
        @JvmStatic
        fun sheetOf(fragment: Fragment?): DialogFragment? {
            // Climbs parentFragment links: a fragment shown in a sheet has the sheet as its
            // parent, so the second step finds it.
            var f = fragment
            while (f != null) {
                if (f is MuxSheet) return f
                f = f.parentFragment
            }
            return null
        }

        /** Dismisses the sheet that hosts [view]'s fragment. */
        @JvmStatic
        fun dismiss(view: View?) {
            view ?: return
            // findFragment throws for a view outside any fragment; runCatching turns that into
            // null, and nothing is dismissed.
            val fragment = runCatching { FragmentManager.findFragment<Fragment>(view) }.getOrNull()
            sheetOf(fragment)?.dismissAllowingStateLoss()
        }

        /** Dismisses the sheet that hosts [fragment] (or the fragment itself when it is the sheet). */
        @JvmStatic
        fun dismissSheet(fragment: Fragment?) {
            (sheetOf(fragment) ?: fragment as? DialogFragment)?.dismissAllowingStateLoss()
        }

        /**
         * close, dismiss, closeSheet, dismissParentSheet and dismissSheetFor are other names for
         * dismissSheet.
         */
        @JvmStatic fun close(fragment: Fragment?) = dismissSheet(fragment)
        @JvmStatic fun dismiss(fragment: Fragment?) = dismissSheet(fragment)
        @JvmStatic fun closeSheet(fragment: Fragment?) = dismissSheet(fragment)
        @JvmStatic fun dismissParentSheet(fragment: Fragment?) = dismissSheet(fragment)
        @JvmStatic fun dismissSheetFor(fragment: Fragment?) = dismissSheet(fragment)
        @JvmStatic fun show(fragment: Fragment?) = dismissSheet(fragment)
        @JvmStatic fun newSheet(fragment: Fragment?) = dismissSheet(fragment)

        /** Dismisses the sheet that hosts [view], as [dismiss] (its callers close a picker after its confirm). */
        @JvmStatic
        fun expand(view: View?) = dismiss(view)
    }
}
