/*
 * Declares an empty class holding only an empty companion object.
 */
package com.ss.android.ugc.aweme

class SceneSafeLifecycleDispatcher {
    companion object
}
