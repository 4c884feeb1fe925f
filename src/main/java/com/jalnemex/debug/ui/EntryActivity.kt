/*
 * Shows, once at creation, a text summary of the app under test and the sandbox's version, state
 * and collect and log switches, and routes three buttons to the mock, record/replay and test cost
 * screens.
 */
package com.jalnemex.debug.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalnemex.debug.SandboxTestManager
import com.jalnemex.debug.databinding.SandboxActivityEntryBinding
import ttk.adapter.TtkAdapter

/**
 * The sandbox debug screen's entry (SandboxTestManager.goToEntryActivity): the app and sandbox SDK
 * it tests, and the way to the mock, record/replay and test cost screens.
 */
class EntryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SandboxActivityEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val appInfo = SandboxTestManager.getAPPInfo()
        // The summary is built only in onCreate, so a state or switch that changes while this
        // screen is open is not shown until the activity is created again.
        binding.tvSdkInfo.text = "app: ${appInfo.appName} ${appInfo.appVersion} (${appInfo.appID})\n" +
            "sandbox: ${TtkAdapter.getVersion()} ${TtkAdapter.getState()}\n" +
            "enableCollect: ${SandboxTestManager.enableCollect()} enableLog: ${SandboxTestManager.enableLog()}"
        binding.btnMock.setOnClickListener { SandboxTestManager.goToMockActivity(this) }
        binding.btnRecordReplay.setOnClickListener { SandboxTestManager.goToTestCaseActivity(this) }
        binding.btnTestCost.setOnClickListener { startActivity(Intent(this, TestCostActivity::class.java)) }
    }
}
