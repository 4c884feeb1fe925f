/*
 * Pairs a benchmark account with its integer position for favorite-state updates.
 */
package seller.benchmark

import seller.data.livestream.BenchmarkAccountInfo

class IndexedBenchmarkAccount(
    val index: Int,
    val benchmarkAccountInfo: BenchmarkAccountInfo,
)
