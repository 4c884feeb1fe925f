/*
 * Wraps every android.content.ClipboardManager operation, and three of the older
 * android.text.ClipboardManager, in an extension function that also takes a Cert. Each wrapper
 * builds an AuthContext through buildContext and tags it with setApiInfo, giving the platform
 * class, the JVM method signature and, for calls that take an argument, a map holding that
 * argument. It then passes the real platform call to BaseAuthEntry.checkAndCall as a lambda.
 * Whether that lambda runs is up to checkAndCall, so no clipboard access happens outside it.
 * setApiInfo always comes before checkAndCall, so the context is complete when it is handed over.
 */
package com.bytedance.bpea.entry.api.clipboard

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import androidx.annotation.RequiresApi
import entry.EntryInfo as AuthContext
import entry.EntryCategory
import auth.setApiInfo
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BaseAuthEntry
import invoker.ApiInvoker
import codepoint.CodePointInfo as CallToken

/**
 * Has no members of its own; every function sits in the companion object, so callers use the
 * extensions through ClipboardEntry's companion scope.
 */
class ClipboardEntry {

    companion object {

        /**
         * Shared by every wrapper. The cert is passed through as given, even when null. Only the
         * token and numeric id vary per operation. The tag array {"clipboard"}, the BPEA_ENTRY
         * category code and the action "Collect" are fixed, so writes and listener changes are
         * also sent as "Collect".
         */
        private fun buildContext(cert: Cert?, entryToken: String, entryId: Int): AuthContext {
            return AuthContext(
                cert, entryToken, arrayOf("clipboard"),
                EntryCategory.BPEA_ENTRY.code(), "Collect", entryId
            )
        }

        fun ClipboardManager.hasText(cert: Cert?): Boolean {
            // The token and id (clipboard_hasText, 101806) are the same as in the
            // android.text.ClipboardManager overload below; only the class string given to
            // setApiInfo tells the two apart.
            val context = buildContext(cert, "clipboard_hasText", 101806)
            context.setApiInfo("android/content/ClipboardManager", "hasText()Z")
            // The platform call sits inside the lambda, and its Boolean reaches the caller only as
            // checkAndCall's return value.
            return BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.hasText(
                    this,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        fun ClipboardManager.getText(cert: Cert?): CharSequence? {
            val context = buildContext(cert, "clipboard_getText", 101804)
            context.setApiInfo("android/content/ClipboardManager", "getText()Ljava/lang/CharSequence;")
            return BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.getText(
                    this,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        fun ClipboardManager.setText(text: CharSequence, cert: Cert?) {
            val context = buildContext(cert, "clipboard_setText", 101808)
            // Wrappers that take an argument record it under its parameter name, here mapOf("text"
            // to text). Read-only wrappers pass no map.
            context.setApiInfo(
                "android/content/ClipboardManager", "setText(Ljava/lang/CharSequence;)V",
                mapOf("text" to text)
            )
            // Returns Unit and discards checkAndCall's result, so the caller cannot tell from this
            // function whether the write ran.
            BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.setText(
                    this, text,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        fun ClipboardManager.hasPrimaryClip(cert: Cert?): Boolean {
            val context = buildContext(cert, "clipboard_hasClip", 101805)
            context.setApiInfo("android/content/ClipboardManager", "hasPrimaryClip()Z")
            return BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.hasPrimaryClip(
                    this,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        fun ClipboardManager.getPrimaryClipDescription(cert: Cert?): ClipDescription? {
            val context = buildContext(cert, "clipboard_getDescription", 101809)
            context.setApiInfo(
                "android/content/ClipboardManager",
                "getPrimaryClipDescription()Landroid/content/ClipDescription;"
            )
            return BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.getPrimaryClipDescription(
                    this,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        fun ClipboardManager.getPrimaryClip(cert: Cert?): ClipData? {
            val context = buildContext(cert, "clipboard_getClip", 101803)
            context.setApiInfo("android/content/ClipboardManager", "getPrimaryClip()Landroid/content/ClipData;")
            return BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.getPrimaryClip(
                    this,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        fun ClipboardManager.setPrimaryClip(clipData: ClipData, cert: Cert?) {
            // Across the ten android.content wrappers, each id from 101800 to 101809 is used
            // exactly once; this one is 101807.
            val context = buildContext(cert, "clipboard_setClip", 101807)
            context.setApiInfo(
                "android/content/ClipboardManager", "setPrimaryClip(Landroid/content/ClipData;)V",
                mapOf("clipData" to clipData)
            )
            BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.setPrimaryClip(
                    this, clipData,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        @RequiresApi(28)
        fun ClipboardManager.clearPrimaryClip(cert: Cert?) {
            val context = buildContext(cert, "clipboard_clear", 101800)
            context.setApiInfo("android/content/ClipboardManager", "clearPrimaryClip()V")
            BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.clearPrimaryClip(
                    this,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        fun ClipboardManager.addPrimaryClipChangedListener(
            listener: ClipboardManager.OnPrimaryClipChangedListener, cert: Cert?
        ) {
            // The listener object itself is recorded in the API info map before the gated
            // registration.
            val context = buildContext(cert, "clipboard_addListener", 101801)
            context.setApiInfo(
                "android/content/ClipboardManager",
                "addPrimaryClipChangedListener(Landroid/content/ClipboardManager\$OnPrimaryClipChangedListener;)V",
                mapOf("listener" to listener)
            )
            BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.addPrimaryClipChangedListener(
                    this, listener,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        fun ClipboardManager.removePrimaryClipChangedListener(
            listener: ClipboardManager.OnPrimaryClipChangedListener, cert: Cert?
        ) {
            // Removal builds its own context (id 101802) and makes its own checkAndCall call,
            // separate from the one made when the listener was added.
            val context = buildContext(cert, "clipboard_removeListener", 101802)
            context.setApiInfo(
                "android/content/ClipboardManager",
                "removePrimaryClipChangedListener(Landroid/content/ClipboardManager\$OnPrimaryClipChangedListener;)V",
                mapOf("listener" to listener)
            )
            BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.removePrimaryClipChangedListener(
                    this, listener,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        /**
         * Below is for [android.text.ClipboardManager].
         */

        fun android.text.ClipboardManager.getText(cert: Cert?): CharSequence? {
            // android.content.ClipboardManager extends android.text.ClipboardManager, so both
            // getText extensions apply to it. Kotlin picks the more specific receiver, which means
            // an android.content instance reaches the wrapper above.
            val context = buildContext(cert, "clipboard_getText", 101804)
            context.setApiInfo("android/text/ClipboardManager", "getText()Ljava/lang/CharSequence;")
            return BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.getText(
                    this,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        fun android.text.ClipboardManager.setText(text: CharSequence, cert: Cert?) {
            // Reuses the token and id of the android.content setText (clipboard_setText, 101808);
            // only the class string passed to setApiInfo differs.
            val context = buildContext(cert, "clipboard_setText", 101808)
            context.setApiInfo(
                "android/text/ClipboardManager", "setText(Ljava/lang/CharSequence;)V",
                mapOf("text" to text)
            )
            BaseAuthEntry.checkAndCall(context) {
                ApiInvoker.setText(
                    this, text,
                    CallToken("dzBzEgAjS8/YVFkiQFyGdpIIcIGkM9tlnBcBz8JkXrAtFXsnJybJeJigztXwC0CupshpRkc=", null)
                )
            }
        }

        /**
         * Inside the lambda, this.hasText() with no arguments resolves to the platform member and
         * not back to this extension, since members win over extensions and this extension needs a
         * cert argument, so there is no recursion.
         */
        fun android.text.ClipboardManager.hasText(cert: Cert?): Boolean {
            val context = buildContext(cert, "clipboard_hasText", 101806)
            context.setApiInfo("android/text/ClipboardManager", "hasText()Z")
            // Calls the platform method directly, without the invoker
            return BaseAuthEntry.checkAndCall(context) {
                this.hasText()
            }
        }

    }

}
