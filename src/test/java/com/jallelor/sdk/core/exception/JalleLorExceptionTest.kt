package com.jallelor.sdk.core.exception

import org.junit.Assert.assertEquals
import org.junit.Test

/** The scan SDK's exception describes itself when printed or logged. */
class JalleLorExceptionTest {

    @Test
    fun anExceptionWithoutAReasonDescribesItselfByItsName() {
        assertEquals("JalleLorException", JalleLorException(null, "no camera").toString())
    }
}
