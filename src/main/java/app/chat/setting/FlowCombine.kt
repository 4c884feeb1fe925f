package app.chat.setting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine as combineAll

/**
 * Six flows into one: [transform] gets each flow's latest value, once every flow has emitted,
 * and again whenever one of them emits.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, R> combine(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R
): Flow<R> = combineAll(flow1, flow2, flow3, flow4, flow5, flow6) { values ->
    transform(values[0] as T1, values[1] as T2, values[2] as T3, values[3] as T4, values[4] as T5, values[5] as T6)
}
