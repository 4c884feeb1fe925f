package com.jalnemex.debug.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalnemex.debug.databinding.SandboxActivityMockApp2appBinding

/**
 * The app-to-app mock screen that MockActivity opens: it shows its layout; no code of the app drives
 * its controls.
 */
class App2AppMockActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SandboxActivityMockApp2appBinding.inflate(layoutInflater).root)
    }
}
