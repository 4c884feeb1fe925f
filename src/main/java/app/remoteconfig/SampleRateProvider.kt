package app.remoteconfig

import app.registry.ServiceLocator
import com.bytedance.hybrid.spark.roma.internal.IRomaInternalAbility

/**
 * The page sessions' view of the Roma page configs: each call goes to the registered
 * [IRomaInternalAbility]. Without one, no page has config values or a sample ratio, and matching
 * answers as when matching is off ([MatchStatus.NO_MATCHED_NAME]).
 */
object SampleRateProvider {

    private val ability: IRomaInternalAbility?
        get() = runCatching { ServiceLocator.instance().getService(IRomaInternalAbility::class.java) }.getOrNull()

    fun <T> getValue(identifier: String, key: String, type: Class<T>): T? =
        ability?.let { runCatching { it.getAbilityValue(identifier, key, type) }.getOrNull() }

    fun match(request: MatchRequest): MatchResult2 {
        // a stand-in ability may answer nothing: that is no match
        val result: MatchResult2? = ability?.resolveUrlParams(request)
        return result ?: MatchResult2(MatchStatus.NO_MATCHED_NAME)
    }

    fun getSampleRatio(pageIdentifier: String): Double = ability?.getSampleRatio(pageIdentifier) ?: 0.0
}
