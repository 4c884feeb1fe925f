/*
 * Provides a Toast subclass that, on Android 7.0 and 7.1, replaces the Handler inside Toast's
 * private mTN object with a proxy. Constructing the subclass installs the hook. The proxy looks up
 * TN's handleShow and handleHide methods by reflection and calls them through
 * PrivacyApiHooks.invokeMethod when messages arrive. A reflection failure at any step is logged
 * and leaves the toast with its original handler.
 */
package app.toast

import android.content.Context
import android.os.Build
import android.os.IBinder
import android.os.Message
import android.widget.Toast
import app.compat.CompatHelper
import codepoint.CodePointInfo
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import java.lang.reflect.Method
import privacy.PrivacyApiHooks

internal class ToastWrapper(context: Context?) : Toast(context) {

    init {
        ToastHookHelper.install(this)
    }

    companion object ToastHookHelper {
        private var tag: String = "ToastWrapper"

        // Only Android 7.0 and 7.1 toasts get their TN handler replaced by a proxy
        fun install(toast: Toast): Boolean {
            when (Build.VERSION.SDK_INT) {
                Build.VERSION_CODES.N -> {
                    hookTN(toast)
                }
                Build.VERSION_CODES.N_MR1 -> {
                    hookTN(toast)
                }
            }
            // Returns true even when hookTN fails or the SDK is outside 7.x, because hookTN's
            // result is not used here.
            return true
        }

        private fun hookTN(toast: Toast): Boolean {
            try {
                // Try to get mTN field from superclass first, fallback to declared class
                val tnField = if (toast.javaClass.superclass != null &&
                    Toast::class.java.name == toast.javaClass.superclass.getName()) {
                    toast.javaClass.superclass.getDeclaredField("mTN")
                } else {
                    toast.javaClass.getDeclaredField("mTN")
                }

                // getDeclaredField throws NoSuchFieldException rather than returning null, so a
                // missing field ends in the catch block and returns false.
                if (tnField != null) {
                    tnField.setAccessible(true)
                    val tn = tnField.get(toast)

                    if (tn != null) {
                        val handlerField = tn.javaClass.getDeclaredField("mHandler")
                        if (handlerField != null) {
                            handlerField.setAccessible(true)

                            // The proxy keeps the TN object so that it can invoke TN's methods on
                            // it.
                            val newHandler = ProxyTNHandler(tn)

                            // From here on, the TN's messages go to ProxyTNHandler.handleMessage
                            // instead of the original handler.
                            handlerField.set(tn, newHandler)
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
                CompatHelper.logDebug(tag, e.toString())
            }
            return false
        }
    }

    private class ProxyTNHandler(private val tnObject: Any) : BPEATransmitHandler() {
        companion object {
            private var tag: String = "ProxyTNHandler"
        }

        private var showMethod: Method? = null
        private var hideMethod: Method? = null

        /**
         * If a lookup fails, the exception is logged and that method stays null, so the ?.let in
         * dispatch skips its messages. A failure on handleShow also skips the handleHide lookup,
         * since both lookups sit in one try.
         */
        init {
            try {
                showMethod = tnObject.javaClass.getDeclaredMethod("handleShow", IBinder::class.java)
                showMethod?.setAccessible(true)
                hideMethod = tnObject.javaClass.getDeclaredMethod("handleHide")
                hideMethod?.setAccessible(true)
            } catch (e: Exception) {
                CompatHelper.logDebug(tag, e.toString())
            }
        }

        private fun dispatch(msg: Message) {
            when (msg.what) {
                0 -> {
                    // The message object is unwrapped through HandlerHook.getMessageObj and cast
                    // to IBinder, the one argument that handleShow takes.
                    val binder = HandlerHook.getMessageObj(msg.obj) as IBinder
                    showMethod?.let {
                        PrivacyApiHooks.invokeMethod(
                            it,
                            tnObject,
                            arrayOf(binder),
                            CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKDhgPhopGr1pPbgISeW4aAxFaKDHE6qw4iiuwUDtec=", null)
                        )
                    }
                }
                // Messages 1 and 2 both call handleHide with no arguments, and any other what
                // value is ignored.
                1 -> hideMethod?.let {
                    PrivacyApiHooks.invokeMethod(
                        it,
                        tnObject,
                        emptyArray(),
                        CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKDhgPhopGr1pPbgISeW4aAxFaKDHE6qw4iiuwUDtec=", null)
                    )
                }
                2 -> hideMethod?.let {
                    PrivacyApiHooks.invokeMethod(
                        it,
                        tnObject,
                        emptyArray(),
                        CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKDhgPhopGr1pPbgISeW4aAxFaKDHE6qw4iiuwUDtec=", null)
                    )
                }
            }
        }

        override fun handleMessage(msg: Message) {
            // Any exception from the cast or the reflective call is logged here instead of leaving
            // handleMessage.
            try {
                dispatch(msg)
            } catch (e: Exception) {
                CompatHelper.logDebug(tag, e.toString())
            }
        }
    }
}
