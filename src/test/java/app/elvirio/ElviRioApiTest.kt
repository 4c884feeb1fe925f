/*
 * Checks that the verify interceptor's filter does not block when a response carries an oec-verify
 * header and the verification ends before the request would wait. The filter must return a result
 * with retry false. The current verify item must be left with count 0 and no ticket.
 */
package app.elvirio

import app.verify.VerifyCore
import app.verify.VerifyErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retry.RetryResult

@RunWith(RobolectricTestRunner::class)
class ElviRioApiTest {

    @Test
    fun aVerificationThatEndsBeforeTheRequestWaitsLetsTheRequestGoOn() {
        // The core is created before the request, and its current item is the one the assertions
        // read afterwards.
        val item = VerifyCore.getInstance()
            .createCore(VerifyErrorCode.Builder().build(RuntimeEnvironment.getApplication()))
            .getCurrentItem()!!
        var result: RetryResult? = null
        // the verify call answers at once, before the request reaches its wait
        val request = Thread {
            result = ElviRioApi.verifyInterceptor.filter(
                "https://example.invalid/api/login",
                emptyList(),
                mapOf("oec-verify" to listOf("""{"action":"login","token":"t1"}"""))
            )
        }.apply {
            // The thread is a daemon joined for at most 5 s, so a filter that hangs fails the
            // isAlive check instead of stalling the run.
            isDaemon = true
            start()
            join(5000)
        }
        assertFalse(request.isAlive)
        assertEquals(false, result?.retry)
        assertEquals(0, item.count)
        assertNull(item.ticket)
    }
}
