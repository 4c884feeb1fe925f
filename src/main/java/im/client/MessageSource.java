/*
 * Maps a message source code to a readable name. Codes -1 through 8 and 11 through 13 have their
 * own names, and -1 maps to "default_source".
 */
package im.client;

public abstract class MessageSource {

    public static String getMessageSourceName(int source) {
        switch (source) {
            case -1:
                return "default_source";
            case 0:
                return "online";
            case 1:
                return "load_more";
            case 2:
                return "init";
            case 3:
                return "mix_link";
            case 4:
                return "recent_link";
            case 5:
                return "cmd_link";
            case 6:
                return "index_v2_link";
            case 7:
                return "single_pull_msg";
            case 8:
                return "refresh_by_id";
            // Codes 9 and 10 and every unlisted code fall through to "unknown".
            case 9:
            case 10:
            default:
                return "unknown";
            case 11:
                return "load_newer";
            case 12:
                return "msg_in_conv_with_range";
            case 13:
                return "outer_push";
        }
    }
}
