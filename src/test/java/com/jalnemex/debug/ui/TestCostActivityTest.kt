/*
 * Opens the test cost screen from the entry screen's button, by handing the captured intent to a
 * new Robolectric activity. It then replays a case three times and checks the summary format and
 * the number of list rows. Finally it shows that a non-numeric count leaves the summary unchanged.
 */
package com.jalnemex.debug.ui

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.jalnemex.debug.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The test cost screen, from the sandbox entry: a test case replayed a given number of times, and its costs. */
@RunWith(RobolectricTestRunner::class)
class TestCostActivityTest {

    @Test
    fun theEntryOpensItAndItReplaysTheCaseAsOftenAsAskedAndReportsTheCosts() {
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        entry.findViewById<Button>(R.id.btn_test_cost)!!.performClick()
        // The captured intent is reused as it is, so the screen receives whatever the entry put
        // into it.
        val intent = shadowOf(entry).nextStartedActivity
        assertEquals(TestCostActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(TestCostActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.et_execute_count)!!.setText("3")
        activity.findViewById<Button>(R.id.btn_execute)!!.performClick()
        val result = activity.findViewById<TextView>(R.id.tv_test_result)!!.text.toString()
        // Accepts a possible minus sign and requires a decimal point, so the format is checked
        // without fixing the timing values.
        val number = "-?\\d+\\.\\d+"
        // The actual text is passed as the message, so a mismatch prints it.
        assertTrue(result, Regex("test count:3 average cost:$number ms\npct50:$number ms pct90:$number ms pct99:$number ms").matches(result))
        // One list row per replay: three for a count of "3".
        assertEquals(3, activity.findViewById<ListView>(R.id.list_test_result)!!.adapter.count)

        activity.findViewById<EditText>(R.id.et_execute_count)!!.setText("many")
        activity.findViewById<Button>(R.id.btn_execute)!!.performClick()
        // Idling runs any posted work first, so equality with the earlier text shows that "many"
        // started no replay.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(result, activity.findViewById<TextView>(R.id.tv_test_result)!!.text.toString())
    }
}
