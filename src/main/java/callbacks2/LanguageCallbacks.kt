/*
 * Applies the app language to each newly created activity by fetching the language manager from
 * ServiceRegistry and calling applyContext with that activity.
 */
package callbacks2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.language.LanguageManager as ILanguageManage
import lifecycle.BaseActivityCallbacks
import app.registry.ServiceRegistry
class LanguageCallbacks : BaseActivityCallbacks() {
    private fun applyLanguage(context: Context) {
        // The lookup runs on every creation rather than once, so each activity gets whatever the
        // registry returns at that moment.
        val languageManager = ServiceRegistry.first(
            ILanguageManage::class.java,
            "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
        )
        languageManager.applyContext(context)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        applyLanguage(activity)
    }
}
