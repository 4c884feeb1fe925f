/*
 * Loads parameter-check rules from gecko resource files and hands them out by btm. findRule starts
 * loading on demand and returns null until the fetch callback marks loading done. The callback
 * reads three files: parser_config.json supplies excluded keywords, default_rule.json supplies a
 * base data object, and rule_parser.json supplies a list of rules whose data is merged onto a copy
 * of that base. The rules map and the keyword list are changed and read under the instance lock,
 * and the state counter controls whether initialize starts.
 */
package com.bytedance.android.bcm.impl.paramcheck

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import chain.ChainIds
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import env.RuntimeEnv
import gecko.GeckoResourceListener
import log.TaskScheduler
import provider.GeckoDependProvider
import report.ResourceTask
import rule.CheckRule
import app.settings.BtmSettings
import java.util.concurrent.atomic.AtomicInteger

/**
 * 管理参数校验规则
 * */
internal class BcmRuleStore {

    /**
     * 0 means not started, 1 is set when initialize claims the start, 2 means no gecko depend was
     * found, and 3 is set by the fetch callback. No code path resets the state to 0, so initialize
     * starts at most once per instance.
     */
    private val state = AtomicInteger(0)
    private val rules: MutableMap<String, CheckRule> = HashMap() // key为btm
    private val excludedKeywords = mutableListOf<String>()

    private val operatorRegex: Regex = Regex("[>=]")

    /**
     * This is a substring test, so a keyword "ab" excludes every btm containing "ab". An empty
     * list excludes nothing. findRule calls it while holding the lock.
     */
    private fun containsExcludedKeyword(btm: String): Boolean {
        return excludedKeywords.any {
            btm.contains(it)
        }
    }

    /**
     * 规则未加载完成或命中排除项时返回null
     **/
    fun findRule(btm: String): CheckRule? {
        // Once loaded, a btm that is not excluded always gets a rule. The lookup tries the primary
        // key, then the fallback key, then the shared empty CheckRule.
        if (state.get() == 3) { // init done
            synchronized(this) {
                if (containsExcludedKeyword(btm)) {
                    return null
                }
                return rules[ChainIds.primaryKey(btm)] ?: rules[ChainIds.fallbackKey(btm)] ?: defaultRule
            }
        }
        // Only the first call can move the state from 0 to 1. While the state is 1 or 2,
        // initialize does nothing and findRule keeps returning null.
        initialize()
        return null
    }

    @WorkerThread
    fun initialize() {
        // The enabled check comes before the compareAndSet. While the config is disabled, the
        // state stays 0, so a later call can still start loading.
        if (BtmSettings.getConfig().getParamsCheckConfig().isEnabled() && state.compareAndSet(0, 1)) {
            TaskScheduler.log("ParamsChecker_RuleStore") { "init BcmRuleStore" }

            // Mode 1, or a runtime env that is not ready, selects the primary provider; otherwise
            // the secondary provider is used.
            val geckoDepend = if (BtmSettings.getConfig().getParamsCheckConfig().getDependConfig().getMode() == 1 || !RuntimeEnv.isReady()) {
                GeckoDependProvider.primary()
            } else {
                GeckoDependProvider.secondary()
            }
            if (null == geckoDepend) {
                TaskScheduler.log("ParamsChecker_RuleStore") { "init Error! No GeckoDepend!" }
                // State 2 makes every later findRule return null without retrying.
                state.set(2)
                return
            }

            try {
                TaskScheduler.log("ParamsChecker_RuleStore") { "fetch gecko resource, depend: $geckoDepend" }
                geckoDepend.fetch(object : GeckoResourceListener {
                    override fun resourceChange(fileMap: MutableMap<String, String>?) {
                        super.resourceChange(fileMap)
                        try {
                            // parser_config.json
                            fileMap?.get("parser_config.json")
                                ?.let { content ->
                                    if (content.isNotEmpty()) {
                                        // Each callback that carries a non-empty
                                        // parser_config.json replaces the whole keyword list. A
                                        // missing or empty file leaves the previous keywords in
                                        // place.
                                        val remoteConfig = gson.fromJson(content, BcmParserConfig::class.java)
                                        synchronized(this@BcmRuleStore) {
                                            excludedKeywords.clear()
                                            excludedKeywords.addAll(remoteConfig.excludes)
                                        }
                                    }
                                }

                            // Parsed once per callback. merge changes its receiver, so each rule
                            // gets its own deepCopy of this object instead of sharing it.
                            val defaultRuleObj = fileMap?.get("default_rule.json")
                                ?.takeIf { it.isNotEmpty() }
                                ?.let { content -> gson.fromJson(content, JsonObject::class.java) }

                            fileMap?.get("rule_parser.json")
                                ?.let { content ->
                                    if (content.isNotEmpty()) {
                                        // Rules are rebuilt under the store lock, which findRule
                                        // also holds while reading the map.
                                        synchronized(this@BcmRuleStore) {
                                            rules.clear()
                                            // The map is cleared before parsing. If parsing
                                            // throws, the map stays empty and the state is never
                                            // set to 3, so findRule returns null from then on.
                                            val parsed = gson.fromJson<List<BcmRule>>(content, object : TypeToken<List<BcmRule>>() {}.type)
                                            parsed?.forEach { rule ->
                                                var dataObj = defaultRuleObj?.deepCopy()
                                                if (rule.data != null) {
                                                    if (dataObj != null) {
                                                        // Nested objects merge recursively and other values
                                                        // from the rule replace the default. For example,
                                                        // default {"a":1,"b":{"x":1}} with rule data
                                                        // {"b":{"y":2},"c":3} gives
                                                        // {"a":1,"b":{"x":1,"y":2},"c":3}.
                                                        dataObj = dataObj merge rule.data
                                                    } else {
                                                        dataObj = rule.data
                                                    }
                                                }
                                                // When both the default object and rule.data are
                                                // absent, dataObj is null and !! throws. The outer
                                                // catch only logs this, and the state stays 1. A
                                                // later rule with the same btm replaces an earlier
                                                // one.
                                                rules[rule.btm] = CheckRule(rule.clazz, rule.minVersion, dataObj!!)
                                            }
                                        }
                                    }
                                }

                            // Set even when a file is missing or no rules were parsed. In that
                            // case findRule returns the empty default rule for every btm that is
                            // not excluded.
                            state.set(3)

                            if (rules.isNotEmpty()) {
                                TaskScheduler.log("ParamsChecker_RuleStore") { "fetch rules succeed: $rules" }
                            } else {
                                TaskScheduler.log("ParamsChecker_RuleStore") { "fetch rules failed (Empty)!" }
                            }
                        } catch (t: Throwable) {
                            TaskScheduler.log("ParamsChecker_RuleStore") { "fetch rules failed! $t" }
                        }
                    }
                })
            } catch (e: Throwable) {
                // Only exceptions thrown by the fetch call itself are reported here. Failures
                // inside the callback are only logged. In both cases the state remains 1.
                ResourceTask.reportError(
                    et = 4003,
                    msg = "init BcmParamsChecker failed",
                    t = e
                )
            }
        }
    }

    /**
     * Gson fills these fields from JSON keys with the same names, since no naming policy is set on
     * the builder.
     */
    private data class BcmRule(
        val btm: String,
        val clazz: String,
        val minVersion: String,
        val data: JsonObject?
    )

    private data class BcmParserConfig(
        val excludes: Set<String>
    )

    companion object {
        private val gsonLazy: Lazy<Gson> = lazy {
            GsonBuilder()
                .registerTypeAdapterFactory(EnumTypeAdapterFactory())
                .create()
        }
        private val defaultRuleLazy: Lazy<CheckRule> = lazy {
            CheckRule()
        }

        val gson: Gson
            get() = gsonLazy.value
        private val defaultRule: CheckRule
            get() = defaultRuleLazy.value

        /**
         * Splits both strings on dots and compares the parts as numbers, position by position. A
         * part that is not a number counts as -1. If the shared positions are equal, the string
         * with more parts is greater. For example, "1.2.10" vs "1.2.9" compares 10 with 9 and is
         * positive, and "1.2" vs "1.2.0" is negative because it has 2 parts against 3.
         */
        @VisibleForTesting
        internal fun String.compareVersion(targetVersion: String): Int {
            // 将版本号字符串按点分割成数字列表
            val longNumbers = this.split(".")
            val shortNumbers = targetVersion.split(".")

            // 比较每个位置的数字
            val minLength = minOf(longNumbers.size, shortNumbers.size)
            for (i in 0 until minLength) {
                val longNumber = longNumbers[i].toIntOrNull() ?: -1
                val shortNumber = shortNumbers[i].toIntOrNull() ?: -1

                if (longNumber != shortNumber) {
                    return longNumber.compareTo(shortNumber)
                }
            }

            // 如果前面的数字都相等，那么较长的版本号更大（或者相等）
            return longNumbers.size.compareTo(shortNumbers.size)
        }
    }
}

/**
 * When other is null or JsonNull, the receiver is returned unchanged. Otherwise other must be a
 * JSON object, since asJsonObject throws for other element types. Its entries are written into the
 * receiver, which is changed in place and returned. Values from other are added by reference, not
 * copied.
 */
private infix fun JsonObject.merge(other: JsonElement?): JsonObject? {
    if (this.isJsonNull && other?.isJsonNull != false) {
        return null
    }
    if (this.isJsonNull) {
        return other?.deepCopy()?.asJsonObject
    }
    if (other?.isJsonNull != false) {
        return this
    }

    other.asJsonObject.entrySet().forEach { entry ->
        val otherValue = entry.value
        this.get(entry.key)?.let { thisValue ->
            if (thisValue.isJsonObject && otherValue.isJsonObject) {
                // When both values are objects, the nested object in the receiver is merged
                // recursively and then stored again. Any other pair is replaced by other's value.
                this.add(entry.key, thisValue.asJsonObject merge otherValue)
            } else {
                this.add(entry.key, otherValue)
            }
        } ?: run {
            this.add(entry.key, otherValue)
        }
    }
    return this
}
