/*
 * Do-nothing audit service: recordCall and report discard their arguments and isEnabled returns
 * false; OpenAuditService.getService returns a shared instance of it when the locator supplies
 * nothing.
 */
package com.bytedance.ixnevik.audit.api

import com.bytedance.helios.statichook.api.ExtraInfo
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl
import org.json.JSONObject

@DowngradeImpl
class OpenAuditServiceEmptyStub : com.bytedance.ixnevik.audit.api.OpenAuditService {
    override fun recordCall(id: Int, className: String?, memberName: String?, thisOrClass: Any?, parameters: Array<Any?>?, result: Any?, extraInfo: ExtraInfo, isOriginalCalled: Boolean) {
        // No-op
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun report(categories: JSONObject?, metrics: JSONObject?, extras: JSONObject?) {
        // No-op
    }
}
