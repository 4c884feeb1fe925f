package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A page of the verification flow's default UI: its view is the one [createLayout] builds. */
abstract class BaseFragment : Fragment() {
    abstract fun createLayout(inflater: LayoutInflater, group: ViewGroup?): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createLayout(inflater, container)
}
