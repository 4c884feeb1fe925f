// Stand-in for the verification SDK's dialog handler: the verify center's address and its loading dialog.
package com.melritix.elvirio.twiceverify

import android.app.Activity

interface a_2 {
    fun a(): String

    fun url(): String

    fun c(activity: Activity, loadingTxt: String)

    fun b()
}
