/*
 * Builds an InputEditTextField with no attributes and follows its counter text as text is set and
 * the length limit changes.
 */
package com.selralin.seller.business.chatting.conversation_detail.view.widget

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The reason box counts what is typed against its limit, and the limit caps new input. */
@RunWith(RobolectricTestRunner::class)
class InputEditTextFieldTest {

    @Test
    fun theCounterFollowsTheTextAndTheLimitCapsIt() {
        val field = InputEditTextField(RuntimeEnvironment.getApplication(), null)
        val box = field.binding.inputContainer
        // The counter is read as the input container's last child.
        val counter = box.getChildAt(box.childCount - 1) as TextView
        // With no text and no limit set, the counter shows 0 against the default of 500.
        assertEquals("0/500", counter.text.toString())

        field.input.setText("late")
        assertEquals("4/500", counter.text.toString())

        // Lowering the limit redraws the counter at once against the text already there, giving
        // 4/6.
        field.maxLength = 6
        assertEquals("4/6", counter.text.toString())
        field.input.setText("delivery")
        // The eight-character word keeps only its first six characters.
        assertEquals("delive", field.input.text.toString())
        assertEquals("6/6", counter.text.toString())
    }
}
