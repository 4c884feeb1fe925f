// Stand-in for the bridge kit's default UI: a page's toast as a plain Android toast, after its delay; its dialog as a plain alert dialog.
package hostui

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bytedance.ies.dalnelio.base.runtime.depend.DialogBuilder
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

    fun showDialog(dialog: DialogBuilder): Boolean {
        val builder = AlertDialog.Builder(dialog.context)
            .setTitle(dialog.title)
            .setMessage(dialog.message)
            .setPositiveButton(dialog.confirmText, dialog.confirmListener)
            .setCancelable(dialog.cancelable)
            .setOnCancelListener(dialog.maskListener)
        if (dialog.cancelText != null) builder.setNegativeButton(dialog.cancelText, dialog.cancelListener)
        builder.show()
        return true
    }
}
