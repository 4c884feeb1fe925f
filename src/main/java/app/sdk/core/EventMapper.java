/*
 * Declares conversion of a database event row into an EventRecord of some Identifiable type.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;

import ttp.orbu.sdk.repository.model.DBEvent;

public interface EventMapper<T extends EventRecord<? extends Identifiable>> {
    @NotNull
    T map(@NotNull DBEvent event);
}
