/*
 * Supplies four network interceptors through getTabs, creating new instances on each call, in a
 * fixed order: test headers, reporting, domain rewrite, identifier URL.
 */
package net.landevex

import com.bytedance.retrofit2.intercept.Interceptor
import app.common.TabLanguageProvider
import app.evrilio.EvriLioReportInterceptor

class InterceptorProvider : TabLanguageProvider {
    override fun getTabs(): List<Interceptor> {
        return listOf(LocalTestHeaderInterceptor(), EvriLioReportInterceptor(), DomainRewriteInterceptor(), TtpIdentifierInterceptor())
    }
}
