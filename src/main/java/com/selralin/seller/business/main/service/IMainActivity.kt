/*
 * String keys for main-screen parameters, plus a contract for opening one tab by its string name.
 */
package com.selralin.seller.business.main.service

interface IMainActivity {
    companion object {

        const val PARAMS = "params"

        const val PARAM_INNER_PROPS = "_INNER_PROPS_"

        const val PARAM_TAB = "tab"

        const val PARAM_URI = "uri"
    }

    fun openTab(tab: String)

}
