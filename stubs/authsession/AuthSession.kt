// Stand-in for the sign-in SDK's auth session (TikTok sign-in is not rebuilt here): no sign-in app is installed, so authorization would run in a web page.
package authsession

import android.app.Activity
import android.content.Intent

open class AuthSession {
    /** Whether authorization for [activity] runs in the installed sign-in app rather than a web page. */
    open fun isInApp(activity: Activity): Boolean = false

    /** A started authorization, handed to its caller. */
    open class Handle {
        /** Hands the host activity's result on to the authorization; false when it is not its own. */
        open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
    }
}
