package app.sdk.core

import ttp.orbu.sdk.constants.TTPErrorCode

/**
 * Interface for validating file status inputs.
 */
interface FileStatusChecker {
    /**
     * Validates the given file status input.
     *
     * @param input the file status information to validate
     * @throws ValidationException.FileStatusFailure if validation fails
     */
    @Throws(ValidationException.FileStatusFailure::class)
    suspend fun validate(input: CrashlogData)

    /**
     * Base exception for file status validation failures.
     */
    sealed class ValidationException(
        val fileStatusList: List<FileDelta>,
        val ttpError: TTPErrorCode
    ) : BaseException2() {
        /**
         * Indicates the file status check failed.
         */
        class FileStatusFailure(
            fileStatusList: List<FileDelta>,
            ttpError: TTPErrorCode
        ) : ValidationException(fileStatusList, ttpError)
    }
}
