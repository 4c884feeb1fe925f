/*
 * Maps each IM command name to the int it carries on the wire and back, with ADAPTER decoding a
 * wire number through fromValue. The constants are not declared in numeric order (620 and 621 come
 * last), which affects neither lookup nor encoding, since both use the stored value rather than
 * the ordinal.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire proto enum of the IM commands: the number a request or response carries as its cmd, that
 * the client's handlers are keyed by.
 */
public enum IMCMD implements WireEnum {
    IMCMD_NOT_USED(0),
    SEND_MESSAGE(100),
    GET_MESSAGES_BY_USER(200),
    GET_MESSAGES_BY_USER_INIT_V2(203),
    GET_MESSAGES_BY_USER_COMBO(204),
    GET_MESSAGES_BY_CONVERSATION(301),
    GET_MESSAGES_BY_CONVERSATION_WITH_RANGE(302),
    BATCH_GET_MESSAGES(303),
    GET_MESSAGES_CHECK_INFO_V2(304),
    CHECK_STATUS_MESSAGES(305),
    NEW_MSG_NOTIFY(500),
    ACK_MESSAGE(501),
    RECALL_MESSAGE(502),
    NEW_DIRECT_PUSH_NOTIFY(503),
    MARK_READ_NOTIFY(504),
    NEW_INPUT_STATUS_NOTIFY(505),
    BIZ_DIRECT_PUSH_NOTIFY(506),
    MARK_CONVERSATION_READ_V3(600),
    CREATE_CONVERSATION_V2(609),
    GET_CONVERSATION_INFO_V2(610),
    GET_CONVERSATION_INFO_LIST_V2(611),
    GET_CONVERSATIONS_CHECK_INFO_V2(612),
    GET_CONVERSATION_GROUP_LIST(613),
    PREFETCH_PREASSIGNED_CONVERSATION_IDS(614),
    ADD_CONVERSATION_PARTICIPANTS(650),
    REMOVE_CONVERSATION_PARTICIPANTS(651),
    LEAVE_CONVERSATION(652),
    UPDATE_CONVERSATION_PARTICIPANT(653),
    DISSOLVE_CONVERSATION(654),
    GET_MEDIA_UPLOAD_CONFIG(700),
    GET_MEDIA_STATUS(701),
    GET_STRANGER_CONVERSATION_LIST(620),
    TRANSFER_STRANGER_CONVERSATION(621);

    /**
     * Shared adapter for cmd fields: it encodes a constant as getValue and decodes a number
     * through IMCMDAdapter.
     */
    public static final ProtoAdapter<IMCMD> ADAPTER = new IMCMDAdapter();
    private final int value;

    IMCMD(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives null.
     */
    public static IMCMD fromValue(int value) {
        // Scans every constant in turn, so an unlisted number such as 999 falls through to null
        // instead of throwing, and callers must handle that null.
        for (IMCMD cmd : values()) {
            if (cmd.value == value) {
                return cmd;
            }
        }
        return null;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private static final class IMCMDAdapter extends EnumAdapter<IMCMD> {
        IMCMDAdapter() {
            super(IMCMD.class);
        }

        @Override
        protected IMCMD fromValue(int value) {
            // Delegates to the public lookup; EnumAdapter treats a null result here as a number
            // with no matching constant.
            return IMCMD.fromValue(value);
        }
    }
}
