/*
 * Defines a pluggable rule that turns a URL and fetch request into a string.
 */
package com.selralin.seller.business.common_jsb.impl.fetch

public interface CacheKeyStrategy {
    public fun apply(url: String, request: fetch.Request): String

    public companion object
}
