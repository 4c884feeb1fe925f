/*
 * Copies configChanges from the given PageSwitchConfig onto an ActivityAttributes. Invoking the
 * object as a function does exactly what applyActivityAttributes does.
 */
package com.ss.android.ugc.aweme

import app.scene.util.ActivityAttributes

internal class ActivityAttributesConfigurer(private val config: PageSwitchConfig) : (ActivityAttributes) -> Unit {

    fun applyActivityAttributes(activityAttributes: ActivityAttributes) {
        activityAttributes.configChanges = config.configChanges
    }

    override fun invoke(activityAttributes: ActivityAttributes) {
        applyActivityAttributes(activityAttributes)
    }
}
