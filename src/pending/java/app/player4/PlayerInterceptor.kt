/*
 * Interceptor hooks with defaults: shouldBlock is false, interceptPlayable returns the playable
 * unchanged, and canPause, canPlay, canResume and canStop all return false unless overridden.
 */
package app.player4

import playeroperation.Operation

interface PlayerInterceptor{

    fun shouldBlock() : Boolean = false

    fun interceptPlayable(playable: PlayerModel?): PlayerModel? {
        return playable
    }

    fun canPause(operation: Operation?): Boolean {
        return false
    }

    fun canPlay(operation: Operation?): Boolean {
        return false
    }

    fun canResume(operation: Operation?): Boolean {
        return false
    }

    fun canStop(operation: Operation?): Boolean {
        return false
    }

}
