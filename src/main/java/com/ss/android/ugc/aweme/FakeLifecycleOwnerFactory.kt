/*
 * A function object that builds a new FakeLifecycleOwner on every call.
 */
package com.ss.android.ugc.aweme

internal object FakeLifecycleOwnerFactory : () -> FakeLifecycleOwner {
    override fun invoke(): FakeLifecycleOwner {
        return FakeLifecycleOwner()
    }
}
