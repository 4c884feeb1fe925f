/*
 * Converts one stored DBEvent into an EventRecord whose payload is some Identifiable type.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

import ttp.orbu.sdk.repository.model.DBEvent;

public interface EventMapper2 {

    EventRecord<? extends Identifiable> map(@NotNull DBEvent event);
}
