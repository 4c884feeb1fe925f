/*
 * Strategy sources with private Int codes 1 through 5 in declaration order; no source uses code 0.
 */
package app.chat.model

enum class StrategySource(private val value: Int) {
    STRATEGY_SOURCE_COMMON(1),
    STRATEGY_SOURCE_FAQ(2),
    STRATEGY_SOURCE_KEYWORD(3),
    STRATEGY_SOURCE_INTERCEPTOR(4),
    STRATEGY_SOURCE_SWITCH(5),
}
