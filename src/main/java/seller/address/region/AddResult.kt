/*
 * Holds an optional boolean outcome, null when no result was given.
 */
package seller.address.region

class AddResult(val addResult: Boolean? = null)
