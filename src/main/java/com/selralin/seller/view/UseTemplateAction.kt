/*
 * Opens the current template in an external editor app through a VIEW intent, picking the link by
 * whether that app's package is found. The template detail comes from the assem's view model state
 * and the links from its args. The intent is launched from the given view's context, and a success
 * event is then logged on the useTemplate binding. Invoking the object forwards to execute, so it
 * can serve as a no-argument callback.
 */
package com.selralin.seller.view

import analytics.events.trackEvent
import android.content.Intent
import android.net.Uri
import android.view.View
import codepoint.CodePointInfo
import app.diagnostics.Ensure
import privacy.PrivacyApiHooks

internal class UseTemplateAction(private val assem: VideoPlayerCoverAssem, private val view: View) : () -> Unit {


    override fun invoke() {
        execute()
    }


    fun execute() {
        val templateDetailData = assem.vm.currentState.templateDetailData
        // Nothing happens unless the template has this jump URL or the args hold a oneLink, though
        // the launch below reads other link fields.
        if (templateDetailData()?.template?.capcutJumpUrl != null || assem.args.oneLink != null) {
            // Any throw during the launch, such as no activity handling the intent, goes to
            // Ensure.reportThrowable instead of propagating.
            runCatching {
                // Package info of the editor app, null when it is not installed or the lookup fails
                val editorPackageInfo = runCatching {
                    PrivacyApiHooks.getPackageInfo(
                        view.context.packageManager,
                        "com.lemon.lvoverseas",
                        1,
                        CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9YuNSg5P/7xx5oYO4biX8m5+WbD/BbyeIMkf", null)
                    )
                }.getOrNull()
                // If the app is found, the app jump URL is used, falling back to deepLink. If not,
                // the new-user URL is used, falling back to oneLink.
                if (editorPackageInfo != null) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val installedUrl = assem.vm.currentState.templateDetailData()?.template?.appCapcutJumpUrl ?: assem.args.deepLink
                    // When both links are null, an empty Uri is still launched rather than
                    // skipping the launch.
                    intent.data = Uri.parse(installedUrl ?: "")
                    view.context.startActivity(intent)
                    // This is logged only when startActivity returns without throwing.
                    assem.binding.useTemplate.trackEvent("use_template_success_schema")
                } else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val newUserUrl = assem.vm.currentState.templateDetailData()?.template?.newUserAppCapcutJumpUrl ?: assem.args.oneLink
                    intent.data = Uri.parse(newUserUrl ?: "")
                    view.context.startActivity(intent)
                    assem.binding.useTemplate.trackEvent("use_template_success_onelink")
                }
            }.exceptionOrNull()?.let { Ensure.reportThrowable(it) }
        }
    }
}
