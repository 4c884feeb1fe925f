/*
 * Abstract request that inherits the full UrlRequestBase contract. Its Builder adds upload setup
 * (headers, content type, priority and a data provider with its executor) on top of the level,
 * queue and retry settings from ConfigBuilder. Several Builder setters have default bodies that
 * return this and ignore their argument, so only subclasses that override them act on those
 * values.
 */
package com.melveren.org.chromium.net;

import java.util.concurrent.Executor;

public abstract class UploadRequest extends UrlRequestBase {

    public static abstract class Builder extends ConfigBuilder {
        public abstract Builder addHeader(String name, String value);

        public abstract UploadRequest build();

        /**
         * setBufferSize, setChunkSize and setRequestParams return this without storing anything
         * unless a subclass overrides them.
         */
        public Builder setBufferSize(int reason) {
            return this;
        }

        public Builder setChunkSize(int chunkSize) {
            return this;
        }

        /**
         * Abstract, so each concrete builder must decide what enabling the direct executor means
         * for it.
         */
        public abstract Builder enableDirectExecutor();

        public Builder setRequestParams(ConversationSettingTable.RequestParams2 requestParams) {
            return this;
        }

        public abstract Builder setUploadContentType(String contentType);

        public abstract Builder setPriority(int i);

        /**
         * The provider is paired with its own executor, on which its read and rewind calls are
         * expected to run.
         */
        public abstract Builder setUploadDataProvider(UploadDataProvider uploadDataProvider, Executor executor);
    }
}
