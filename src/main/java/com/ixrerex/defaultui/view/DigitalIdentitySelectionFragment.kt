/*
 * Shows a file-upload screen for the current digital document and passes the picked file to a file
 * attacher. createLayout reads the document from the view model's saved state, attaches the
 * attacher to the current scan part, and builds a description in which one marked segment links to
 * the attacher's requirements url. Tapping the upload button sets the credential's acquire mode to
 * FILE, hides the root layout and launches a document picker through the callback's launcher. The
 * picker result arrives through the callback's lastActivityResult LiveData, whose observer hands
 * the file descriptor to the attacher and stores the display name under "selectedFilePath".
 * Observers are registered in onViewCreated, because viewLifecycleOwner exists only once the view
 * has been created.
 */
package com.ixrerex.defaultui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.system.ErrnoException
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.color.MaterialColors
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.core.util.ClickableSpan
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexFileAttacher
import ixrerex.dui.IxrerexViewModel
import java.util.regex.Pattern

private const val TAG = "DigitalIdentitySelectionFragment"

/**
 * Lets the user pick a file for the current digital document and hands it to a IxrerexFileAttacher
 * bound to the active scan part.
 */
class DigitalIdentitySelectionFragment : BaseFragment() {

    companion object {
        const val _pnsPageId = "KyohZyUmJSwjZys2LiQ5JTsmIWs6ICokZgElLiHELIOSYnKSkFLSo9PCw4MBw2JCAvPSY8JgM+KCg+LSs4"
    }

    private var rootLayout: View? = null
    private var btnUpload: LinearLayoutCompat? = null
    private var tvDescription: AppCompatTextView? = null
    private val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    /**
     * Created once per fragment instance and used in three places: createLayout attaches it and
     * reads the requirements url, the upload button reads its MIME types, and the result observer
     * gives it the file descriptor.
     */
    private val fileAttacher = IxrerexFileAttacher()

    private var retryReason: IxrerexRetryReason? = null

    private val scanStepObserver = Observer<IxrerexScanStep> { step ->
        Log.i(TAG, "Event ${step?.name} received")
        // Only RETRY is acted on; other steps are only logged. If "currentRetryData" is absent,
        // the observer returns and retryReason keeps its previous value.
        if (step == IxrerexScanStep.RETRY) {
            view?.isVisible = true
            retryReason = ixrerexViewModel.savedState.get<IxrerexRetryReason>("currentRetryData") ?: return@Observer
        }
    }

    private val activityResultObserver = Observer<ActivityResult> { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val data = result.data ?: return@Observer
                val uri = data.data

                if (uri == null) {
                    showError("Could not get Uri")
                    return@Observer
                }
                val contentResolver = activity?.contentResolver

                if (contentResolver == null) {
                    showError("Could not open file descriptor")
                    return@Observer
                }
                // If openFileDescriptor returns null, setFileDescriptor is skipped without an
                // error. use closes the descriptor as soon as setFileDescriptor returns.
                contentResolver.openFileDescriptor(uri, "r")?.use { fileAttacher.setFileDescriptor(it) }

                val selectedFilePath = contentResolver.query(uri, null, null, null, null)
                if (selectedFilePath == null) {
                    showError("Could not open file descriptor")
                    return@Observer
                }
                selectedFilePath.use { filePath ->
                    val nameIndex = filePath.getColumnIndex(OpenableColumns.DISPLAY_NAME)

                    // Only the first row is read. An empty cursor leaves "selectedFilePath" as the
                    // empty string set in createLayout. If the provider has no DISPLAY_NAME
                    // column, nameIndex is -1 and getString throws, which lands in the generic
                    // catch.
                    if (filePath.moveToFirst()) {
                        val name: String = filePath.getString(nameIndex)
                        ixrerexViewModel.savedState["selectedFilePath"] =
                            name
                    }
                }
            } catch (e: ErrnoException) {
                // ErrnoException is only logged. Other exceptions also replace the description and
                // show a toast with the message.
                Log.printStackTrace(e)
            } catch (e: Exception) {
                Log.printStackTrace(e)
                showError(e.message ?: "")
            }
        } else {
            rootLayout?.isVisible = true
        }
    }

    /**
     * Fills the shared list-item layout of the upload button: it sets the label, hides the
     * secondary text, sizes the icon to a 40dp square and wires the click that starts file
     * selection.
     */
    private fun applyButtonSettings(button: LinearLayoutCompat, view: View) {
        val ctx = view.context
        val dp40 = dpToPx(40, ctx)
        button.findViewById<AppCompatTextView>(R.id.item_name)?.text =
            getString(R.string.ixrerex_brazil_cnh_upload_button)
        button.findViewById<AppCompatTextView>(R.id.item_desc)?.isVisible = false
        button.findViewById<AppCompatImageView>(R.id.item_icon)?.apply {
            setImageResource(R.drawable.ixrerex_upload_file)
            layoutParams.width = dp40
            layoutParams.height = dp40
        }
        button.isClickable = true
        button.isFocusable = true
        button.setOnClickListener {
            val acquireMode = IxrerexAcquireMode.FILE

            (ixrerexViewModel.currentCredential as? IxrerexDocumentCredential)?.apply {
                setConfiguration(acquireMode)
                ixrerexViewModel.saveConfiguration()
            }

            rootLayout?.isInvisible = true

            val openDocumentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_MIME_TYPES, fileAttacher.getRequirements().mimeTypes.toTypedArray())
                type = "*/*"
            }

            try {
                // When callback or its launcher is null, the ?. chain launches nothing, shows no
                // error, and leaves rootLayout invisible.
                callback?.launcher?.launch(
                    openDocumentIntent
                )
            } catch (e: Exception) {
                showError()
            }

        }
    }

    private fun initObservers() {
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, scanStepObserver)
        callback?.lastActivityResult?.observe(viewLifecycleOwner, activityResultObserver)
    }

    /**
     * Always swaps the description for the not-readable text, which also drops the link span. A
     * toast appears only for non-empty text, so a call without arguments changes only the
     * description.
     */
    private fun showError(text: String = "") {
        tvDescription?.text = getString(R.string.ixrerex_dv_retry_not_readable)
        if (text.isNotEmpty()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view =
            inflater.inflate(R.layout.ixrerex_fragment_digital_identity_selection, container, false)
        // The saved state must hold an IxrerexDigitalDocument under "currentDocument". A null
        // value or another document type makes this cast throw.
        val currentDocument =
            ixrerexViewModel.savedState.get<IxrerexDocument>("currentDocument") as IxrerexDigitalDocument
        rootLayout = view.findViewById(R.id.upload_digital_identity_layout)

        view.findViewById<AppCompatTextView>(R.id.tv_title_selection)!!.text = currentDocument.title

        // Cleared each time the layout is created, so a name picked for an earlier document does
        // not carry over.
        ixrerexViewModel.savedState["selectedFilePath"] = ""

        // With no current scan part, the attacher is left unattached.
        ixrerexViewModel.currentScanPart()?.apply {
            fileAttacher.attach(this)
        }

        val helpText = getString(R.string.ixrerex_brazil_cnh_subtitle)
        val primaryColor = MaterialColors.getColor(view, android.R.attr.colorPrimary)
        tvDescription = view.findViewById(R.id.tv_description_selection)
        tvDescription?.apply {
            val url = fileAttacher.getRequirements().url
            var spannable: SpannableString
            // Text wrapped in [({...})] is unwrapped and turned into a link to the requirements url
            val pattern = Pattern.compile("\\[\\(\\{(.*)\\}\\)\\]")
            val matcher = pattern.matcher(helpText)
            // Example: "Read [({the rules})] now" becomes "Read the rules now", with the span over
            // "the rules". Because (.*) is greedy, two marked segments produce one match that runs
            // from the first "[({" to the last "})]".
            if (matcher.find()) {
                val capturedGroup = matcher.group(0).orEmpty()
                val groupText = matcher.group(1).orEmpty()
                // replace swaps every occurrence of the match, and indexOf below uses the first
                // occurrence of groupText, even if identical text appears earlier.
                val trimmed = helpText.replace(capturedGroup, groupText)
                spannable = SpannableString(trimmed)
                // Without a url the text is still unwrapped but gets no link.
                if (url != null) {
                    spannable.setSpan(
                        ClickableSpan(url, primaryColor),
                        trimmed.indexOf(groupText),
                        trimmed.indexOf(groupText) + groupText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                spannable = SpannableString(helpText)
            }
            text = spannable
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            isClickable = true
            isFocusable = true
        }

        // The help image is shown only for the country code "BRA".
        if (ixrerexViewModel.countryCode() == "BRA") {
            view.findViewById<AppCompatImageView>(R.id.did_help_image_container)!!.isVisible = true
        }

        btnUpload = view.findViewById(R.id.did_file_container)

        btnUpload?.apply {
            applyButtonSettings(this, view)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view references are nulled so the fragment does not keep the destroyed view
        // hierarchy alive.
        callback?.lastActivityResult?.removeObserver(activityResultObserver)
        tvDescription = null
        btnUpload = null
        rootLayout = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

}
