package event

/**
 * The event that the register-error wait blocks observe on the application event bus: the result
 * that the binding screen posts after a third-party sign-up ends in a register error, the same
 * [EventResult] that awaitLoginEvent hands to HandleGoogleRegisterError/HandleTiktokRegisterError.
 */
typealias RegisterErrorEvent = EventResult
