/*
 * Contract for reading a sandbox option's level, enabled flag and status string, setting its rule
 * hash, and resetting it.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.api

interface IPnSSandboxOptApi {

    fun getOptLevel(): Int

    fun isOptEnabled(): Boolean

    fun getOptStatus() : String

    fun setRuleHash(ruleHash: String)

    fun reset()

}
