/*
 * Checks that SetPasswordCallback, given no response, resumes its coroutine with an unsuccessful
 * ApiResponse2.
 */
package auth2

import app.account.model.ApiResponse2
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pn0.SetPasswordResult.SetPasswordData

@RunWith(RobolectricTestRunner::class)
class SetPasswordCallbackTest {
    @Test
    fun aMissingResponseResumesTheCallerWithAFailure() = runBlocking {
        // If the callback never resumes, withTimeout cancels after 5 seconds and the test fails
        // instead of hanging.
        val result = withTimeout(5_000) {
            // onResponse runs inside the block, so the continuation it gets is the one the test is
            // waiting on.
            suspendCancellableCoroutine<ApiResponse2<SetPasswordData>> { SetPasswordCallback(it).onResponse(null) }
        }
        assertFalse(result.success)
    }
}
