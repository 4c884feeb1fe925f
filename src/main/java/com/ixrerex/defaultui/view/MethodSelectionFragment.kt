/*
 * Sets up a screen with two option rows, camera and file upload, that share one row layout. Each
 * row gets its own label and icon, and its description is hidden. Tapping a row sets that acquire
 * mode on the shared view model's current credential and then starts it. If the current credential
 * is not a document credential, a tap does nothing.
 */
package com.ixrerex.defaultui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import ixrerex.dui.IxrerexViewModel

/**
 * Fragment for selecting an acquire method for a document
 */
class MethodSelectionFragment : BaseFragment() {

    companion object {
        const val _pnsPageId = "KyohZyUmJSwjZys2LiQ5JTsmIWs6ICokHELIOSZggpPSc8LBYpJSowPCwjJwkhKSIhLCEn"
    }

    /**
     * Scoped to the host activity, so this fragment reads the same currentCredential that other
     * parts of the flow set.
     */
    private val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    override fun createLayout(inflater: LayoutInflater, group: ViewGroup?): View? {
        return inflater.inflate(R.layout.ixrerex_fragment_method_selection, group, false).also { root ->
            val res = root.context
            // Computed once so both icons get the same 40 dp square size.
            val dp40 = dpToPx(40, res)

            // Lookups run inside each container, so the shared item_name, item_desc and item_icon
            // ids resolve to that row. If the container is missing, the chain yields null and the
            // row gets no setup and no listener.
            val cameraLayout = root.findViewById<LinearLayoutCompat>(R.id.dv_photo_container)?.apply {
                findViewById<AppCompatTextView>(R.id.item_name)?.let {
                    it.text = getString(R.string.ixrerex_dv_method_photo_button)
                }
                findViewById<AppCompatTextView>(R.id.item_desc)?.apply {
                    visibility = View.GONE
                }
                findViewById<AppCompatImageView>(R.id.item_icon)?.let {
                    it.setImageResource(R.drawable.ixrerex_ic_camera)
                    // Changes the layout params the icon already has from inflation, in place.
                    it.layoutParams.width = dp40
                    it.layoutParams.height = dp40
                }
            }
            // Lets the container itself take clicks and focus.
            cameraLayout?.isClickable = true
            cameraLayout?.isFocusable = true
            cameraLayout?.setOnClickListener {
                val configuration = IxrerexAcquireMode.CAMERA
                (ixrerexViewModel.currentCredential as? IxrerexDocumentCredential)?.let {
                    // The mode must be set before startCredential so the start uses the chosen
                    // mode.
                    it.setConfiguration(configuration)

                    ixrerexViewModel.startCredential()
                }
            }

            // Same setup as the camera row, but with the file acquire mode.
            val fileLayout = root.findViewById<LinearLayoutCompat>(R.id.dv_file_container)?.apply {
                findViewById<AppCompatTextView>(R.id.item_name)?.let {
                    it.text = getString(R.string.ixrerex_dv_method_upload_pdf_button)
                }
                findViewById<AppCompatTextView>(R.id.item_desc)?.apply {
                    visibility = View.GONE
                }
                findViewById<AppCompatImageView>(R.id.item_icon)?.let {
                    it.setImageResource(R.drawable.ixrerex_upload_file)
                    it.layoutParams.width = dp40
                    it.layoutParams.height = dp40
                }
            }
            fileLayout?.isClickable = true
            fileLayout?.isFocusable = true
            fileLayout?.setOnClickListener {
                val configuration = IxrerexAcquireMode.FILE
                (ixrerexViewModel.currentCredential as? IxrerexDocumentCredential)?.let {
                    it.setConfiguration(configuration)
                    ixrerexViewModel.startCredential()
                }
            }
        }
    }
}
