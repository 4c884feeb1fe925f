/*
 * Fragment that relays activity results and permission results to callbacks kept in two maps keyed
 * by requestCode; each callback runs at most once and is removed right after it runs. A separate
 * set of deferred actions is drained inside onCreate, once the fragment exists.
 */
package com.bytedance.assem.arch.core

import android.content.Intent
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import callback.ActivityResultCallback
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AssemContainerBridge : Fragment() {

    companion object

    // key = requestCode
    internal val activityResultCallbacks = SparseArrayCompat<ActivityResultCallback<Int, Int, Intent?, Unit>>()

    //key = requestCode
    internal val permissionCallbacks: SparseArrayCompat<Function1<IntArray, Unit>> = SparseArrayCompat<Function1<IntArray, Unit>>()

    // container bridge fragment creation before task queue
    private val pendingActions: MutableSet<Function0<Unit>> = linkedSetOf()

    /**
     * Runs the queued actions in insertion order, since the set is linked, then empties it so none
     * runs again; the same function instance is held only once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pendingActions.forEach { action -> action.invoke() }
        pendingActions.clear()
    }

    /**
     * If no callback is registered for requestCode nothing happens; otherwise it runs once and is
     * removed, so a later result with the same code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultCallbacks.get(requestCode)?.apply {
            onResult(requestCode, resultCode, data)
            activityResultCallbacks.remove(requestCode)
        }
    }

    /**
     * Same one-shot lookup for permissions: only grantResults reaches the callback, and the
     * permissions array is not passed on.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionCallbacks.get(requestCode)?.apply {
            this(grantResults)
            permissionCallbacks.remove(requestCode)
        }
    }
}
