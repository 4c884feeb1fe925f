/*
 * Builds an error label from e's message; a null message prints as null.
 */
package com.bytedance.android.bcm.impl

internal class DevToolErrorText(private val e: Throwable) : () -> String {
    override fun invoke(): String = "invoke BcmDevTool exp ${e.message}"
}
