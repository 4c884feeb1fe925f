/*
 * Contract for main-screen navigation: reading the current tab, switching tabs, and opening a Uri
 * from a Context with optional string parameters.
 */
package com.selralin.seller.business.main.service

import android.content.Context
import android.net.Uri

interface IMainService {
    companion object {

        const val PARAM_MAIN_ACTIVITY_TAB = "main_activity_tab"

        const val PARAM_WITHOUT_MAIN_ACTIVITY = "without_main_activity"
    }

    fun getCurrentTab(): String

    fun openUri(context: Context, uri: Uri?, parameters: Map<String, String>?)

    fun switchTab(tab: String)

}
