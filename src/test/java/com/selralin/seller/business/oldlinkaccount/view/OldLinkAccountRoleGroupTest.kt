package com.selralin.seller.business.oldlinkaccount.view

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountNewAccountFragmentOldBinding
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The new-account page (old flow) binds its role group, and the group keeps one enabled role selected. */
@RunWith(RobolectricTestRunner::class)
class OldLinkAccountRoleGroupTest {
    private fun page(): LinkAccountNewAccountFragmentOldBinding {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, R.style.MuxTheme_App_Light)
        val root = LayoutInflater.from(context).inflate(R.layout.link_account_new_account_fragment_old, null, false)
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()
        return LinkAccountNewAccountFragmentOldBinding.bind(root)
    }

    @Test
    fun aRoleWithoutQuotaIsSkippedAndSelectionMoves() {
        val binding = page()
        val group = binding.roleGroup
        val first = binding.firstRoleView
        val second = binding.secondRoleView
        // A fresh role has a quota and is enabled; the first enabled one is selected.
        group.selectFirstEnabled()
        assertTrue(first.isSelected)
        assertEquals(first, group.selectedView)

        first.setQuota(0)
        assertFalse(first.isEnabled)
        group.selectFirstEnabled()
        assertFalse(first.isSelected)
        assertTrue(second.isSelected)
        assertEquals(second, group.selectedView)

        // With no role left enabled, nothing stays selected.
        second.setQuota(0)
        group.selectFirstEnabled()
        assertEquals(null, group.selectedView)
    }
}
