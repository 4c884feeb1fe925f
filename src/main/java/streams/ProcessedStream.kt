package streams

/** A fetched resource's stream as the chain hands it on (the converters' name for it). */
typealias ProcessedStream = app.stream.ProcessedStream
