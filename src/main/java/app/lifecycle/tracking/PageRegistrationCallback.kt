/*
 * Registers and unregisters page instances with PageRecorder. On registration, the weakly held
 * page is resolved, a dialog is indexed by its window decor view and a view is added to a list.
 * Error 2016 is reported if the page's native state is past CREATED, then ResumeHelper is notified
 * and FragmentTracker marks the page CREATED. Unregistration removes the dialog or view entry and
 * the page's stack entry.
 */
package app.lifecycle.tracking

import android.app.Dialog
import android.view.View
import app.btm.page.PageRecorder
import app.btm.util.WeakKey
import app.page.BtmPageInstance
import app.log2.PageErrorReporter
import app.resume.ResumeHelper
import com.bytedance.android.btm.api.BtmPageLifecycle
import logger.BtmLogger

object PageRegistrationCallback {

    fun onRegisterPage(instance: BtmPageInstance) {
        // A collected page is only logged here; the early return happens at the Validate step.
        if (instance.pageRef.get() == null) {
            BtmLogger.d("OnRegisterPageCallback_onRegisterPage") { "instance is null" }
        }

        val componentName = instance.pageRef.get()?.javaClass?.canonicalName ?: "null"

        // 1. Validate
        val component = instance.pageRef.get() ?: return

        BtmLogger.d("OnRegisterPageCallback_onRegisterPage") { componentName }

        // 2. Record Hierarchy
        if (component is Dialog) {
            // The map goes from decor view to dialog, and a dialog without a window or decor view
            // gets no entry.
            component.window?.decorView?.let { decorView ->
                PageRecorder.getDialogMap()[WeakKey(decorView)] = WeakKey(component)
            }
        } else if (component is View) {
            PageRecorder.getViewList().add(WeakKey(component))
        }

        // 3. State Validation & Reporting
        val currentState = PageRecorder.getPageInfoStack(instance.pageRef.get())?.nativeState
        // A null state (no stack yet), INITIALIZED and CREATED are accepted; any other state, such
        // as RESUMED or DESTROYED, is reported as error 2016.
        if (currentState != null && currentState != BtmPageLifecycle.State.INITIALIZED && currentState != BtmPageLifecycle.State.CREATED) {
            PageErrorReporter.error(2016, component) { map ->
                map.put("page_name", componentName)
                map.put("btm", instance.btm)
            }
        }

        // 4. Dispatch
        ResumeHelper.onPageRegister(component, null, instance.toPageProp())
        // Runs after ResumeHelper.onPageRegister and sets both nativeState and the model state to
        // CREATED.
        FragmentTracker.onCreated(component)
    }

    fun onUnregisterPage(instance: BtmPageInstance) {
        if (instance.pageRef.get() == null) {
            BtmLogger.d("OnRegisterPageCallback_onUnregisterPage") { "instance is null" }
        }

        val componentName = BtmPageInstance::class.java.name

        // 1. Validate
        val component = instance.pageRef.get() ?: return

        BtmLogger.d("OnRegisterPageCallback_onUnregisterPage") { componentName }

        // 2. Clean Hierarchy
        if (component is Dialog) {
            component.window?.decorView?.let { decorView ->
                PageRecorder.getDialogMap().remove(WeakKey(decorView))
            }
        } else if (component is View) {
            PageRecorder.getViewList().remove(WeakKey(component))
        }

        // 3. Clean Stack
        PageRecorder.pageStackMap.remove(WeakKey(component))
    }
}
