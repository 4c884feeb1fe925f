package app.sdk.core

/**
 * frequency is mutable, so a bucket's sampling strategy can change after it is created.
 */
data class Bucket(val id: String, var frequency: SamplingStrategy)
