/*
 * A bottom-sheet fragment whose layout holds one button. createSheet wraps a new instance in a
 * MuxSheet that cannot be hidden or cancelled. Touching outside the sheet and pressing the button
 * both call showSheet, which passes the fragment back to MuxSheet.show. The binding is set in
 * onCreateView and read in onViewCreated, so the button listener depends on that call order.
 */
package com.selralin.seller.business.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagTrendUpSheetFragmetBinding

class HashtagTrendUpSheetFragment : AbsAssemFragment() {

    companion object {
        /**
         * Each call creates a new fragment, and the outside-touch lambda captures that same
         * instance.
         */
        fun createSheet(): MuxSheet {
            val fragment = HashtagTrendUpSheetFragment()
            return MuxSheet.Builder()
                .setContentFragment(fragment)
                .setVariant(2)
                .setCompactNavBar(false)
                .setHideable(false)
                .setCancelable(false)
                .setOnOutsideTouchListener {
                    // Since the sheet is neither hideable nor cancellable, touching outside it
                    // calls showSheet on the fragment.
                    fragment.showSheet()
                }
                .build()
        }
    }

    private lateinit var binding: VideoCenterHashtagTrendUpSheetFragmetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container, as onCreateView must return
        // an unattached root.
        binding = VideoCenterHashtagTrendUpSheetFragmetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button listener is built with a 300 ms delay interval.
        binding.sheetButton.setOnClickListener(ButtonClickListener(300, this))
    }

    internal fun showSheet() {
        MuxSheet.show(this)
    }
}
