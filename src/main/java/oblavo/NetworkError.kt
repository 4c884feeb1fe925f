package oblavo

// Error code and message of a failed network request
data class NetworkError(val errorCode: Int?, val errorMessage: String?)
