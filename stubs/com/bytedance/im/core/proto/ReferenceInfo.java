// Stand-in for the IM SDK's protocol: a message's reference to the message it quotes (its id, hint, root and status), kept as JSON by the client.
package com.bytedance.im.core.proto;

public final class ReferenceInfo {
    public final Long referenced_message_id;
    public final String hint;
    public final Long root_message_id;
    public final Long root_message_conv_index;
    public final MessageStatus referenced_message_status;

    private ReferenceInfo(Builder builder) {
        this.referenced_message_id = builder.referenced_message_id;
        this.hint = builder.hint;
        this.root_message_id = builder.root_message_id;
        this.root_message_conv_index = builder.root_message_conv_index;
        this.referenced_message_status = builder.status;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.referenced_message_id = referenced_message_id;
        builder.hint = hint;
        builder.root_message_id = root_message_id;
        builder.root_message_conv_index = root_message_conv_index;
        builder.status = referenced_message_status;
        return builder;
    }

    /**
     * Unlike a Wire-generated builder, which has a setter for each field, this stub's Builder sets
     * only status; the other fields get values only when newBuilder() copies them.
     */
    public static final class Builder {
        private Long referenced_message_id;
        private String hint;
        private Long root_message_id;
        private Long root_message_conv_index;
        private MessageStatus status;

        public Builder status(MessageStatus status) {
            this.status = status;
            return this;
        }

        public ReferenceInfo build() {
            return new ReferenceInfo(this);
        }
    }
}
