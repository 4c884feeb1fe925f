/*
 * Fragment whose view is just the blank layout, inflated from the given container without
 * attaching it.
 */
package com.ixrerex.defaultui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixrerex.defaultui.R

class BlankFragment : BaseFragment() {

	companion object {
		const val _pnsPageId = "KyohZyUmJSwjZys2LiQ5JTsmIWHELIOSs6ICokZgcgKCE4DjctLiI2JjE="
	}

	/**
	 * Passing false leaves attaching the returned view to the fragment host.
	 */
	override fun createLayout(inflater: LayoutInflater, group: ViewGroup?): View? {
		return inflater.inflate(R.layout.ixrerex_fragment_blank, group, false)
	}
}
