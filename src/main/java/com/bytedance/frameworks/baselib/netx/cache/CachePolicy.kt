/*
 * Declares an interface with no members except an empty companion object.
 */
package com.bytedance.frameworks.baselib.netx.cache

interface CachePolicy {
    companion object

}
