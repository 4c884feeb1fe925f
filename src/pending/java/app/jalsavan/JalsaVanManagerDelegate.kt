/*
 * Implements PopupController by forwarding every call to one of two managers. The manager is
 * chosen from the enableNewJalsaVan setting on first use and kept for the life of this instance.
 * Any later change to the setting therefore takes effect only in a new delegate instance.
 */
package app.jalsavan

import android.app.Activity
import androidx.fragment.app.Fragment
import com.selralin.seller.business.jalsavan.impl.setting.JalsaVanSettings
import jalsavan.manager.JalsaVanManager
import jalsavan.manager.JalsaVanManagerNew
import popup2.PopupController
import seller.submit.SubmitResponse
import settings.SettingsManager2

class JalsaVanManagerDelegate : PopupController {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
     * manager.
     */
    private val delegate = lazy {
        createDelegate()
    }

    // Chooses the implementation once, based on the remote setting
    private fun createDelegate(): PopupController {
        val settings = SettingsManager2.getSettings(JalsaVanSettings::class.java).enableNewJalsaVan()
        // A missing setting counts as disabled and selects JalsaVanManager.
        return if (settings?.isEnabled == true) {
            JalsaVanManagerNew()
        } else {
            JalsaVanManager()
        }
    }

    private fun getDelegate(): PopupController {
        return delegate.value
    }

    override fun dismiss() {
        getDelegate().dismiss()
    }

    /**
     * Suspends in the caller's coroutine and returns the chosen manager's SubmitResponse
     * unchanged.
     */
    override suspend fun fetchPopupData(value: String): SubmitResponse {
        return getDelegate().fetchPopupData(value)
    }

    override fun hide() {
        getDelegate().hide()
    }

    override fun onPageStart(page: Any) {
        getDelegate().onPageStart(page)
    }

    override fun onPageStop(page: Any) {
        getDelegate().onPageStop(page)
    }

    override fun judgeAndShow(
        eventId: String,
        delayMs: Long,
        extraParams: Map<String, String>,
        sourceActivity: Activity?,
        sourceFragment: Fragment?,
        ignoreCache: Boolean
    ) {
        // All six arguments, including ignoreCache and the nullable sources, pass through
        // unchanged.
        getDelegate().judgeAndShow(eventId, delayMs, extraParams, sourceActivity, sourceFragment, ignoreCache)
    }
}
