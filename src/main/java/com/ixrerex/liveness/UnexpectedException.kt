/*
 * Exception type with a no-argument constructor and one taking a nullable message.
 */
package com.ixrerex.liveness

class UnexpectedException : Exception {
    constructor() : super() {}
    constructor(message: String?) : super(message) {}
}
