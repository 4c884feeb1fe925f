/*
 * Shows a debug dialog for an intercepted call, built from an AlertInfo: error details, the onCall
 * contact, and a tappable document link that opens a menu to open or copy the link. onCreate sets
 * the layout and then runs init, which fills the views and wires the close and ignore buttons. The
 * ignore path asks for confirmation and then calls AlertManager.setCanShowDialog(false) before
 * closing both dialogs. show() sends the real Dialog.show through an interceptor's
 * preInvoke/postInvoke pair, and then sizes the window to a fraction of the screen width.
 */
package com.jalnemex.debug.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import codepoint.CodePointInfo as ApiCallToken
import codepoint.HookCallback as ApiCallExtraInfo
import codepoint.HookInvoker as ApiCallInterceptor
import com.bytedance.bpea.cert.token.TokenCert
import com.bytedance.bpea.entry.api.clipboard.ClipboardEntry.Companion.setPrimaryClip
import com.jalnemex.debug.R
import com.jalnemex.debug.limitTextLength

class SandboxAlertDialog(
    private val context: Context,
    private val alertInfo: AlertInfo
) : Dialog(context) {

    /**
     * Target of the clickable span at the end of the notice text; it is opened or copied from the
     * menu in showLinkClickSpinner.
     */
    val docUrl = "https://docs.example/docx/sandbox-block-dialog"
    val docName = "TTP Sandbox Block Dialog Introduce"

    private fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * Must run after setContentView, because each findViewById(...)!! throws a
     * NullPointerException if the view id is not in the current layout.
     */
    private fun init() {
        // A null payload makes the safe call yield null, and string interpolation then shows the
        // literal "null" on that line.
        findViewById<TextView>(R.id.tv_errorInfo)!!.text =
            """
            DFID:  ${alertInfo.dfid}
            channel:  ${alertInfo.channel}
            payload:  ${alertInfo.payload?.limitTextLength(100)}
            code:  ${alertInfo.errorCode}
        """.trimIndent()
        findViewById<TextView>(R.id.tv_on_call)!!.text = "onCall:\n ${alertInfo.onCall}"

        val content = "This is an interception alarm of TTP Sandbox. " +
                "Please handle it in time to avoid bringing the problem online. " +
                "Please contact ${alertInfo.onCall} for assistance.\n" +
                "More details:"

        // The link text docName is appended right after content, which ends with "More details:".
        val originalText = SpannableStringBuilder()
            .append(content).append(docName)

        // The span runs from content.length to the end, so it covers exactly docName.
        // SPAN_EXCLUSIVE_INCLUSIVE would also extend it over any text appended later.
        originalText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showLinkClickSpinner(docUrl)
            }
        }, content.length, originalText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        findViewById<TextView>(R.id.tv_notice)!!.text = originalText
        // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpan.
        findViewById<TextView>(R.id.tv_notice)!!.movementMethod = LinkMovementMethod.getInstance()

        // runCatching swallows any exception thrown from inside the click handler.
        findViewById<Button>(R.id.btn_close)!!.setOnClickListener {
            runCatching {
                dismiss()
            }
        }
        findViewById<Button>(R.id.btn_ignore)!!.setOnClickListener {
            runCatching {
                showIgnoreDialog()
            }
        }
    }

    /**
     * "keep it" closes only this confirmation dialog, while "Ignore this time" also closes the
     * alert behind it.
     */
    private fun showIgnoreDialog() {
        AlertDialog.Builder(context)
            .setTitle("Ignore this alarm")
            .setMessage(
                "This alarm pop-up window is an offline warning, " +
                        "which means it may also be blocked online. " +
                        "It needs to be handled as soon as possible, " +
                        "and you can feedback to the onCall staff." +
                        "If it is confirmed that it is not related to the business you are responsible for, you can:\n" +
                        "- click [Ignore this time] to close this dialog during this app runtime .\n" +
                        "- Or you can clear `ttp_sandbox_offline_alert_config` config to close this dialog permanently."
            )
            .setPositiveButton("keep it") { dialog, _ ->
                runCatching {
                    dialog.dismiss()
                }
            }
            .setNegativeButton("Ignore this time") { dialog, _ ->
                runCatching {
                    // The flag is cleared first, so the suppression is still recorded if a later
                    // dismiss throws and runCatching stops the block.
                    AlertManager.setCanShowDialog(false)
                    dialog.dismiss()
                    // Inside this lambda, this refers to the enclosing SandboxAlertDialog, so this
                    // line closes the alert itself.
                    this.dismiss()
                }
            }
            .show()
    }

    private fun showLinkClickSpinner(url: String) {
        AlertDialog.Builder(context)
            .setItems(
                arrayOf("open", "copy")
            ) { dialog, which ->
                if (which == 0) {
                    val uri = Uri.parse(url)
                    // The activity comes from AlertManager.currentActivity; when that is null, the
                    // safe call skips the launch without any feedback.
                    AlertManager.currentActivity?.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } else {
                    val cm: ClipboardManager = context
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val myClip = ClipData.newPlainText("bpea", url)
                    // Uses the imported setPrimaryClip extension, which takes a certificate token
                    // along with the clip.
                    cm.setPrimaryClip(myClip, TokenCert.with("bpea-debug_copy_url"))
                    Toast.makeText(context, "url is copied", Toast.LENGTH_SHORT)
                        .show()
                }
            }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sandbox_alert_dialog)
        init()
    }

    /**
     * When preInvoke reports an interception, super.show is skipped and postInvoke gets false;
     * otherwise the dialog is shown and postInvoke gets true.
     */
    public override fun show() {
        // Dialog.show goes through the API call check and is skipped when the check intercepts it
        val token = ApiCallToken("dzBzEg0oXd+SUVIjUBXKc3tI/yS71Fec8l3TcGD8/5gM+c3v", null)
        val interceptor = ApiCallInterceptor()
        val args = arrayOfNulls<Any>(0)
        val extraInfo = ApiCallExtraInfo(false, "()V", token)
        if (interceptor.preInvoke(300000, "android/app/Dialog", "show", this, args, "void", extraInfo).isIntercepted()) {
            interceptor.postInvoke(null, 300000, "android/app/Dialog", "show", this, args, extraInfo, false)
        } else {
            super.show()
            interceptor.postInvoke(null, 300000, "android/app/Dialog", "show", this, args, extraInfo, true)
        }
        // Integer division runs first. For example, a width of 1080 gives 1080 / 11 = 98, then 98
        // * 10 = 980. This runs on both branches whenever window is non-null.
        window?.setLayout(getScreenWidth(context) / 11 * 10, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    data class AlertInfo(
        val dfid: String?,
        val channel: String,
        val payload: String?,
        val errorCode: Int,
        val onCall: String,
    )
}
