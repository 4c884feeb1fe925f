/*
 * Wraps a benchmark account as a diffable list cell value.
 */
package seller.benchmark

import diff.DiffableItem
import seller.data.livestream.BenchmarkAccountInfo

data class SellerBenchMarkAccountCellVO(val data: BenchmarkAccountInfo) : DiffableItem
