package app.sdk.core

/**
 * Defines the contract for a lookup service.
 * Implementations of this interface provide functionality to fetch strings.
 */
public interface LookupService {

    /**
     * Fetches a map of strings from a specified lookup key.
     *
     * @param key The lookup key used to identify the data set to fetch.
     * @return A map containing string pairs associated with the lookup key, or null when there are
     * none for it.
     */
    @Throws(LookupService.LookupError.LookupFailure::class)
    public suspend fun fetchStrings(key: String): Map<String, String>?

    /**
     * Sealed class representing various errors that can occur during lookup operations.
     */
    public sealed class LookupError : SdkException() {

        /**
         * Indicates that a lookup operation failed.
         */
        public class LookupFailure : LookupError()
    }
}
