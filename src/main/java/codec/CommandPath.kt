package codec

import com.bytedance.im.core.proto.IMCMD

/**
 * The HTTP path the IM server answers a command on, under the IM's http host (which ends with '/'):
 * v1/ and the command's name, e.g. 100 -> v1/send_message.
 */
object CommandPath {
    /**
     * Throws IllegalArgumentException for a number that names no command.
     */
    @JvmStatic
    fun of(cmd: Int): String {
        val command = IMCMD.fromValue(cmd)
        require(command != null && command != IMCMD.IMCMD_NOT_USED) { "no command $cmd" }
        return "v1/" + command.name.lowercase()
    }
}
