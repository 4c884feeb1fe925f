/*
 * Holds one page result: more-pages flag, an action string, and accumulated accounts.
 */
package benchmark.account

import seller.data.livestream.BenchmarkAccountInfo

data class BenchMarkData(
  val hasMore: Boolean,
  val action: String,
  val benchmarkAccountInfoList: List<BenchmarkAccountInfo>
)
