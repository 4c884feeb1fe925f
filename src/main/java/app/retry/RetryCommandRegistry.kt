/*
 * Maps command types to RetryCommand handlers and finds one from a request's cmd field. A
 * duplicate type throws when strictMode is on; otherwise it replaces the earlier handler.
 */
package app.retry

import im.client.ClientContext
import com.bytedance.im.core.proto.CommonRequest

class RetryCommandRegistry(
    private val clientContext: ClientContext
) {
    private val commands = mutableMapOf<Int, RetryCommand>()

    fun register(command: RetryCommand) {
        val existing = commands[command.commandType]
        if (existing != null && clientContext.options.strictMode) {
            throw IllegalArgumentException(
                "Command with type ${command.commandType} (${existing.name}) " +
                        "is already registered. Attempted to register ${command.name}"
            )
        }
        commands[command.commandType] = command
    }

    fun findCommand(request: CommonRequest): RetryCommand? {
        // Returns null when no command is registered for that cmd.
        return commands[request.cmd]
    }

    fun clear() {
        commands.clear()
    }
}
