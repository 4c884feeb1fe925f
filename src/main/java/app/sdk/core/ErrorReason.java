/*
 * Enumerates eight error causes: changed device id or region, invalid ids, actions, flows or
 * transitions, and missing initialisation.
 */
package app.sdk.core;

public enum ErrorReason {
    deviceIdChanged,
    userRegionChanged,
    invalidLogicFlow,
    invalidDeviceId,
    invalidUserId,
    notInitialised,
    invalidUserAction,
    invalidStateTransition;
}
