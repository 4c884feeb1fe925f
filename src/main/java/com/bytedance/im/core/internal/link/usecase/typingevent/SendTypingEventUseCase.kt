/*
 * Declares an empty use-case class whose only member is a bare companion object.
 */
package com.bytedance.im.core.internal.link.usecase.typingevent

class SendTypingEventUseCase {

    companion object
}
