/*
 * Declares a registration listener that opens a URL with a given Context and HybridContext.
 */
package bridge6

import android.content.Context
import callbacks.RegistrationListener
import com.bytedance.lynx.hybrid.param.HybridContext

interface ServiceStore : RegistrationListener {
    fun openUrl(context: Context, originUrl: String, hybridContext: HybridContext)
}
