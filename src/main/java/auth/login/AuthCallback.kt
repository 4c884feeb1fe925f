package auth.login

// Callback for authentication results
interface AuthCallback {
    /**
     * Called when the error is empty; authCode may then be empty.
     */
    fun onSuccess(authCode: String)
    fun onError(errorMsg: String, errorCode: String)
}
