/*
 * Benchmarks SandboxTestManager.mockVerify. It parses a JSON test case from an edit text, runs it
 * the requested number of times, and shows the average and the 50th, 90th and 99th percentile
 * costs. Each run is also listed through TestResultAdapter. testResultList is shared state: the
 * click handler rebuilds it, and the adapter reads it after notifyDataSetChanged. Most lifecycle
 * callbacks report to LifecycleTracker before calling super; onStop calls super after reporting
 * and then may dispatch a pre-draw.
 */
package com.jalnemex.debug.ui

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
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.jalnemex.debug.R
import com.jalnemex.debug.SandboxTestManager
import com.jalnemex.debug.gson
import com.jalnemex.debug.logD
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import com.jalnemex.debug.net.ServerTestCase
import sl.LifecycleTracker
import java.util.Locale

class TestCostActivity : AppCompatActivity() {
    private val testResultList = ArrayList<SandboxTestManager.MockResult>()
    private val adapter = TestResultAdapter()

    /**
     * Expects an ascending list. It takes the element at floor(size * percent): with size 10, 0.5
     * gives index 5, and both 0.9 and 0.99 give index 9. An empty list throws
     * IndexOutOfBoundsException.
     */
    private fun getPercentValue(numbers: List<Double>, percent: Double): Double {
        val list = numbers.toList()
        val index = (list.size * percent).toInt()
        return list[index]
    }

    private fun init() {
        findViewById<EditText>(R.id.et_direct_payload)!!.setText(
            """{
    "id": 0,
    "channel": "SYSTEM_API",
    "request_payload": "{\"description\":\"systemapi\",\"metadata\":{\"x-tt-dataflow-id\":\"1476399105\"},\"payload\":\"{\\\"className\\\":\\\"android/content/ClipboardManager\\\",\\\"methodName\\\":\\\"setPrimaryClip(Landroid/content/ClipData;)V\\\",\\\"params\\\":{}}\"}",
    "response_payload":
    {
        "status_code": 0,
        "reason": ""
    },
    "dataflow_id": "58001001"
}"""
        )
        findViewById<Button>(R.id.btn_execute)!!.setOnClickListener {
            val payload = findViewById<EditText>(R.id.et_direct_payload)!!.text.toString()
            try {
                val serverTestCase = gson.fromJson(payload, ServerTestCase::class.java)
                // Non-numeric input throws NumberFormatException, which the catch below turns into
                // a toast. A count of 0 or less runs nothing; getPercentValue then throws on the
                // empty list, which also ends in the toast.
                val testCount = findViewById<EditText>(R.id.et_execute_count)!!.text.toString().toInt()
                logD("Sandbox_Test", "start test>> testCount:$testCount serverTestCase:$serverTestCase")

                // Clearing first keeps only this run's results in the shared list.
                testResultList.clear()
                for (item in 0 until testCount) {
                    testResultList.add(SandboxTestManager.mockVerify(serverTestCase))
                }

                // sortBy places null costTime first, and the loop below maps null to 0.0, so
                // arrayList stays ascending for getPercentValue.
                testResultList.sortBy { it.costTime }

                //avg
                val average = testResultList.fold(0.0) { acc, item ->
                    acc + (item.costTime?.toDouble() ?: 0.0)
                } / testCount
                //Percentile
                val arrayList = ArrayList<Double>()
                testResultList.forEach {
                    arrayList.add(it.costTime?.toDouble() ?: 0.0)
                }
                findViewById<TextView>(R.id.tv_test_result)!!.text =
                    "test count:${testCount} average cost:${average.to4DecimalPlaces()} ms\n" +
                            "pct50:${getPercentValue(arrayList, 0.5).to4DecimalPlaces()} ms" +
                            " pct90:${getPercentValue(arrayList, 0.9).to4DecimalPlaces()} ms" +
                            " pct99:${getPercentValue(arrayList, 0.99).to4DecimalPlaces()} ms"

                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
                showToast(this, "parse error:${e.message}")
            }
        }

        findViewById<ListView>(R.id.list_test_result)!!.adapter = adapter
    }

    inner class TestResultAdapter : BaseAdapter() {

        override fun getCount() = testResultList.size

        override fun getItem(position: Int) = testResultList[position]

        override fun getItemId(position: Int): Long {
            return 1L
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Each row is numbered from 1, and a missing realResponse shows its status code as
            // "null".
            val inflate = LayoutInflater.from(this@TestCostActivity).inflate(R.layout.sandbox_item_text, null)

            inflate.findViewById<TextView>(R.id.tv_text)!!.text =
                "[${position + 1}] cost:${getItem(position).costTime}ms  return code:${getItem(position).realResponse?.statusCode}"

            return inflate
        }
    }

    private fun Double.to4DecimalPlaces(): Double {
        return String.format(Locale.US, "%.4f", this).toDouble()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sandbox_activity_test_cost)
        init()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // Runs only when EnterTransitionCrashOptimizer has a context, and any Throwable from the
        // pre-draw dispatch is ignored.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (th: Throwable) {
            }
        }
    }

    companion object {
        const val _pnsPageId: String =
            "KyohZyAhKjBiLSoxPSJiPCZ9HELIOSHCA/PQw8OzENKjs6Piw4MA=="
    }
}
