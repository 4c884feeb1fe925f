package ruleengine.config

import com.google.gson.JsonObject

/**
 * Every field is nullable and defaults to null, so an empty settings object is valid and callers
 * must handle each part being absent.
 */
data class RuleEngineSettings(
    /** 规则引擎配置 */
    val ruleEngineConfig: RuleEngineConfig? = null,
    /** 策略配置 */
    val strategyConfig: JsonObject? = null,
    /** 新架构常量池 Asset 文件 */
    val newArchConstPoolAssetFile: String? = null,
    /** 新架构常量池 Asset 文件版本 */
    val newArchConstPoolAssetVersion: String? = null,
    /** The domain name list archive (an asset path), and the folder it is unpacked to. */
    val domainConfigZipFilePath: String? = null,
    val domainConfigZipUnzippedFilePath: String? = null,
)
