package seller.benchmark

import seller.data.livestream.BenchmarkAccountInfo

/**
 * Represents a paginated list of benchmark accounts with pagination metadata.
 */
class BenchmarkAccountPage(
    val data: List<BenchmarkAccountInfo>,
    val action: String,
    val hasMore: Boolean,
)
