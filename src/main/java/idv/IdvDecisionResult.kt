package idv

/**
 * The identity-verification decision a risk response carries as JSON (its idv decision config): the
 * passport ticket that the retried request sends back.
 */
class IdvDecisionResult(val ticket: String? = null)
