/*
 * Produces a non-null FlowSession from the ValidationEngine passed to createSession.
 */
package app.flow;

import org.jetbrains.annotations.NotNull;

import app.objectmethods.ValidationEngine;

public interface FlowFactory {
    @NotNull
    FlowSession createSession(@NotNull ValidationEngine session);
}
