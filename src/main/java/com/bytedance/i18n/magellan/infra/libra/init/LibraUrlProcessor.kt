/*
 * URL processor for Libra that passes each URL through AppLog.U and then h_2.d().b. It returns
 * null if either step yields null or throws.
 */
package com.bytedance.i18n.magellan.infra.libra.init

import com.bytedance.common.utility.h_2
import com.ss.android.common.applog.AppLog
import libra.UrlProcessor

internal class LibraUrlProcessor : UrlProcessor {
    override fun process(url: String?): String? =
        runCatching { AppLog.U(url, true)?.let { h_2.d().b(it) } }
            .getOrNull()
}
