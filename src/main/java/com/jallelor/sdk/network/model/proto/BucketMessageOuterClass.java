package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BucketMessageOuterClass {

    public static final class BucketMessage extends GeneratedMessageLite<BucketMessage, BucketMessage.BucketMessageBuilder> implements BucketMessageOrBuilder {
        public static final int BLOB_PATH_FIELD_NUMBER = 2;
        public static final int BUCKET_NAME_FIELD_NUMBER = 1;
        private static final BucketMessage DEFAULT_INSTANCE = new BucketMessage();
        // Counters feeding the opaque branch checks in the methods below.
        private static int primaryCounter = 1;
        private static int secondaryCounter;
        public static final int SERIALIZED_DATA_FIELD_NUMBER = 5;
        private static volatile Parser<BucketMessage> PARSER;
        private String bucketName_ = "";
        private String blobPath_ = "";
        private ByteString serializedData_ = ByteString.EMPTY;

        static {
            GeneratedMessageLite.registerDefaultInstance(BucketMessage.class, DEFAULT_INSTANCE);
            int i = primaryCounter;
            int i1 = -2 - ~((i & 0x44) + (i | 0x44));
            secondaryCounter = i1 % 128;
            if (i1 % 2 != 0) {
                int i2 = 98 / 0;
            }
        }

        private BucketMessage() {
        }

        static BucketMessage builderDefaultInstance() {
            int i = secondaryCounter;
            BucketMessage message = DEFAULT_INSTANCE;
            int i1 = (i ^ 3 | i & 3) << 1;
            int i2 = -(~i & 3 | i & ~3);
            primaryCounter = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
            return message;
        }

        static void applyBucketName(BucketMessage message, String value) {
            int i = secondaryCounter;
            int i1 = i & 0x25;
            int i2 = i | 0x25;
            primaryCounter = ((i1 & i2) + (i2 | i1)) % 128;
            message.setBucketName(value);
            int i3 = primaryCounter;
            secondaryCounter = ((i3 ^ 0x75) + ((i3 & 0x75) << 1)) % 128;
        }

        static void applyClearBucketName(BucketMessage message) {
            int i = secondaryCounter;
            int i1 = i & 0x6d;
            int i2 = -(-(i ^ 0x6d | i1));
            primaryCounter = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
            message.clearBucketName();
            int i3 = secondaryCounter + 101;
            primaryCounter = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 1 / 0;
            }
        }

        static void applyBucketNameBytes(BucketMessage message, ByteString value) {
            int i = secondaryCounter + 32;
            primaryCounter = (~i + (i << 1)) % 128;
            message.setBucketNameBytes(value);
            primaryCounter = (secondaryCounter + 81) % 128;
        }

        static void applyBlobPath(BucketMessage message, String value) {
            int i = secondaryCounter;
            int i1 = i & 9;
            primaryCounter = (((i ^ 9 | i1) << 1) - ((i | 9) & ~i1)) % 128;
            message.setBlobPath(value);
            int i2 = secondaryCounter;
            int i3 = i2 ^ 0x57;
            int i4 = (i2 & 0x57 | i3) << 1;
            int i5 = -i3;
            primaryCounter = ((i4 & i5) + (i4 | i5)) % 128;
        }

        static void applyClearBlobPath(BucketMessage message) {
            int i = primaryCounter;
            int i1 = (i ^ 0x3a) + ((i & 0x3a) << 1);
            int i2 = ~i1 + (i1 << 1);
            secondaryCounter = i2 % 128;
            int i3 = i2 % 2;
            message.clearBlobPath();
            if (i3 != 0) {
                throw null;
            }
        }

        static void applyBlobPathBytes(BucketMessage message, ByteString value) {
            int i = primaryCounter;
            int i1 = i ^ 0x53;
            int i2 = -(-((i & 0x53) << 1));
            int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
            secondaryCounter = i3 % 128;
            int i4 = i3 % 2;
            message.setBlobPathBytes(value);
            if (i4 != 0) {
                throw null;
            }
            int i5 = secondaryCounter;
            primaryCounter = (((i5 | 0x62) << 1) - (i5 ^ 0x62) - 1) % 128;
        }

        static void applySerializedData(BucketMessage message, ByteString value) {
            int i = secondaryCounter;
            primaryCounter = ((i & 0xb) + (i | 0xb)) % 128;
            message.setSerializedData(value);
            int i1 = secondaryCounter;
            primaryCounter = (((i1 | 0x75) << 1) - (i1 ^ 0x75)) % 128;
        }

        static void applyClearSerializedData(BucketMessage message) {
            int i = secondaryCounter;
            primaryCounter = (((i ^ 0x5d | i & 0x5d) << 1) - ~-(~i & 0x5d | i & ~0x5d) - 1) % 128;
            message.clearSerializedData();
            int i1 = primaryCounter;
            int i2 = i1 & 0x23;
            int i3 = i2 - ~-(-(i1 ^ 0x23 | i2)) - 1;
            secondaryCounter = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
        }

        private void clearBlobPath() {
            int i = secondaryCounter;
            primaryCounter = ((i ^ 0x47) + ((i & 0x47) << 1)) % 128;
            this.blobPath_ = getDefaultInstance().getBlobPath();
            int i1 = primaryCounter;
            int i2 = i1 & 0x6b;
            int i3 = i1 ^ 0x6b | i2;
            secondaryCounter = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        }

        private void clearBucketName() {
            secondaryCounter = (primaryCounter + 99) % 128;
            this.bucketName_ = getDefaultInstance().getBucketName();
            int i = primaryCounter;
            int i1 = i & 0x7b;
            int i2 = i1 - ~(i ^ 0x7b | i1) - 1;
            secondaryCounter = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
        }

        private void clearSerializedData() {
            int i = secondaryCounter;
            int i1 = ((i | 0x44) << 1) - (i ^ 0x44) - 1;
            primaryCounter = i1 % 128;
            if (i1 % 2 == 0) {
                this.serializedData_ = getDefaultInstance().getSerializedData();
                int i2 = 72 / 0;
            } else {
                this.serializedData_ = getDefaultInstance().getSerializedData();
            }
        }

        public static BucketMessage getDefaultInstance() {
            int i = primaryCounter;
            int i1 = ((i | 0xa) << 1) - (i ^ 0xa);
            int i2 = ~i1 + (i1 << 1);
            secondaryCounter = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return DEFAULT_INSTANCE;
        }

        public static BucketMessageBuilder newBuilder() {
            int i = primaryCounter;
            int i1 = i & 0x5f;
            int i2 = i ^ 0x5f | i1;
            int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
            secondaryCounter = i3 % 128;
            int i4 = i3 % 2;
            BucketMessageBuilder bucketMessageBuilder = (BucketMessageBuilder) DEFAULT_INSTANCE.createBuilder();
            if (i4 != 0) {
                throw null;
            }
            int i5 = primaryCounter;
            int i6 = (i5 ^ 0x30) + ((i5 & 0x30) << 1) - 1;
            secondaryCounter = i6 % 128;
            if (i6 % 2 != 0) {
                int i7 = 5 / 0;
            }
            return bucketMessageBuilder;
        }

        public static BucketMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            int i = secondaryCounter;
            primaryCounter = (((i | 0x53) << 1) - (~i & 0x53 | i & ~0x53)) % 128;
            BucketMessage bucketMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            int i1 = primaryCounter;
            int i2 = -2 - ~(((i1 | 6) << 1) - (i1 ^ 6));
            secondaryCounter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 62 / 0;
            }
            return bucketMessage;
        }

        public static BucketMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            int i = primaryCounter;
            int i1 = i & 0x61;
            secondaryCounter = (i1 - ~(i ^ 0x61 | i1) - 1) % 128;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
            int i2 = primaryCounter;
            int i3 = (i2 ^ 0x7c) + ((i2 & 0x7c) << 1);
            int i4 = ~i3 + (i3 << 1);
            secondaryCounter = i4 % 128;
            if (i4 % 2 != 0) {
                int i5 = 20 / 0;
            }
            return bucketMessage;
        }

        public static Parser<BucketMessage> parser() {
            int i = primaryCounter;
            int i1 = (i & ~0x59 | ~i & 0x59) - ~-(-((i & 0x59) << 1)) - 1;
            secondaryCounter = i1 % 128;
            int i2 = i1 % 2;
            BucketMessage bucketMessage = DEFAULT_INSTANCE;
            if (i2 != 0) {
                bucketMessage.getParserForType();
                throw null;
            }
            return bucketMessage.getParserForType();
        }

        private void setBlobPath(String str) {
            int i = primaryCounter;
            this.blobPath_ = str;
            int i1 = i & 0x4f;
            int i2 = i ^ 0x4f | i1;
            int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
            secondaryCounter = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
        }

        private void setBlobPathBytes(ByteString byteString) {
            int i = secondaryCounter;
            int i1 = i & 0x57;
            int i2 = i ^ 0x57 | i1;
            primaryCounter = ((i1 & i2) + (i2 | i1)) % 128;
            checkByteStringIsUtf8(byteString);
            this.blobPath_ = byteString.toStringUtf8();
            int i3 = secondaryCounter;
            int i4 = i3 & 0x3f;
            primaryCounter = (((i3 ^ 0x3f | i4) << 1) - ~-((i3 | 0x3f) & ~i4) - 1) % 128;
        }

        private void setBucketName(String str) {
            int i = secondaryCounter;
            this.bucketName_ = str;
            int i1 = i & ~0x17 | ~i & 0x17;
            int i2 = -(-((i & 0x17) << 1));
            int i3 = (i1 & i2) + (i1 | i2);
            primaryCounter = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 50 / 0;
            }
        }

        private void setBucketNameBytes(ByteString byteString) {
            int i = secondaryCounter;
            int i1 = i & 0x1f;
            primaryCounter = (i1 - ~-(-(i ^ 0x1f | i1)) - 1) % 128;
            checkByteStringIsUtf8(byteString);
            this.bucketName_ = byteString.toStringUtf8();
            int i2 = secondaryCounter;
            int i3 = (i2 | 0x55) << 1;
            int i4 = -(~i2 & 0x55 | i2 & ~0x55);
            primaryCounter = ((i3 & i4) + (i4 | i3)) % 128;
        }

        private void setSerializedData(ByteString byteString) {
            int i = secondaryCounter;
            int i1 = ((i ^ 0x6e) + ((i & 0x6e) << 1) - 1) % 128;
            primaryCounter = i1;
            this.serializedData_ = byteString;
            int i2 = (i1 & 0x69) + (i1 | 0x69);
            secondaryCounter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 89 / 0;
            }
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            Parser<BucketMessage> parser;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new BucketMessage();
                case NEW_BUILDER:
                    return new BucketMessageBuilder((byte) 0);
                case BUILD_MESSAGE_INFO:
                    Object[] fields = {"bucketName_", "blobPath_", "serializedData_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0005\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0005\n", fields);
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    Parser<BucketMessage> parser2 = PARSER;
                    if (parser2 == null) {
                        synchronized (BucketMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                        parser2 = parser;
                    }
                    return parser2;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public final String getBlobPath() {
            int i = secondaryCounter;
            int i1 = (i ^ 0x48) + ((i & 0x48) << 1);
            int i2 = ~i1 + (i1 << 1);
            int i3 = i2 % 128;
            primaryCounter = i3;
            if (i2 % 2 == 0) {
                throw null;
            }
            String str = this.blobPath_;
            i3 += 69;
            secondaryCounter = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
            return str;
        }

        public final ByteString getBlobPathBytes() {
            int identityHashCode = System.identityHashCode(this);
            int i = ~identityHashCode;
            int i1 = identityHashCode | ~identityHashCode;
            int i2 = i & i1;
            int i3 = i2 & 0x307ab258;
            int i4 = (i2 | 0x307ab258) & ~i3;
            int i5 = ~(i4 & i3 | i4 ^ i3);
            int i6 = -2054185726 - ~-~((i5 & 0x3068b250 | 0x3068b250 ^ i5) * -970);
            int i7 = i6 & 0x217ddad0;
            int i8 = (0x217ddad0 | i6) & ~i7;
            int i9 = i7 << 1;
            int i10 = i1 & i;
            int i11 = i10 ^ 0x307ab258;
            int i12 = i10 & 0x307ab258;
            int i13 = ~(i12 & i11 | i11 ^ i12);
            int i14 = 0x120008 ^ i13;
            int i15 = i13 & 0x120008;
            int i16 = ((i8 | i9) << 1) - (i8 ^ i9) + (i15 & i14 | i14 ^ i15) * 970;
            int identityHashCode2 = System.identityHashCode(this);
            int i17 = 0x7a26bff & identityHashCode2;
            int i18 = ~(i17 | ~i17 & (0x7a26bff | identityHashCode2));
            int i19 = 0x2d300d40 & i18;
            int i20 = ((i18 | 0x2d300d40) & ~i19 | i19) * 191;
            int i21 = 0x30272a7f & i20;
            int i22 = (i20 | 0x30272a7f) & ~i21;
            int i23 = -(-(i21 << 1));
            int i24 = (identityHashCode2 | ~identityHashCode2) & ~identityHashCode2;
            int i25 = ~(i24 & 0x7a26bff | i24 ^ 0x7a26bff);
            int i26 = 0x28100400 & i25;
            String str = this.blobPath_;
            if (i16 <= (i22 & i23) + (i22 | i23) - ~-(-(((i25 | 0x28100400) & ~i26 | i26) * 191)) - 1) {
                ByteString.copyFromUtf8(str);
                throw null;
            }
            return ByteString.copyFromUtf8(str);
        }

        public final String getBucketName() {
            int i = (primaryCounter + 17) % 128;
            secondaryCounter = i;
            String str = this.bucketName_;
            int i1 = i & 0x51;
            int i2 = i ^ 0x51 | i1;
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            primaryCounter = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 55 / 0;
            }
            return str;
        }

        public final ByteString getBucketNameBytes() {
            int i = primaryCounter;
            int i1 = i | 0x71;
            int i2 = i1 << 1;
            int i3 = -(~(i & 0x71) & i1);
            secondaryCounter = ((i2 & i3) + (i3 | i2)) % 128;
            ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.bucketName_);
            int i4 = secondaryCounter;
            int i5 = i4 & 0x6d;
            int i6 = i4 ^ 0x6d | i5;
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            primaryCounter = i7 % 128;
            if (i7 % 2 == 0) {
                throw null;
            }
            return copyFromUtf8;
        }

        public final ByteString getSerializedData() {
            int i = primaryCounter;
            int i1 = (i & 0x25) + (i | 0x25);
            secondaryCounter = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            ByteString byteString = this.serializedData_;
            i += 13;
            secondaryCounter = i % 128;
            return byteString;
        }

        public static BucketMessageBuilder newBuilder(BucketMessage bucketMessage) {
            primaryCounter = (secondaryCounter + 41) % 128;
            BucketMessageBuilder bucketMessageBuilder = DEFAULT_INSTANCE.createBuilder(bucketMessage);
            int i = secondaryCounter;
            int i1 = i & 0x25;
            int i2 = i1 - ~-(-(i ^ 0x25 | i1)) - 1;
            primaryCounter = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 10 / 0;
            }
            return bucketMessageBuilder;
        }

        public static BucketMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            int i = primaryCounter;
            int i1 = i ^ 0x21;
            int i2 = ((i & 0x21 | i1) << 1) - ~-i1 - 1;
            secondaryCounter = i2 % 128;
            if (i2 % 2 != 0) {
                GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
                throw null;
            }
            BucketMessage bucketMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            int i3 = secondaryCounter + 63;
            primaryCounter = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 11 / 0;
            }
            return bucketMessage;
        }

        public static BucketMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            int i = primaryCounter;
            int i1 = (i & ~0x1d | ~i & 0x1d) + ((i & 0x1d) << 1);
            secondaryCounter = i1 % 128;
            if (i1 % 2 != 0) {
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
                throw null;
            }
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
            int i2 = secondaryCounter;
            int i3 = i2 & 0x1b;
            int i4 = i3 + (i2 ^ 0x1b | i3);
            primaryCounter = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            return bucketMessage;
        }

        public static BucketMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            int i = secondaryCounter;
            primaryCounter = (((i | 0x69) << 1) - (i ^ 0x69)) % 128;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
            int i1 = secondaryCounter;
            int i2 = i1 ^ 0x19;
            int i3 = (i1 & 0x19 | i2) << 1;
            int i4 = -i2;
            int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
            primaryCounter = i5 % 128;
            if (i5 % 2 == 0) {
                throw null;
            }
            return bucketMessage;
        }

        public static BucketMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            int i = primaryCounter;
            secondaryCounter = ((i & ~0x55 | ~i & 0x55) - ~-(-((i & 0x55) << 1)) - 1) % 128;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
            secondaryCounter = (primaryCounter + 125) % 128;
            return bucketMessage;
        }

        public static BucketMessage parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            int i = primaryCounter;
            int i1 = (i ^ 0x3b | i & 0x3b) << 1;
            int i2 = -(~i & 0x3b | i & ~0x3b);
            int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
            secondaryCounter = i3 % 128;
            int i4 = i3 % 2;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
            if (i4 != 0) {
                throw null;
            }
            return bucketMessage;
        }

        public static BucketMessage parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            int i = secondaryCounter;
            primaryCounter = (((i ^ 0x57 | i & 0x57) << 1) - ~-(~i & 0x57 | i & ~0x57) - 1) % 128;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
            int i1 = secondaryCounter;
            primaryCounter = (((i1 ^ 0x3f | i1 & 0x3f) << 1) - ~-(~i1 & 0x3f | i1 & ~0x3f) - 1) % 128;
            return bucketMessage;
        }

        public static BucketMessage parseFrom(InputStream inputStream) throws IOException {
            int i = primaryCounter + 10;
            secondaryCounter = (~i + (i << 1)) % 128;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
            int i1 = primaryCounter + 60;
            int i2 = ~i1 + (i1 << 1);
            secondaryCounter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 7 / 0;
            }
            return bucketMessage;
        }

        public static BucketMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            int i = secondaryCounter;
            primaryCounter = ((i ^ 4) + ((i & 4) << 1) - 1) % 128;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            int i1 = primaryCounter + 57;
            secondaryCounter = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            return bucketMessage;
        }

        public static BucketMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            int i = secondaryCounter;
            int i1 = (i & 0x6d) + (i | 0x6d);
            primaryCounter = i1 % 128;
            int i2 = i1 % 2;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
            if (i2 == 0) {
                throw null;
            }
            return bucketMessage;
        }

        public static BucketMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            int i = (int) System.currentTimeMillis();
            int i1 = ~(0x6f9eeaff & i | 0x6f9eeaff ^ i);
            int i2 = ~i1 & 0x847 | i1 & ~0x847;
            int i3 = i1 & 0x847;
            int i4 = -(-((i3 & i2 | i2 ^ i3) * 449));
            int i5 = 0x6b574d1e | i4;
            int i6 = i5 << 1;
            int i7 = -(~(i4 & 0x6b574d1e) & i5);
            int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
            int i9 = (i8 ^ 0xffd4726b) + ((~0x2b8d94 & i8) << 1);
            int i10 = ~i;
            int i11 = ~i10 & 0x65082ad7 | 0x9af7d528 & i10;
            int i12 = i10 & 0x65082ad7;
            int i13 = i12 & i11 | i11 ^ i12;
            int i14 = i13 & 0xa96c86f;
            int i15 = ~((i13 | 0xa96c86f) & ~i14 | i14);
            int i16 = 0x847 ^ i15;
            int i17 = i15 & 0x847;
            int i18 = (i17 & i16 | i16 ^ i17) * 449;
            int i19 = i9 & i18;
            int i20 = (i18 | i9) & ~i19;
            int i21 = -(-(i19 << 1));
            int i22 = (i20 & i21) + (i20 | i21);
            int i23 = (int) System.currentTimeMillis();
            int i24 = ~i23;
            int i25 = i24 & 0x244a1576;
            int i26 = ~i25 & (i24 | 0x244a1576);
            int i27 = ~(i25 & i26 | i26 ^ i25);
            int i28 = -~-(-((i27 & 0x4cbef39a | 0x4cbef39a ^ i27) * 764));
            int i29 = (0xaa631608 ^ i28) + ((i28 & 0xaa631608) << 1) - 1;
            int i30 = i23 | ~i23;
            int i31 = i24 & i30;
            int i32 = i31 & 0x4cbef39a;
            int i33 = (i31 | 0x4cbef39a) & ~i32;
            int i34 = ~(i33 & i32 | i33 ^ i32);
            int i35 = 0x20400464 & i34;
            int i36 = (i34 | 0x20400464) & ~i35;
            int i37 = -(-((i36 & i35 | i36 ^ i35) * -1528));
            int i38 = i29 & i37;
            int i39 = i30 & i24;
            int i40 = i39 ^ 0x244a1576;
            int i41 = i39 & 0x244a1576;
            int i42 = i41 & i40 | i40 ^ i41;
            int i43 = (i42 | ~i42) & ~i42;
            int i44 = ~i43 & 0x68f4e6ec | 0x970b1913 & i43;
            int i45 = i43 & 0x68f4e6ec;
            BucketMessage bucketMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
            if (i22 > ((i37 | i29) & ~i38) - ~-(-(i38 << 1)) - 1 + (i45 & i44 | i44 ^ i45) * 764) {
                throw null;
            }
            int i46 = primaryCounter;
            int i47 = i46 & ~0x65 | ~i46 & 0x65;
            int i48 = (i46 & 0x65) << 1;
            int i49 = (i47 ^ i48) + ((i48 & i47) << 1);
            secondaryCounter = i49 % 128;
            if (i49 % 2 != 0) {
                throw null;
            }
            return bucketMessage;
        }

        public static final class BucketMessageBuilder extends GeneratedMessageLite.Builder<BucketMessage, BucketMessageBuilder> implements BucketMessageOrBuilder {
            private BucketMessageBuilder() {
                super(BucketMessage.builderDefaultInstance());
            }

            BucketMessageBuilder(byte b) {
                this();
            }
        }
    }

    /** What the bucket message and its builder share: the lite message's own members. */
    public interface BucketMessageOrBuilder extends MessageLiteOrBuilder {
    }
}
