// Stand-in for the captcha SDK's second-verification dependency (looked up from the registry and handed to the config).
package com.bytedance.bdturing.twiceverify

import android.app.Activity

/** What the host gives the SDK's second verification: its base address and page, and a loading indicator. */
interface TwiceVerifyDepend {
    /** The host's base address. */
    fun a(): String

    /** Hides the loading indicator. */
    fun b()

    /** Shows the loading indicator over [activity]. */
    fun c(activity: Activity, loadingTxt: String)

    /** The verification page. */
    fun url(): String
}
