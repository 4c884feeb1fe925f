package app.crypto.keys

/**
 * isNewKey is true for a freshly generated pair and false for one loaded from storage.
 */
sealed class KeyPairBase(val isNewKey: Boolean) {
    /**
     * Check if this KeyPair is valid and ready to be used.
     */
    abstract fun hasValidKey(): Boolean
}
