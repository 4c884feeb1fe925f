/*
 * Shows a retry screen for a failed face scan. It builds a title, an image and bullet tips from
 * the retry reason that the shared view model stores under "currentRetryData", and its button
 * restarts the current scan part. createLayout inflates the views and fills the tips once per
 * inflation. A button click sets scanState and calls retry, and restores the earlier state if an
 * exception is thrown. scanStepObserver turns later scan steps into loading states; it is attached
 * in onViewCreated and removed in onDestroyView, which also clears the view references.
 */
package com.ixrerex.defaultui.view

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import ixrerex.dui.IxrerexViewModel
import ixrerex.dui.RetryUiData
import ixrerex.dui.ScreenState

class FaceRetryFragment : BaseFragment() {

    /**
     * The view references are set in createLayout and cleared in onDestroyView, so they are
     * non-null only while a view exists.
     */
    private var retryButton: MaterialButton? = null
    private var retryImageView: AppCompatImageView? = null
    private var retryTitle: AppCompatTextView? = null
    /**
     * activityViewModels() scopes the view model to the host activity, so scanState, scanStep and
     * savedState are shared with the other fragments of that activity.
     */
    private val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    /**
     * Only PREPARE and IMAGE_TAKEN change the UI. Every other step, and a null step, falls to the
     * empty else branch. PREPARE puts the button into its loading state.
     */
    private val scanStepObserver = Observer<IxrerexScanStep> { step ->
        Log.i("FaceRetryFragment", "Event ${step?.name} received")
        when (step) {
            IxrerexScanStep.PREPARE -> showLoading(retryButton)
            IxrerexScanStep.IMAGE_TAKEN -> {
                // The safe call means nothing happens when no callback is set. Otherwise the
                // callback receives a progress state with the analyzing text.
                callback?.updateLoadingState(
                    LoadingView.State(
                        LoadingView.ViewState.PROGRESS,
                        getString(R.string.ixrerex_analyzing_biometric)
                    )
                )
            }
            else -> {}
        }
    }

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.ixrerex_fragment_face_retry, container, false).apply {
            retryTitle = findViewById(R.id.tv_face_retry_title)
            retryImageView = findViewById(R.id.iv_face_retry_image)
            retryButton = findViewById<MaterialButton>(R.id.btn_face_retry)?.apply {
                setOnClickListener {
                    // When savedState holds no reason, the click returns before the button or
                    // scanState changes.
                    val reason = ixrerexViewModel.savedState["currentRetryData"] as IxrerexRetryReason? ?: return@setOnClickListener
                    showLoading(retryButton)
                    // The state is captured before any change so that the catch block can put it
                    // back. The comparison at the revert skips the write when the state is still
                    // the same.
                    val previousState = ixrerexViewModel.scanState.value
                    try {
                        val scanPart = ixrerexViewModel.currentScanPart()
                        if (scanPart != null) {
                            // The screen state is switched before retry() is called. If retry
                            // throws, the exception is logged, the screen state is reverted and
                            // the button is reset.
                            ixrerexViewModel.scanState.value = if (scanPart.scanMode == IxrerexScanMode.FACE_JALLELOR) {
                                ScreenState.SCAN_JALLELOR
                            } else {
                                ScreenState.SCAN
                            }
                            // retry() runs only when a current scan part exists. A null scan part
                            // resets the button.
                            scanPart.retry(reason)
                        } else {
                            hideLoadingAndShowText(retryButton, R.string.ixrerex_button_retry)
                        }
                    } catch (e: Exception) {
                        Log.d("Retry reason not valid: $reason")
                        if (ixrerexViewModel.scanState.value != previousState) ixrerexViewModel.scanState.value = previousState
                        hideLoadingAndShowText(retryButton, R.string.ixrerex_button_retry)
                    }
                }
                // The button is made visible only when the layout contains it, because this block
                // runs only on a non-null findViewById result.
                visibility = View.VISIBLE
            }
            // The tips are filled during inflation, after retryTitle and retryImageView have been
            // assigned above. populateTipsContainer writes through those fields, so the finds must
            // come first.
            findViewById<LinearLayoutCompat>(R.id.face_retry_tips_container)?.let { tipsContainer ->
                populateTipsContainer(tipsContainer, inflater)
            }
        }

    /**
     * The bullet text is built by concatenation rather than from a string resource, which is why
     * the lint check is suppressed.
     */
    @SuppressLint("SetTextI18n")
    private fun populateTipsContainer(tipsContainer: ViewGroup, inflater: LayoutInflater) {
        // With no stored reason, the title, image and tips stay as the layout defines them.
        val reason = ixrerexViewModel.savedState["currentRetryData"] as IxrerexRetryReason? ?: return
        val currentScanPart = ixrerexViewModel.currentScanPart()
        // A null scan part takes the non-jalleLor path, so the reason code is treated as a face
        // code.
        val retryData = if (currentScanPart?.scanMode == IxrerexScanMode.FACE_JALLELOR) {
            getUiDataForJallelorRetryReason(reason)
        } else {
            getUiDataForFaceRetryCode(reason.code)
        }
        // with exposes the title, bullets and imageRes of the chosen data.
        with(retryData) {
            retryTitle?.text = title
            retryImageView?.let {
                it.setImageResource(imageRes)
                // The image's content description reuses the title, so it is read out with the
                // same text.
                it.contentDescription = title
            }
            // Each tip becomes a newly inflated row. The rows are appended in list order after any
            // children the container already holds.
            bullets.forEach { bulletPointText ->
                val item = inflater.inflate(R.layout.ixrerex_fragment_bullet_point_item, tipsContainer, false)
                // The !! requires the item layout to contain tv_bullet_point. For example, the tip
                // "Hold still" becomes "• Hold still".
                item.findViewById<AppCompatTextView>(R.id.tv_bullet_point)!!.text = "\u2022 $bulletPointText"
                tipsContainer.addView(item)
            }
        }
    }

    /**
     * Codes 3002 through 3008 each have their own title, tips and image. Any other code gets the
     * generic title with the lighting, angle and center tips. For example, 3004 yields the
     * too-dark title, two tips and the dark image.
     */
    private fun getUiDataForFaceRetryCode(reasonCode: Int): RetryUiData =
        when (reasonCode) {
            3002 -> RetryUiData(
                title = getString(R.string.ixrerex_face_reject_title_too_much_movement),
                bullets = listOf(
                    getString(R.string.ixrerex_face_help_too_much_movement),
                    getString(R.string.ixrerex_face_help_generic_angle),
                    getString(R.string.ixrerex_face_help_generic_center)
                ),
                imageRes = R.drawable.ixrerex_ic_face_reject_movement
            )
            3003 -> RetryUiData(
                title = getString(R.string.ixrerex_face_reject_title_too_bright),
                bullets = listOf(
                    getString(R.string.ixrerex_face_help_too_bright),
                    getString(R.string.ixrerex_face_help_lighting)
                ),
                imageRes = R.drawable.ixrerex_ic_face_reject_lighting
            )
            3004 -> RetryUiData(
                title = getString(R.string.ixrerex_face_reject_title_too_dark),
                bullets = listOf(
                    getString(R.string.ixrerex_face_help_too_dark),
                    getString(R.string.ixrerex_face_help_lighting)
                ),
                imageRes = R.drawable.ixrerex_ic_face_reject_dark
            )
            // 3005, 3006 and 3008 share the sunglasses image but have different titles and first
            // tips.
            3005 -> RetryUiData(
                title = getString(R.string.ixrerex_face_reject_title_eyes_closed),
                bullets = listOf(
                    getString(R.string.ixrerex_face_help_eyes_closed),
                    getString(R.string.ixrerex_face_help_lighting)
                ),
                imageRes = R.drawable.ixrerex_ic_face_reject_sunglasses
            )
            3006 -> RetryUiData(
                title = getString(R.string.ixrerex_face_reject_title_obscured_face),
                bullets = listOf(
                    getString(R.string.ixrerex_face_help_obscured_face),
                    getString(R.string.ixrerex_face_help_generic_angle),
                    getString(R.string.ixrerex_face_help_generic_center)
                ),
                imageRes = R.drawable.ixrerex_ic_face_reject_sunglasses
            )
            3007 -> RetryUiData(
                title = getString(R.string.ixrerex_face_reject_title_multiple_people),
                bullets = listOf(
                    getString(R.string.ixrerex_face_help_multiple_people),
                    getString(R.string.ixrerex_face_help_generic_angle),
                    getString(R.string.ixrerex_face_help_generic_center)
                ),
                imageRes = R.drawable.ixrerex_ic_face_reject_multiple
            )
            3008 -> RetryUiData(
                title = getString(R.string.ixrerex_face_reject_title_sunglasses),
                bullets = listOf(
                    getString(R.string.ixrerex_face_help_sunglasses),
                    getString(R.string.ixrerex_face_help_generic_angle),
                    getString(R.string.ixrerex_face_help_generic_center)
                ),
                imageRes = R.drawable.ixrerex_ic_face_reject_sunglasses
            )
            else -> RetryUiData(
                title = getString(R.string.ixrerex_face_reject_title_generic),
                bullets = listOf(
                    getString(R.string.ixrerex_face_help_lighting),
                    getString(R.string.ixrerex_face_help_generic_angle),
                    getString(R.string.ixrerex_face_help_generic_center)
                ),
                imageRes = R.drawable.ixrerex_ic_reject_face_general
            )
        }

    /**
     * Known codes reuse the face content through the mapping below. For example, 103 maps to 3004,
     * so a code of 103 shows exactly the too-dark content.
     */
    private fun getUiDataForJallelorRetryReason(retryReason: IxrerexRetryReason): RetryUiData {
        // Resetting the button text is a side effect of building the jalleLor content, so it happens
        // on every layout inflation.
        hideLoadingAndShowText(retryButton, R.string.ixrerex_button_retry)
        val mappedReason = mapJallelorRetryCodeToFaceRetryReasonOrNull(retryReason.code)
        // Unmapped jalleLor codes show the reason's own message as the single tip under the generic
        // title.
        return if (mappedReason != null) {
            getUiDataForFaceRetryCode(mappedReason)
        } else {
            RetryUiData(
                title = getString(R.string.ixrerex_face_reject_title_generic),
                bullets = listOf(retryReason.message),
                imageRes = R.drawable.ixrerex_ic_reject_face_general
            )
        }
    }

    /**
     * Translates an jalleLor code into the face code space, or returns null when there is no
     * counterpart. For example, 101 becomes 3002 and reuses the movement content. 100 and 2 become
     * 3001, which has no branch of its own and falls to the generic content.
     */
    private fun mapJallelorRetryCodeToFaceRetryReasonOrNull(retryReasonCode: Int): Int? {
        // Any code not listed, such as 104 or 0, returns null. A null result sends the caller to
        // the message-based content.
        return when (retryReasonCode) {
            100, 2 -> 3001
            101 -> 3002
            102 -> 3003
            103 -> 3004
            105 -> 3005
            109 -> 3006
            112 -> 3007
            108 -> 3008
            else -> null
        }
    }

    companion object {
        const val _pnsPageId = "KyohZyUmJSwjZys2LiQ5JTsmIWs6HELIOSICokZgMtKioBLTE+MAkhKSIhLCEn"
    }

    /**
     * On phones the fragment asks for portrait. On tablets it returns null instead of an
     * orientation constant.
     */
    override val requestedOrientation: Int?
        get() {
            return if (!isTabletDevice()) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                null
            }
        }

    /**
     * The observer is removed explicitly and the view references are dropped, so the fragment
     * keeps nothing from the destroyed view. A later inflation assigns the references again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ixrerexViewModel.scanStep.removeObserver(scanStepObserver)
        retryTitle = null
        retryImageView = null
        retryButton = null
    }

    /**
     * This runs each time the fragment starts again. It puts the button back to its retry text, so
     * a loading state left by an earlier click is replaced when the screen returns.
     */
    override fun onStart() {
        super.onStart()
        hideLoadingAndShowText(retryButton, R.string.ixrerex_button_retry)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        // The check holds only for a view recreated from saved state whose last step was
        // IMAGE_TAKEN. Calling the observer directly sets the progress state now, before LiveData
        // would deliver the value once the owner is started. The !! follows a comparison that
        // already proved the value is IMAGE_TAKEN.
        if (savedInstanceState != null && ixrerexViewModel.scanStep.value == IxrerexScanStep.IMAGE_TAKEN) {
            // Restore the analyzing state after the view is recreated
            scanStepObserver.onChanged(ixrerexViewModel.scanStep.value!!)
        }
    }

    private fun initObservers() {
        // The observer is bound to viewLifecycleOwner, so each new view gets its own registration,
        // and no step reaches the observer while the view is below the started state.
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, scanStepObserver)
    }

}
