/*
 * Holds four string lists, filled from the JSON keys paths, headers, queries and cookies, and
 * compares instances by value: equals, hashCode and toString are written by hand over the same
 * four lists. The companion exposes DEFAULT, a fixed instance built in code with three paths, 29
 * header names, 15 query names and 8 cookie names.
 */
package com.ss.android.account.leak

import com.google.gson.annotations.SerializedName

/**
 * Holds the lists of request paths, header names, query names and cookie names, read from config
 * by the SerializedName names.
 */
class LoginAssuranceObject(
    @SerializedName("paths")
    private val paths: List<String>,
    @SerializedName("headers")
    private val headers: List<String>,
    @SerializedName("queries")
    private val queries: List<String>,
    @SerializedName("cookies")
    private val cookies: List<String>,
) {
    /**
     * Returns at the first list that differs; list equality here is element by element and in
     * order, so lists ["a", "b"] and ["b", "a"] are not equal, and string entries compare
     * case-sensitively.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The is check rejects null and other types and smart-casts other, which lets the private
        // lists of the other instance be read below.
        if (other !is LoginAssuranceObject) {
            return false
        }

        if (paths != other.paths) {
            return false
        }
        if (headers != other.headers) {
            return false
        }
        if (queries != other.queries) {
            return false
        }
        if (cookies != other.cookies) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Folds the four list hashes with multiplier 31 in the same order equals checks them,
        // ((h1*31 + h2)*31 + h3)*31 + h4, with Int overflow wrapping silently; equal instances
        // therefore hash alike.
        var result = paths.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + queries.hashCode()
        return 31 * result + cookies.hashCode()
    }

    override fun toString(): String {
        return "LoginAssuranceObject(paths=$paths, headers=$headers, queries=$queries, cookies=$cookies)"
    }


    companion object {

        /**
         * DEFAULT is created once, when the companion is first accessed, and each list keeps the
         * order written here, which matters for equals and hashCode.
         */
        val DEFAULT = LoginAssuranceObject(
            paths = listOf(
                "/passport/app/region/",
                "/passport/app/region_alert/",
                "/passport/app/auth_broadcast/"
            ),
            headers = listOf(
                "User-Agent",
                "Rpc-Persist-Agw-Ug-Country-New",
                "Sdk-Version",
                "X-Vc-Bdturing-Sdk-Version",
                "Tt-Request-Time",
                "tt-ticket-guard-iteration-version",
                "tt-ticket-guard-public-key",
                "tt-ticket-guard-version",
                "tt-ticket-guard-server-data",
                "tt-ticket-guard-client-data",
                "tt-device-guard-client-data",
                "tt-device-guard-iteration-version",
                "X-Ss-Req-Ticket",
                "Traceparent",
                "X-Use-Ppe",
                "X-Tt-Env",
                "X-Ladon",
                "X-Khronos",
                "X-Argus",
                "X-Gorgon",
                "Accept-Encoding",
                "X-Tt-Trace-Id",
                "X-Tt-Request-Tag",
                "X-Tt-Bypass-Dp",
                "X-Tt-Dm-Status",
                "X-Tt-Passport-Csrf-Token",
                "Passport-Sdk-Version",
                "X-Ss-Stub",
                "X-Bd-Kmsv"
            ),
            queries = listOf(
                "device_id",
                "aid",
                "iid",
                "reg_store_region",
                "support_webview",
                "app_id",
                "app_name",
                "melveren_version",
                "sys_region",
                "use_store_region_cookie",
                "carrier_region",
                "version_code",
                "version_name",
                "channel",
                "device_platform"
            ),
            cookies = listOf(
                "passport_csrf_token",
                "cmpl_token",
                "reg-store-region",
                "tt-target-idc-sign",
                "store-country-code-src",
                "tt-target-idc",
                "store-country-code",
                "passport_csrf_token_default",
            )
        )
    }
}
