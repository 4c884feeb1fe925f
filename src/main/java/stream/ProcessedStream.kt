package stream

/** A fetched resource's stream as the chain hands it on (the buffer holder's name for it). */
typealias ProcessedStream = app.stream.ProcessedStream
