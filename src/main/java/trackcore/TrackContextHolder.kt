package trackcore

/** The tracking context that a chain of nodes shares, keyed by its thread id. */
class TrackContextHolder(val trackThreadId: String)
