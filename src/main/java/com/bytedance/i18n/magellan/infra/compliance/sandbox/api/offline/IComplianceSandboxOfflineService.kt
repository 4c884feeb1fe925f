/*
 * Contract through which callers pass a new offline status string to the compliance sandbox.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.api.offline

interface IComplianceSandboxOfflineService {

    /**
     * 更新离线相关逻辑状态
     */
    fun updateOrbuStatus(curOrbuStatus: String)

}
