package lifecycle

/** A reused piece's own values, kept for as long as the piece. */
class AssemStore
