package com.bytedance.i18n.magellan.infra.utillib.acitivty

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

private val resultKeys = AtomicInteger()

/**
 * Starts [intent] for a result through the activity's result registry, so the answer reaches
 * [onResult] (the request code, the result code and the data) without the activity overriding
 * onActivityResult. An activity that can't start it (no handler, or it is finishing) answers at
 * once with RESULT_CANCELED and no data.
 */
fun FragmentActivity.startForResultSafely(
    intent: Intent,
    requestCode: Int,
    options: Bundle?,
    onResult: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit
) {
    val key = "startForResultSafely#${resultKeys.incrementAndGet()}"
    var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
    launcher = activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult()) { result ->
        launcher?.unregister()
        onResult(requestCode, result.resultCode, result.data)
    }
    // The contract starts the activity with the options bundle it finds in this extra.
    options?.let { intent.putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, it) }
    try {
        launcher.launch(intent)
    } catch (e: Exception) {
        launcher.unregister()
        onResult(requestCode, android.app.Activity.RESULT_CANCELED, null)
    }
}
