/*
 * Gathers URL helpers on a companion object that implements the interface, so callers use them as
 * IUriUtils.method. Most methods forward to UrlParser or HostUtils, while the single-key query
 * lookup uses Android's Uri.
 */
package com.bytedance.ugc.www.util.uri

import android.net.Uri
import t61.UrlParser
import w51.HostUtils

interface IUriUtils {
    companion object : IUriUtils {
        fun getPathSegments(url: String?): List<String> {
            return UrlParser.getPathSegments(url)
        }

        fun getQueryParameter(url: String?, paramKey: String): String? {
            // A null or empty url returns null without parsing. Otherwise Uri returns the first
            // decoded value for paramKey, or null if that key is absent.
            if (!url.isNullOrEmpty()) {
                return Uri.parse(url).getQueryParameter(paramKey)
            }
            return null
        }

        fun getQueryParameters(url: String?): Map<String, String> {
            return UrlParser.getQueryParameters(url)
        }

        fun match(url: String?, pattern: String?): Boolean {
            return UrlParser.match(url, pattern)
        }

        fun parseUriHost(uriString: String): String? {
            return HostUtils.parseUriHost(uriString)
        }

        fun verifyHost(url: String?, validHost: String): Boolean {
            return HostUtils.verifyHost(url, validHost)
        }
    }
}
