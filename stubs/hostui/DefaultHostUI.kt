// Stand-in for the bridge kit's default UI: a page's toast as a plain Android toast, after its delay.
package hostui

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.locator2.ServiceLocator
import com.bytedance.ies.dalnelio.base.runtime.depend.ToastBuilder

class DefaultHostUI {
    fun showToast(toast: ToastBuilder, contextProviderFactory: ServiceLocator?): Boolean {
        val length = if ((toast.duration ?: 0) > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        Handler(Looper.getMainLooper()).postDelayed({
            Toast.makeText(toast.context, toast.message, length).show()
        }, (toast.delay ?: 0).toLong())
        return true
    }
}
