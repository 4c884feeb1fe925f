// Stand-in for the sign-in SDK's auth session (TikTok sign-in is not rebuilt here): no sign-in app is installed, so authorization would run in a web page.
package authsession

import android.app.Activity

open class AuthSession {
    /** Whether authorization for [activity] runs in the installed sign-in app rather than a web page. */
    open fun isInApp(activity: Activity): Boolean = false

    /** A started authorization, handed to its caller. */
    open class Handle
}
