/*
 * Runs a full-screen barcode capture screen in which a CaptureManager drives the binding's barcode
 * view, and each lifecycle callback is forwarded to ActivityTracker and, once created, to that
 * manager. onCreate must inflate the binding before setupToolbar and initCaptureManager run,
 * because both read it, and the lateinit captureManager is set there before onResume, onPause,
 * onSaveInstanceState and onDestroy use it. The camera permission state is reported to the scan
 * service from the registry twice: once at start-up and again when a permission request returns. A
 * denial shows a dialog whose only button closes the screen.
 */
package com.selralin.seller.business.scancode.impl.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.scancode.impl.databinding.ScanCodeActivityBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.journeyapps.barcodescanner.CaptureManager
import clipboard.ClipboardInvoker
import codepoint.CodePointInfo as CallContext
import ui.drawable2.muxIcon
import app.activity.ActivityTracker
import trackcore.ChainType as NavItem
import res.ScanCodeAttrs
import res.ScanCodeIcons
import res.ScanCodeStrings
import app.registry.ServiceRegistry as ServiceLocator
import scancode2.ScanCodeLauncher as ScanCodeService
import app.track.TrackableBase as PageSupport
import app.ui.item.ActionBuilder as NavActionBuilder

class ScanCodeActivity : AbsActivity(), PageSupport {
    private lateinit var binding: ScanCodeActivityBinding
    private lateinit var captureManager: CaptureManager

    /**
     * Returns PageSupport's implementation, named explicitly with super<PageSupport>; the same
     * holds for parent below.
     */
    override val referrerNode: NavItem? get() = super<PageSupport>.referrerNode

    override val parent: NavItem? get() = super<PageSupport>.parent

    fun getPageName(): String = "scan_code_page"

    @CallSuper
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
    }

    override fun finish() {
        super.finish()
        // Called after finish so that no exit animation plays for this screen.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(bundle: Bundle?) {
        ActivityTracker.onCreate(this, bundle)
        super.onCreate(bundle)
        // Set before setContentView so the layout is laid out without a status bar; setupToolbar
        // then offsets the nav bar by the status bar height.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = ScanCodeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        initCaptureManager(bundle)
    }

    override fun onDestroy() {
        ActivityTracker.onDestroy(this)
        super.onDestroy()
        captureManager.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        binding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)

    override fun onPause() {
        ActivityTracker.onPause(this)
        super.onPause()
        captureManager.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes go only to super; an empty grantResults, as from a request that was
        // interrupted, counts as a denial.
        if (requestCode == CaptureManager.getCameraPermissionReqCode()) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ServiceLocator.getService(
                    ScanCodeService::class.java,
                    "com/selralin/seller/business/scancode/service/IScanCode"
                ).setHasResult(true)
                // Restarts the camera preview now that access is allowed.
                binding.barcodeView.resume()
            } else {
                ServiceLocator.getService(
                    ScanCodeService::class.java,
                    "com/selralin/seller/business/scancode/service/IScanCode"
                ).setHasResult(false)
                showPermissionDeniedDialog()
            }
        }
    }

    override fun onResume() {
        ActivityTracker.onResume(this)
        super.onResume()
        captureManager.onResume()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Writes the manager's state into the same bundle that initializeFromIntent reads back
        // when the activity is recreated.
        captureManager.onSaveInstanceState(bundle)
    }

    override fun onStart() {
        ActivityTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        ActivityTracker.onStop(this)
        // super.onStop is not called here; it is reached through stopAndDispatchPreDraw, which
        // calls onStopBase first.
        stopAndDispatchPreDraw(this)
    }

    /**
     * Public so the companion function can reach the base class onStop, which it could not call
     * through super.
     */
    fun onStopBase() {
        super.onStop()
    }

    private fun initCaptureManager(bundle: Bundle?) {
        // A permission check result equal to 0 is reported as true; any other value as false.
        ServiceLocator.getService(
            ScanCodeService::class.java,
            "com/selralin/seller/business/scancode/service/IScanCode"
        ).setHasResult(ClipboardInvoker.checkSelfPermission(this, "android.permission.CAMERA", CallContext("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZqC6kTk9OBQTXF7+hErJp0lz9VgNgAOi/g7YyVlQ3bNEPGVrX6DNA==", null)) == 0)
        captureManager = CaptureManager(this, binding.barcodeView)
        // Reads its settings from the launching intent and, after recreation, from the saved
        // bundle, and must run before decode.
        captureManager.initializeFromIntent(intent, bundle)
        captureManager.decode()
    }

    private fun setupToolbar() {
        // The cast throws if the nav bar's parent is not a FrameLayout; the top margin keeps the
        // bar below the status bar that the full-screen window draws over.
        binding.navBar.layoutParams = (binding.navBar.layoutParams as FrameLayout.LayoutParams).apply {
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the dimension does not exist, and in that case the
            // margin is 0.
            topMargin = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
        }
        binding.navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                NavActionBuilder()
                    .setIcon(
                        muxIcon {
                            setIconRes(ScanCodeIcons.back)
                            setTintColor(
                                MuxResourceUtils.resolveAttrColor(
                                    this@ScanCodeActivity,
                                    ScanCodeAttrs.navIcon
                                )
                            )
                        }
                    )
                    .setEnabled(true)
                    .setOnClickListener { finish() }
            )
        )
        // Left null when the intent carries no scan_tips extra.
        binding.scanTips.text = intent.getStringExtra("scan_tips")
        // Clears the status text the barcode view would otherwise show.
        binding.barcodeView.setStatusText("")
    }

    private fun showPermissionDeniedDialog() {
        // Showing a DialogFragment after the state has been saved would throw
        // IllegalStateException, so the dialog is skipped in that case.
        if (supportFragmentManager.isStateSaved) return
        MuxAlertDialog.create(
            getString(ScanCodeStrings.title),
            getString(ScanCodeStrings.message),
            actionButtonModels = kotlin.collections.listOf(
                ActionButtonModel.RichActionButtonModel(
                    getString(ScanCodeStrings.confirm),
                    {
                        // Closing the screen is the only action the dialog offers.
                        finish()
                        true
                    },
                    0
                )
            )
        ).show(supportFragmentManager, "ScanCode")
    }

    companion object {
        // Stops the activity, then flushes pending pre-draw listeners while the crash optimizer is active.
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: ScanCodeActivity) {
            activity.onStopBase()
            // The dispatch runs only when the optimizer has a context.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    // Any throwable from a pre-draw listener is swallowed, so it cannot escape
                    // onStop.
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
