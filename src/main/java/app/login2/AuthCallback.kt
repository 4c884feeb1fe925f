/*
 * Two-hook callback: one takes an AuthorizeErrorResponse, the other a nullable Bundle.
 */
package app.login2

import android.os.Bundle
import authorize.AuthorizeErrorResponse

interface AuthCallback {
    fun onResponse(resp: AuthorizeErrorResponse)

    fun onBundle(bundle: Bundle?)
}
