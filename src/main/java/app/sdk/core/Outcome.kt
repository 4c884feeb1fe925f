/*
 * A two-valued result, either Allowed or Denied, that carries no data.
 */
package app.sdk.core

sealed class Outcome {
    object Allowed : Outcome()

    object Denied : Outcome()
}
