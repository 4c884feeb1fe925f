/*
 * Checks how MuxNavBar builds itself from a NavActions. Start actions fill action_container, end
 * actions fill right_container, the center item sets title_text, and withShown(true) shows the
 * divider. A later setNavActions rebuilds the bar from the new actions.
 */
package com.bytedance.i18n.android.magellan.mux.navigation

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.ui.item.TextBuilder
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.magellan.infra.mux.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MuxNavBarTest {
    /**
     * Views are inflated in an AppCompat theme so that theme attributes resolve.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light
    )

    @Test
    fun backActionAndTitleComeFromTheNavActions() {
        var backs = 0
        var saves = 0
        val navBar = MuxNavBar(context)
        navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(ActionBuilder().setIconRes(R.drawable.back).setOnClickListener { backs++ })
                .addEndActions(TextBuilder().setContent("Save").setOnClickListener { saves++ })
                .withCenter(ListItemBuilder().withTitle("Orders"))
                .withShown(true)
        )

        assertEquals("Orders", navBar.findViewById<TextView>(R.id.title_text)!!.text.toString())
        // The icon-based start action is the first child of action_container, rendered as a
        // MuxIconView.
        val start = navBar.findViewById<LinearLayout>(R.id.action_container)!!.getChildAt(0)
        assertTrue(start is MuxIconView)
        start.performClick()
        assertEquals(1, backs)
        // The text end action is rendered as a TextView in right_container with its content as
        // text.
        val end = navBar.findViewById<LinearLayout>(R.id.right_container)!!.getChildAt(0) as TextView
        assertEquals("Save", end.text.toString())
        end.performClick()
        assertEquals(1, saves)
        // The divider is visible because of withShown(true).
        assertEquals(View.VISIBLE, navBar.findViewById<View>(R.id.divider)!!.visibility)

        // A disabled action is shown without a click listener.
        navBar.setNavActions(
            MuxNavBar.NavActions().addStartActions(
                ActionBuilder().setIconRes(R.drawable.back).setEnabled(false).setOnClickListener { backs++ }
            )
        )
        // The second setNavActions replaced the start children, so child 0 is the disabled action;
        // its click does not reach the listener, and backs stays 1.
        navBar.findViewById<LinearLayout>(R.id.action_container)!!.getChildAt(0).performClick()
        assertEquals(1, backs)
    }
}
