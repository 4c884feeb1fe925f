package com.ixrerex.defaultui.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.google.android.material.button.MaterialButton

/** A page of the verification flow's default UI: its view is the one [createLayout] builds. */
abstract class BaseFragment : Fragment() {
    /** The host that shows the flow's loading state: the activity, when it is one. */
    interface Callback {
        fun updateLoadingState(state: LoadingView.State)

        /** Starts an activity for the flow (the file picker); its result arrives in [lastActivityResult]. */
        val launcher: ActivityResultLauncher<Intent>?

        /** The result of the last activity that [launcher] started. */
        val lastActivityResult: LiveData<ActivityResult>?
    }

    var callback: Callback? = null
        private set

    /** The orientation the page asks of its activity; null leaves it as it is. */
    open val requestedOrientation: Int? = null

    abstract fun createLayout(inflater: LayoutInflater, group: ViewGroup?): View?

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = activity as? Callback
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createLayout(inflater, container)

    override fun onResume() {
        super.onResume()
        requestedOrientation?.let { activity?.requestedOrientation = it }
    }

    /** A button that waits: disabled, without its text. */
    fun showLoading(button: MaterialButton?) {
        button?.isEnabled = false
        button?.text = ""
    }

    fun hideLoadingAndShowText(button: MaterialButton?, @StringRes text: Int) {
        button?.isEnabled = true
        button?.setText(text)
    }

    fun isTabletDevice(): Boolean = resources.configuration.smallestScreenWidthDp >= 600 ||
        (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
