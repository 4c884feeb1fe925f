package sc0

/**
 * The monitor an UltimateInflaterConfig may carry (set through its builder's monitor()); the
 * config only holds it.
 */
interface Logger2
