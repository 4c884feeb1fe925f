/*
 * Collects a sheet's settings in a MuxSheet.Builder and hands them to a new PulseSheet on build().
 * Each setter returns the builder for chaining and forwards to one MuxSheet.Builder setter, some
 * of them under other names.
 */
package com.bytedance.i18n.android.magellan.pulse.sheet

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet

/** The pulse kit's bottom sheet: a MuxSheet built with the pulse builder's settings. */
open class PulseSheet : MuxSheet() {

    /** The pulse sheet's settings; build() makes a sheet to show with a FragmentManager. */
    open class PulseSheetBuilder {
        private val settings = MuxSheet.Builder()

        fun setContent(view: View?) = apply { settings.setContentView(view) }
        fun setContentView(view: View?) = setContent(view)
        fun setContentFragment(fragment: Fragment?) = apply { settings.setContentFragment(fragment) }
        fun setNavBar(view: View?) = apply { settings.setNavBar(view) }
        fun setNavActions(actions: Any?) = apply { settings.setNavActions(actions) }
        fun setVariant(variant: Int) = apply { settings.setVariant(variant) }
        /**
         * setStyle is setVariant under another name.
         */
        fun setStyle(style: Int) = setVariant(style)
        fun setCompactLayout(compact: Boolean) = apply { settings.setCompactNavBar(compact) }
        fun setHideable(hideable: Boolean) = apply { settings.setHideable(hideable) }
        fun setCancelable(cancelable: Boolean) = apply { settings.setCancelable(cancelable) }
        fun setFullHeight(full: Boolean) = apply { settings.setFullHeight(full) }
        /**
         * Overlay here means dimming the background behind the sheet.
         */
        fun setOverlay(overlay: Boolean) = apply { settings.setDimBackground(overlay) }
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = apply { settings.setOnDismissListener(listener) }

        /**
         * Each call makes a new sheet and sets its config to this builder's settings.
         */
        fun build(): PulseSheet = PulseSheet().also { it.config = settings }
    }

    /**
     * Adds nothing to PulseSheetBuilder; it offers the same builder under the name
     * PulseSheet.Builder.
     */
    class Builder : PulseSheetBuilder()

    companion object {
        /** Dismisses the sheet that hosts [fragment]. */
        @JvmStatic
        fun dismiss(fragment: Fragment?) = MuxSheet.dismissSheet(fragment)

        /**
         * Same as dismiss, under another name.
         */
        @JvmStatic
        fun dismissFragment(fragment: Fragment?) = MuxSheet.dismissSheet(fragment)
    }
}
