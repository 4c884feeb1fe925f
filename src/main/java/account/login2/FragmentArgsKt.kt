/*
 * Helpers that give a Fragment a non-null argument Bundle, merge Activity intent extras into it,
 * and cap two button types at ten lines.
 */
package account.login2

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.button.MuxButton

/**
 * 保证 args 不为空
 */
fun Fragment.ensureArguments(): Bundle {
    // The new Bundle is stored back into arguments, so later calls return that same instance
    // instead of making another one.
    return arguments ?: Bundle().also {
        arguments = it
    }
}

/**
 * 把当前 activity 的 extra put 到 fragmentArguments
 */
fun <T: Fragment> T.putActivityExtras(activity: Activity): T {
    // putAll overwrites keys already in the arguments; an Activity with no intent or no extras
    // leaves them unchanged.
    ensureArguments().apply {
        activity.intent?.extras?.let {
            putAll(it)
        }
    }
    return this
}

// 限制最大显示行数
fun M4BButton.limitMaxLines() {
    maxLines = 10
}

// 限制最大显示行数
fun MuxButton.limitMaxLines() {
    maxLines = 10
}
