/*
 * Package-internal helpers: one forwards view-created dispatch to the controller's fragment
 * manager, the other writes arguments straight into the fragment's field.
 */
@file:JvmName("FragmentControllerExtensionsKt")

package androidx.fragment.app

import android.os.Bundle

internal fun FragmentController.dispatchViewCreated() {
    supportFragmentManager.dispatchViewCreated()
}

/**
 * 绕过 [Fragment.setArguments] 的安全检查，直接设置 fragment arguments
 *
 * 正常情况下请使用 [Fragment.setArguments]
 */
internal fun Fragment.setArgumentsNotSafe(arguments: Bundle?) {
    mArguments = arguments
}
