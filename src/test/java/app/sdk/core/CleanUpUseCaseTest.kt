/*
 * Runs the clean-up use case twice. With the initialized flag set, it calls the handler once and
 * reports success. With the flag clear, it reports an invalid sequence without calling the
 * handler, as the counter staying at 1 shows.
 */
package app.sdk.core

import kotlinx.coroutines.runBlocking
import network.result.Result
import org.junit.Assert.assertEquals
import org.junit.Test

class CleanUpUseCaseTest {

    private var cleanUps = 0
    private val useCase = CleanUpUseCase(object : CleanUpHandler {
        override fun cleanUp() {
            cleanUps++
        }
    })

    @Test
    fun anInitializedSdkIsCleanedAndAnUninitializedOneIsOutOfSequence() = runBlocking {
        assertEquals(ValidationResult2.ValidationSuccess, (useCase.load(CleanUpSystemParams(true)) as Result.Success).data)
        assertEquals(1, cleanUps)

        assertEquals(ValidationResult2.InvalidSequenceResult, (useCase.load(CleanUpSystemParams(false)) as Result.Success).data)
        assertEquals(1, cleanUps)
    }
}
