/*
 * A Clock that also exposes a ValidationEngine through getSessionState, declared non-null.
 */
package app.flow;

import d12.Clock;

import org.jetbrains.annotations.NotNull;

import app.objectmethods.ValidationEngine;

public interface FlowSession extends Clock {
    @NotNull
    ValidationEngine getSessionState();
}
