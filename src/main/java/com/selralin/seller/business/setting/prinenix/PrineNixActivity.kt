/*
 * Hosts the holiday mode page. On creation it sets its layout, assembles three slot components
 * that share one slot container plus a page content component, and starts a page timer keyed by
 * the popup id. Each lifecycle callback is reported to LifecycleTracker before the superclass
 * callback runs. The popup id also serves as the page name in tracking parameters, and a new
 * intent resets the shared view model to its initial load state.
 */
package com.selralin.seller.business.setting.prinenix

import android.content.Intent
import android.os.Bundle
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIContentBuilder
import com.bytedance.assem.arch.core.UISlotBuilder
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.setting.prinenix.assem.GuidanceAssem
import com.selralin.seller.business.setting.prinenix.assem.PrineNixAssem
import com.selralin.seller.business.setting.prinenix.assem.PrineNixPageAssem
import com.selralin.seller.business.setting.prinenix.assem.ProtocalAssem
import prinenix.LoadState
import app.albedor.PageInfoProvider
import sl.LifecycleTracker
import app.tracking.ElapsedPageTimer
import app.track.TrackableBase as AlbeDorNode
import popup2.PopupCondition
import app.resources4.LayoutIds
import app.ids.ViewIds

class PrineNixActivity : AbsActivity(), PageInfoProvider, IVMSubscriber,
    PopupCondition, AlbeDorNode {

    /**
     * The same string is the popup id, the tracked page name and the page timer key, so changing
     * it changes all three.
     */
    override fun getPopupId(): String = "holiday_mode_page"

    private val viewModel: PrineNixViewModel by assemViewModel()

    override fun fillTrackParams(params: TrackParams) {
        params.put("page_name", getPopupId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.prineNixActivity)
        // Assembly follows setContentView because the slot and container ids given to the builders
        // refer to views in this layout.
        assemble {
            buildAssembly()
        }
        ElapsedPageTimer.markPageStart(getPopupId())
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // Flush pending pre-draw listeners once the activity is stopped
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window?.decorView?.viewTreeObserver?.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When the activity is reused for a new intent, the view model goes back to INIT instead
        // of keeping the previous load state.
        viewModel.setStatus(LoadState.INIT)
    }

    /**
     * The three slot components are registered in this order into the same slot container, and the
     * page component is registered last into the page container.
     */
    private fun Assembler.buildAssembly() {
        uiSlotAssem(this@PrineNixActivity) { addProtocolSlot() }
        uiSlotAssem(this@PrineNixActivity) { addPrineNixSlot() }
        uiSlotAssem(this@PrineNixActivity) { addGuidanceSlot() }
        uiContentAssem(this@PrineNixActivity) { addPageContent() }
    }

    private fun UIContentBuilder.addPageContent() {
        assemClass(PrineNixPageAssem::class)
        containerId(ViewIds.pageContainer)
    }

    private fun UISlotBuilder.addProtocolSlot() {
        assemClass(ProtocalAssem::class)
        slotId(ViewIds.slotContainer)
    }

    private fun UISlotBuilder.addPrineNixSlot() {
        assemClass(PrineNixAssem::class)
        slotId(ViewIds.slotContainer)
    }

    private fun UISlotBuilder.addGuidanceSlot() {
        assemClass(GuidanceAssem::class)
        slotId(ViewIds.slotContainer)
    }

    companion object
}
