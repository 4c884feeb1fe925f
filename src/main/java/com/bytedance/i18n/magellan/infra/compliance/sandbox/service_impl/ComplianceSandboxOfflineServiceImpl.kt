/*
 * Registered service implementation of the offline sandbox interface; status strings passed to it
 * are ignored.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.service_impl

import com.bytedance.i18n.magellan.infra.compliance.sandbox.api.offline.IComplianceSandboxOfflineService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl
class ComplianceSandboxOfflineServiceImpl() : IComplianceSandboxOfflineService {

    override fun updateOrbuStatus(curOrbuStatus: String) {
        // no op
    }

}
