/*
 * On API 24 and 25, replaces the handler of the object in a Toast's mTN field with a proxy. The
 * proxy calls that object's handleShow and handleHide by reflection and logs any Exception instead
 * of letting it escape. Each ToastWrapper installs the proxy from its constructor.
 * installProxyTNHandler locates the field and swaps the handler. ProxyTNHandler looks up the two
 * methods once and dispatches each message by its what code. On other API levels the toast is left
 * unchanged.
 */
package com.bytedance.i18n.magellan.mux_business.toast

import android.content.Context
import android.os.Build
import android.os.IBinder
import android.os.Message
import android.widget.Toast
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as BPEAHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import codepoint.CodePointInfo as CallContext
import invoker.ClipboardInvoker
import java.lang.reflect.Method
import logging.Logger2 as Logger

@Suppress("unused")
class ToastWrapper(context: Context?) : Toast(context) {
    /**
     * Runs after Toast's own constructor, so the mTN field can already be read; the returned
     * Boolean is ignored.
     */
    init {
        initToastHook(this)
    }

    private class ProxyTNHandler(private val tnObject: Any) : BPEAHandler() {

        companion object {
            private var TAG = "ProxyTNHandler"
        }

        private var handleShowMethod: Method? = null
        private var handleHideMethod: Method? = null

        /**
         * Both lookups share one try, so if handleShow is not found, handleHide is never looked
         * up. A method that stays null makes its messages be dropped silently.
         */
        init {
            try {
                handleShowMethod =
                    tnObject.javaClass.getDeclaredMethod("handleShow", IBinder::class.java)
                handleShowMethod?.isAccessible = true
                handleHideMethod = tnObject.javaClass.getDeclaredMethod("handleHide")
                handleHideMethod?.isAccessible = true
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
            }
        }

        /**
         * Any Exception raised while dispatching, including a failed cast or reflective call, is
         * logged under this tag.
         */
        override fun handleMessage(msg: Message) {
            try {
                handleTnMessage(msg)
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
            }
        }

        // Forwards the TN handler's messages to its own handleShow / handleHide methods
        private fun handleTnMessage(msg: Message) {
            // Code 0 passes a binder token to handleShow, codes 1 and 2 both call handleHide with
            // no arguments, and any other code is ignored.
            when (msg.what) {
                0 -> {
                    // A null or non-IBinder object from HandlerHook makes this cast throw, which
                    // handleMessage then logs.
                    val token = HandlerHook.getMessageObj(msg.obj) as IBinder
                    handleShowMethod?.let {
                        ClipboardInvoker.invokeMethod(
                            it, tnObject, arrayOf<Any?>(token),
                            CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKDhgPhopGr1pPbgISeW4aAxFaKDHE6qw4iiuwUDtec=", null)
                        )
                    }
                }
                1 -> {
                    handleHideMethod?.let {
                        ClipboardInvoker.invokeMethod(
                            it, tnObject, arrayOf<Any?>(),
                            CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKDhgPhopGr1pPbgISeW4aAxFaKDHE6qw4iiuwUDtec=", null)
                        )
                    }
                }
                2 -> {
                    handleHideMethod?.let {
                        ClipboardInvoker.invokeMethod(
                            it, tnObject, arrayOf<Any?>(),
                            CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKDhgPhopGr1pPbgISeW4aAxFaKDHE6qw4iiuwUDtec=", null)
                        )
                    }
                }
            }
        }
    }


    companion object {
        private var TAG = "ToastWrapper"

        private fun installProxyTNHandler(toast: Toast): Boolean {
            try {
                // getDeclaredField sees only a class's own fields. For a ToastWrapper the
                // superclass is Toast, so the lookup happens there; for a plain Toast it happens
                // on the toast's own class.
                val superClass = toast.javaClass.superclass
                val superClazzExist =
                    superClass != null && Toast::class.java.name == superClass.name
                val tnFiled =
                    if (superClazzExist) {
                        superClass?.getDeclaredField("mTN")
                    } else {
                        toast.javaClass.getDeclaredField("mTN")
                    }
                if (tnFiled != null) {
                    tnFiled.isAccessible = true
                    val tnObject = tnFiled[toast]
                    if (tnObject != null) {
                        // A missing field throws NoSuchFieldException rather than returning null,
                        // so that case ends in the catch and returns false.
                        val mHandlerField = tnObject.javaClass.getDeclaredField("mHandler")
                        if (mHandlerField != null) {
                            mHandlerField.isAccessible = true
                            // The proxy keeps a reference to the same object whose handler it
                            // replaces, so messages are routed back to that object.
                            mHandlerField[tnObject] = ProxyTNHandler(tnObject)
                            return true
                        }
                        return false
                    }
                    return false
                }
                return false
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
                return false
            }
        }

        fun initToastHook(toast: Toast): Boolean {
            // The handler is only swapped on these two API levels. The function returns true
            // whatever installProxyTNHandler reports.
            if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
                installProxyTNHandler(toast)
            }
            return true
        }
    }
}
