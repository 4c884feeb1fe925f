/*
 * Shows the details of one illegal-DFID interception. The companion's startActivity puts an
 * ErrorInfo into the intent under "errorInfo", and onCreate inflates the binding before calling
 * init, which reads that extra and fills the call, error and stack text views. The notice ends
 * with a clickable document name; tapping it opens a dialog that either launches a view intent for
 * the link or copies the link to the clipboard. Each lifecycle callback reports to
 * LifecycleTracker before calling the superclass.
 */
package com.jalnemex.debug.ui

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.bpea.cert.token.TokenCert
import com.bytedance.bpea.entry.api.clipboard.ClipboardEntry.Companion.setPrimaryClip
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.jalnemex.debug.databinding.SandboxActivityIllegalDfidDetailBinding
import java.io.Serializable
import sl.LifecycleTracker

class IllegalDFIDDetailActivity : AppCompatActivity() {

    private lateinit var binding: SandboxActivityIllegalDfidDetailBinding

    /**
     * Resolved on first access in init. The safe cast yields null when the extra is missing or is
     * not an ErrorInfo, and each field then renders as the text "null".
     */
    private val errorInfo by lazy {
        intent.getSerializableExtra("errorInfo") as? ErrorInfo
    }

    val docUrl = "https://docs.example/docx/sandbox-block-dialog-intro"

    val docName = "TTP Sandbox Block Dialog Introduce"

    private fun init() {
        binding.tvOnCall.text = "onCall: ${errorInfo?.onCall}"
        binding.tvErrorInfo.text =
            "DFID: ${errorInfo?.DFID}\nchannel: ${errorInfo?.channel}\npayload: ${errorInfo?.payload}"

        binding.tvStack.text = "${errorInfo?.stackTrace}"

        // apply returns the builder itself, so the notice text and docName both land in the
        // builder before the span is set on it.
        val spannableStringBuilder = SpannableStringBuilder().apply {
            append("This is an interception alarm of TTP Sandbox.Because an illegal DFID was discovered, all DFIDs must be registered on the platform. Please handle it in time to avoid bringing the problem online.\nMore details:")
                .append(docName)
        }
        // 207 is the length of the notice text, so only the document name is clickable
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showLinkClickSpinner(docUrl)
            }
        }, 207, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the name still
        // renders but onClick never fires.
        binding.tvNotice.text = spannableStringBuilder
        binding.tvNotice.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Item index 0 is "open"; any other index, here only 1 for "copy", takes the clipboard branch.
     */
    private fun showLinkClickSpinner(link: String) {
        AlertDialog
            .Builder(this)
            .setItems(arrayOf(
                "open", "copy"
            )) { _, which ->
                when (which) {
                    0 -> {
                        val uri = Uri.parse(link)
                        // Started from AlertManager.currentActivity rather than this activity;
                        // when that is null, the safe call skips it and nothing opens.
                        AlertManager.currentActivity?.startActivity(
                            Intent(Intent.ACTION_VIEW, uri))
                    }
                    else -> {
                        val clipboardManager =
                            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Goes through the imported setPrimaryClip extension, which takes a
                        // TokenCert alongside the clip labelled "bpea" that holds the link.
                        clipboardManager.setPrimaryClip(
                            ClipData.newPlainText("bpea", link),
                            TokenCert.with("bpea-debug_copy_url"))
                        Toast.makeText(this, "url is copied", Toast.LENGTH_SHORT).show()
                    }
                }
            }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onActivityCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before init runs, or init throws on its
        // first access.
        binding = SandboxActivityIllegalDfidDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "Illegal DFID Details"

        init()
    }

    override fun onDestroy() {
        LifecycleTracker.onActivityDestroyed(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onActivityPaused(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onActivityResumed(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onActivityStarted(this)
        super.onStart()
    }

    /**
     * An exception from dispatchOnPreDraw is caught and dropped so it does not escape onStop.
     */
    override fun onStop() {
        LifecycleTracker.onActivityStopped(this)
        super.onStop()
        // Flush pending pre-draw listeners to avoid enter transition crashes
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    companion object {
        const val _pnsPageId = "KyohZyAhKjBiLSoxPSJiPCZ9ASkgLCHELIOSgyJAEKAAsXLTEtICMSKzElPyYnMQ=="

        /**
         * The extra key must match the "errorInfo" key read by the lazy property, and ErrorInfo is
         * Serializable so it can travel in the intent.
         */
        fun startActivity(context: Context, errorInfo: ErrorInfo) {
            val intent = Intent(context, IllegalDFIDDetailActivity::class.java)
            intent.putExtra("errorInfo", errorInfo)
            context.startActivity(intent)
        }
    }

    /**
     * All fields are nullable and are only shown as text, so a partial report still displays.
     */
    data class ErrorInfo(
        val DFID: String?,
        val channel: String?,
        val payload: String?,
        val onCall: String?,
        val stackTrace: String?) : Serializable
}
