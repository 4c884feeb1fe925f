/*
 * Holds the proto's one-to-one and group conversation type numbers as plain ints, read from the
 * enum when the class loads.
 */
package im.client;

import com.bytedance.im.core.proto.ConversationType;

public abstract class ConversationTypes {
    public static final int ONE_TO_ONE_TYPE;
    public static final int GROUP_TYPE;

    static {
        ONE_TO_ONE_TYPE = ConversationType.ONE_TO_ONE_CHAT.getValue();
        GROUP_TYPE = ConversationType.GROUP_CHAT.getValue();
    }
}
