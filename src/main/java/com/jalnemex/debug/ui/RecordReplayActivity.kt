/*
 * Pulls server-recorded test cases, replays each through SandboxTestManager.mockVerify, and lists
 * the expected response next to the real one on a debug screen. The mutable list testCaseData is
 * the shared state. Pulling replaces it, the clear buttons either empty it or wipe its results,
 * and batch or single-row execution fills in results. Every change ends in notifyDataChanged,
 * which re-sorts the list, redraws the inner adapter and refreshes the total/fail counter, so it
 * must follow each mutation. Network callbacks switch back to the UI thread before touching the
 * list.
 */
package com.jalnemex.debug.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.jalnemex.debug.R
import com.jalnemex.debug.SandboxTestManager
import com.jalnemex.debug.net.NetCallback
import com.jalnemex.debug.net.SandboxResponse
import com.jalnemex.debug.net.ServerTestCase
import com.bytedance.i18n.magellan.mux_business.toast.showToast

import ttk.adapter.TtkAdapter
import app.bridge.ChannelType

class RecordReplayActivity : AppCompatActivity() {

    companion object {
        const val _pnsPageId = "KyohZyAhKjBiLSoxPSJiPCZ9GiHELIOSAvJj03GiA8JS4qCSY4IDk6PDw="
    }


    /**
     * Single source of rows: the inner adapter reads it directly by position, so its order after
     * sorting is the order shown.
     */
    internal val testCaseData = ArrayList<TestCaseData>()

    private val adapter = TestCaseListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sandbox_activity_test_case)
        init()
    }

    /**
     * Runs every case one after another on the click handler's thread, then redraws and uploads
     * the whole list with its fresh results.
     */
    private fun batchTest() {
        testCaseData.forEach {
            it.executeTestCase()
        }
        notifyDataChanged()
        SandboxTestManager.uploadTestResult(testCaseData)
    }

    private fun init() {
        // Read once at creation, so later changes to these flags are not reflected until the
        // screen is recreated.
        findViewById<TextView>(R.id.tv_base_info)!!.text = ("appVersion:" + SandboxTestManager.getAPPInfo().appVersion + " orbuVersion:" + TtkAdapter.getVersion() + "\n" +
                " enableCollect:" + SandboxTestManager.enableCollect() + " enableLog:" + SandboxTestManager.enableLog())
        findViewById<Button>(R.id.btn_pull_case)!!.setOnClickListener {
            pullTestCase()
        }
        findViewById<Button>(R.id.btn_clear_case)!!.setOnClickListener {
            testCaseData.clear()
            notifyDataChanged()
        }
        findViewById<Button>(R.id.btn_clear_test_result)!!.setOnClickListener {
            // Keeps the pulled cases but resets them to the not-executed state, so the fail count
            // drops to zero.
            testCaseData.forEach {
                it.testResult = null
            }
            notifyDataChanged()
        }
        findViewById<Button>(R.id.btn_batch_test)!!.setOnClickListener {
            batchTest()
        }
        findViewById<ListView>(R.id.list_test_case)!!.adapter = adapter
    }


    internal fun notifyDataChanged() {
        // Sorting is skipped for zero or one row; otherwise codes [2, null, 0, -1] end up as
        // [null, -1, 0, 2], since compareValues puts null before any value.
        if (testCaseData.size > 1) {
            // Not executed cases (null result) come first, then by result code
            testCaseData.sortWith(Comparator { o1, o2 ->
                compareValues(o1.testResult?.code, o2.testResult?.code)
            })
        }
        // Must come after the sort so getView's positions match the new order.
        adapter.notifyDataSetChanged()
        refreshReplayInfo()
    }

    private fun pullTestCase() {
        val items = arrayListOf<BottomListDialog.ItemData>()
        // A null channel stands for all channels
        items.add(ChannelDialogItemData(null))
        ChannelType.values().forEach {
            items.add(ChannelDialogItemData(it.name))
        }

        // The dialog is shown only after building an "ALL" item plus one item per ChannelType
        // name; the request is sent when the user picks one.
        BottomListDialog(this, items, "Select channel") { data ->
            val channel = (data as ChannelDialogItemData).getChannelName()
            // Taken as typed, possibly empty, at the moment of selection.
            val appVersion = findViewById<EditText>(R.id.et_target_app_version)!!.text.toString()
            SandboxTestManager.pullTestCase(object : NetCallback<List<ServerTestCase>> {
                override fun onSuccess(data: List<ServerTestCase>) {
                    // The list and adapter are only touched on the UI thread, so the callback
                    // posts its work there.
                    runOnUiThread {
                        showToast(this@RecordReplayActivity, "pull test case success")
                        // Replaces rather than merges, and every new row starts with a null
                        // result, i.e. not executed.
                        testCaseData.clear()
                        data?.forEach {
                            testCaseData.add(
                                TestCaseData(
                                    it, null
                                )
                            )
                        }
                        notifyDataChanged()
                    }

                }

                override fun onFail(code: Int, message: String?, throwable: Throwable?) {
                    runOnUiThread {
                        showToast(this@RecordReplayActivity, "pull test case fail:$code $message")
                    }
                }
            }, channel, appVersion = appVersion)
            // Shown right after the request is issued, before either callback fires; a null
            // channel prints as "null".
            showToast(this, "pull [$channel] test case , wait ~")
        }.show()
    }

    private fun refreshReplayInfo() {
        val totalCase = testCaseData.size
        // Not-executed rows are left out: with results null, 0 and 3 this gives total 3, fail 1.
        val failCase = testCaseData.filter { it.testResult != null && it.testResult?.code != 0 }.size
        findViewById<TextView>(R.id.tv_replay_info)!!.text = "case total count:$totalCase  fail count:$failCase"
    }

    private fun toFormatText(response: SandboxResponse): String {
        return "code:${response.statusCode} msg:${response.reason}"
    }


    inner class TestCaseListAdapter : BaseAdapter() {


        override fun getCount(): Int {
            return testCaseData.size
        }


        override fun getItem(position: Int): TestCaseData {
            return testCaseData[position]
        }

        override fun getItemId(position: Int): Long {
            return 1
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            val view = LayoutInflater.from(this@RecordReplayActivity).inflate(R.layout.sandbox_item_test_case, null)

            val dfidView = view.findViewById<TextView>(R.id.tv_dfid)!!
            val channelView = view.findViewById<TextView>(R.id.tv_channel)!!
            val expectResultView = view.findViewById<TextView>(R.id.tv_expect_result)!!
            val realResultView = view.findViewById<TextView>(R.id.tv_real_result)!!

            val data = getItem(position)

            dfidView.text = "dfid: ${data.serverTestCase.dataflowId}"
            channelView.text = "channel: ${data.serverTestCase.channel}"


            expectResultView.text = ("expect result: " + this@RecordReplayActivity.toFormatText(data.serverTestCase.responsePayload))

            // Four states: null result is gray, code 0 is green, a nonzero code with no real
            // response (the mock itself failed) is magenta, and any other nonzero code is red.
            if (data.testResult == null) {
                realResultView.text = "real result: not executed"
                realResultView.setTextColor(Color.GRAY)
            } else if (data.testResult?.code == 0) {
                realResultView.text = ("real result: ${data.testResult?.realResponse?.let { toFormatText(it) }}")
                realResultView.setTextColor(Color.GREEN)
            } else if (data.testResult?.realResponse == null) {
                realResultView.text = ("mock failed , sandbox not executed: errorCode=${data.testResult?.code} msg=${data.testResult?.message}")
                realResultView.setTextColor(Color.MAGENTA)
            } else {
                realResultView.text = ("real result: ${data.testResult?.realResponse?.let { toFormatText(it) }}")
                realResultView.setTextColor(Color.RED)
            }

            // Re-runs only this case; the following sort may move the row to a new position.
            view.setOnClickListener {
                data.executeTestCase()
                notifyDataChanged()
            }

            return view
        }

    }


    data class TestCaseData(
        val serverTestCase: ServerTestCase,
        var testResult: SandboxTestManager.MockResult?
    ) {
        fun executeTestCase() {
            // Overwrites any previous result; the adapter's colour is chosen from this value on
            // the next redraw.
            testResult = SandboxTestManager.mockVerify(serverTestCase)
        }
    }


    data class ChannelDialogItemData(val name: String?) : BottomListDialog.ItemData {
        override fun name(): String {
            // The display label only; getChannelName still returns the raw null so the pull
            // request covers all channels.
            return name ?: "ALL"
        }

        fun getChannelName(): String? {
            return name
        }
    }
}
