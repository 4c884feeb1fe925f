package streams

/** A reader's stream over a buffer (the converters' name for it). */
typealias CachedStream = app.stream.BufferedStream
