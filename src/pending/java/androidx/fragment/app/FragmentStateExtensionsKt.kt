/*
 * Removes scene arguments from a saved-state bundle when they duplicate the first saved fragment's
 * arguments, and rebuilds them later from those arguments. The remove step leaves a flag behind.
 * The restore step acts only when that flag is set and the scene-argument entries are absent. The
 * two steps are therefore meant to run on the same bundle in that order.
 */
@file:JvmName("FragmentStateExtensionsKt")

package androidx.fragment.app

import android.os.Bundle
import android.os.Parcelable

private const val FLAG_USE_FRAGMENT_ARGUMENTS_AS_SCENE_ARGUMENTS_TAG =
    "scene:support:use_fragment_arguments_as_scene_arguments_flag"

internal fun Bundle.tryToRemoveDuplicateSceneArguments() {
    if (getBoolean("bd-scene-nav:scene_argument_has", false)) {
        val fragmentManagerState =
            getParcelable<Parcelable?>("scene:support:fragments") ?: return
        val arguments = if (fragmentManagerState is FragmentManagerState) {
            // Only the first saved fragment state is compared; if the list or its arguments are
            // null, nothing is removed.
            fragmentManagerState.mSavedState?.get(0)?.mArguments
        } else null

        // 只有当 scene argument 与 fragment argument 相同时才移除，否则保留
        if (arguments != null && arguments == getBundle("bd-scene-nav:scene_argument")) {
            remove("bd-scene-nav:scene_argument_has")
            remove("bd-scene-nav:scene_argument")
            putBoolean(FLAG_USE_FRAGMENT_ARGUMENTS_AS_SCENE_ARGUMENTS_TAG, true)
        }
    }
}

internal fun Bundle.tryToRestoreSceneArguments() {
    if (!getBoolean("bd-scene-nav:scene_argument_has", false)) {
        // The run block gives return@run a target, so a missing fragments entry ends only this
        // block and does not return from the function.
        run {
            if (getBoolean(FLAG_USE_FRAGMENT_ARGUMENTS_AS_SCENE_ARGUMENTS_TAG, false)) {
                val fragmentManagerState =
                    getParcelable<Parcelable?>("scene:support:fragments")
                        ?: return@run
                val arguments = if (fragmentManagerState is FragmentManagerState) {
                    fragmentManagerState.mSavedState?.get(0)?.mArguments
                } else null
                if (arguments != null) {
                    putBoolean("bd-scene-nav:scene_argument_has", true)
                    putBundle("bd-scene-nav:scene_argument", arguments)
                }
            }
        }
    }
}
