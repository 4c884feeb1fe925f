package app.push5

import android.net.Uri

interface PushInterceptor {
    fun preHandleIntercept(schema: Uri): Boolean
    fun getPushRawSchema(schema: Uri): Uri
    /**
     * The result is nullable, so an implementation may return no ping string.
     */
    fun reportLinkNormalPing(schema: Uri): String?
}
