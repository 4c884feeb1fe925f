// Stand-in for the liveness SDK's exception: an error of the liveness check with its reason.
package com.jallelor.sdk.core.exception

open class JalleLorException(val reason: String?) : Exception(reason)
