package app.activation

/** Told the outcome once an activation finished. */
interface ActivationCallback {
    fun onResult(result: ActiveResult)
}
