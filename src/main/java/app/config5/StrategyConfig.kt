/*
 * Returns the decision engine configuration string, or "{}" when that string is null.
 */
package app.config5

fun getStrategyConfig(): String {
    val config = ConfigRepository.getPnsExtDecisionEngineConfiguration().config
    return config ?: "{}"
}
