/*
 * Resumes pages for the background origin, either through the inherited resume or through the same
 * fallback chain as BackProcessWatcher, chosen by a setting.
 */
package app.zentetia

import android.app.Activity
import app.settings.BtmSettings
import com.bytedance.android.btm.impl.page.model.PageTree
import app.pagestate.ResumeFuncOrigin

object BackgroundWatcher: BaseBackResumer(ResumeFuncOrigin.Background, 1029, 1028) {
    override fun resumeFromTree(activity: Activity, tree: PageTree) {
        // A value of 1 delegates to the base class; any other value tries manual, top and unmanual
        // pages, then monitorZero.
        if (BtmSettings.settings.background.defaultResumeSwitch==1) {
            super.resumeFromTree(activity, tree)
        }
        else {
            if (tryResumeManualPages(activity, tree)) return
            if (tryResumeTopPage(activity, tree)) return
            if (tryResumeUnManualPages(activity, tree)) return
            monitorZero(activity)
        }
    }
}
