/*
 * Declares EnhancedReusePool, an empty class with only an empty companion object.
 */
package com.ss.android.ugc.aweme.cache

class EnhancedReusePool {

    companion object
}
