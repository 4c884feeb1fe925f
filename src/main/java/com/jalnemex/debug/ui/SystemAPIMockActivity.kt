package com.jalnemex.debug.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalnemex.debug.databinding.SandboxActivityMockSystemApiBinding

/**
 * The system API mock screen that MockActivity opens: it shows its layout; no code of the app drives
 * its controls.
 */
class SystemAPIMockActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SandboxActivityMockSystemApiBinding.inflate(layoutInflater).root)
    }
}
