/*
 * Maps an EventRecord to a DBEvent: sessionId becomes kind and the payload key becomes metadata.
 */
package app.sdk.core

import ttp.orbu.sdk.repository.model.DBEvent

internal fun EventRecord<out Identifiable>.toDbEvent() = DBEvent(
    id = id,
    timestamp = timestamp,
    kind = sessionId,
    metadata = payload.key
)
