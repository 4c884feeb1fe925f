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

public final class ClientHandshakeOuterClass {

    public static final class ClientHandshake extends GeneratedMessageLite<ClientHandshake, ClientHandshake.ClientHandshakeBuilder> implements ClientHandshakeOrBuilder {
        // Opaque state churned by the arithmetic in every method.
        private static int seedValue;
        public static final int CLIENT_PUBLIC_KEY_FIELD_NUMBER = 1;
        private static volatile Parser<ClientHandshake> PARSER;
        private static final ClientHandshake DEFAULT_INSTANCE;
        private static int mixValue;
        private ByteString clientPublicKey_;

        static {
            mixValue = 1;
            DEFAULT_INSTANCE = new ClientHandshake();
            GeneratedMessageLite.registerDefaultInstance(ClientHandshake.class, DEFAULT_INSTANCE);
            int i = seedValue;
            int i1 = i & 0x33;
            int i2 = i ^ 0x33 | i1;
            mixValue = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        }

        private ClientHandshake() {
            ByteString byteString = ByteString.EMPTY;
            this.clientPublicKey_ = byteString;
        }

        static ClientHandshake defaultInstanceForBuilder() {
            int i = seedValue;
            ClientHandshake clientHandshake = DEFAULT_INSTANCE;
            mixValue = ((i & 0x7b) + (i | 0x7b)) % 128;
            return clientHandshake;
        }

        static void applyClientPublicKey(ClientHandshake clientHandshake, ByteString byteString) {
            int i = seedValue;
            int i1 = i & 0x35;
            int i2 = -(-(i ^ 0x35 | i1));
            mixValue = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
            clientHandshake.setClientPublicKey(byteString);
            int i3 = seedValue;
            int i4 = ((i3 | 0x1b) << 1) - (i3 ^ 0x1b);
            mixValue = i4 % 128;
            if (i4 % 2 == 0) {
                int i5 = 13 / 0;
            }
        }

        static void resetClientPublicKey(ClientHandshake clientHandshake) {
            mixValue = (seedValue + 111) % 128;
            clientHandshake.clearClientPublicKey();
            int i = seedValue;
            mixValue = (((i | 0x67) << 1) - (i ^ 0x67)) % 128;
        }

        private void clearClientPublicKey() {
            int i = mixValue;
            int i1 = i & 0x23;
            int i2 = (i | 0x23) & ~i1;
            int i3 = -(-(i1 << 1));
            seedValue = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
            this.clientPublicKey_ = getDefaultInstance().getClientPublicKey();
            int i4 = seedValue;
            int i5 = i4 & 0x2f;
            mixValue = (i5 + (i4 ^ 0x2f | i5)) % 128;
        }

        private void setClientPublicKey(ByteString byteString) {
            int i = mixValue;
            int i1 = ((i & 0x66) + (i | 0x66) - 1) % 128;
            seedValue = i1;
            this.clientPublicKey_ = byteString;
            int i2 = i1 & 0x29;
            int i3 = ~i2 & (i1 | 0x29);
            int i4 = i2 << 1;
            int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
            mixValue = i5 % 128;
            if (i5 % 2 == 0) {
                throw null;
            }
        }

        public final ByteString getClientPublicKey() {
            ByteString byteString;
            int i = mixValue;
            int i1 = i + 11;
            seedValue = i1 % 128;
            if (i1 % 2 != 0) {
                byteString = this.clientPublicKey_;
                int i2 = 9 / 0;
            } else {
                byteString = this.clientPublicKey_;
            }
            int i3 = i & 0x73;
            seedValue = (((i | 0x73) & ~i3) - ~(i3 << 1) - 1) % 128;
            return byteString;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ClientHandshake();
                case NEW_BUILDER:
                    return new ClientHandshakeBuilder((byte) 0);
                case BUILD_MESSAGE_INFO: {
                    // Schema of the single bytes field clientPublicKey_.
                    Object[] objects = {"clientPublicKey_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\n", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<ClientHandshake> parser = PARSER;
                    if (parser == null) {
                        synchronized (ClientHandshake.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static ClientHandshake getDefaultInstance() {
            int i = mixValue;
            ClientHandshake clientHandshake = DEFAULT_INSTANCE;
            seedValue = (((i | 0xa) << 1) - (i ^ 0xa) - 1) % 128;
            return clientHandshake;
        }

        public static ClientHandshakeBuilder newBuilder() {
            int i = seedValue;
            int i1 = ((i | 0x6b) << 1) - (i ^ 0x6b);
            mixValue = i1 % 128;
            int i2 = i1 % 2;
            ClientHandshakeBuilder clientHandshakeBuilder = (ClientHandshakeBuilder) DEFAULT_INSTANCE.createBuilder();
            if (i2 == 0) {
                throw null;
            }
            int i3 = seedValue;
            int i4 = i3 & 0x69;
            int i5 = i3 ^ 0x69 | i4;
            int i6 = (i4 & i5) + (i5 | i4);
            mixValue = i6 % 128;
            if (i6 % 2 == 0) {
                int i7 = 20 / 0;
            }
            return clientHandshakeBuilder;
        }

        public static ClientHandshakeBuilder newBuilder(ClientHandshake clientHandshake) {
            int i = mixValue;
            int i1 = i & 0x3f;
            int i2 = -(-(i ^ 0x3f | i1));
            seedValue = ((i1 & i2) + (i2 | i1)) % 128;
            ClientHandshakeBuilder clientHandshakeBuilder = DEFAULT_INSTANCE.createBuilder(clientHandshake);
            int i3 = mixValue;
            seedValue = (((i3 | 0x23) << 1) - (i3 ^ 0x23)) % 128;
            return clientHandshakeBuilder;
        }

        public static ClientHandshake parseDelimitedFrom(InputStream inputStream) throws IOException {
            int i = seedValue;
            int i1 = i & ~0x27 | ~i & 0x27;
            int i2 = -(-((i & 0x27) << 1));
            mixValue = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
            int i3 = seedValue;
            int i4 = i3 ^ 0x3d;
            int i5 = (i3 & 0x3d | i4) << 1;
            int i6 = -i4;
            mixValue = ((i5 & i6) + (i5 | i6)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            int i = mixValue;
            int i1 = i & ~0x3d | ~i & 0x3d;
            int i2 = -(-((i & 0x3d) << 1));
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            seedValue = i3 % 128;
            int i4 = i3 % 2;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
            if (i4 != 0) {
                throw null;
            }
            int i5 = seedValue;
            mixValue = (((i5 | 0x71) << 1) - (i5 ^ 0x71)) % 128;
            return clientHandshake;
        }

        public static Parser<ClientHandshake> parser() {
            int i = (int) System.currentTimeMillis();
            int i1 = 0xe42294f2 & i;
            int i2 = ~i1 & (0xe42294f2 | i);
            int i3 = ~(i2 & i1 | i2 ^ i1);
            int i4 = ~i3 & 0x8e719dcc | 0x718e6233 & i3;
            int i5 = i3 & 0x8e719dcc;
            int i6 = (i5 & i4 | i4 ^ i5) * -220;
            int i7 = 0x915ec537 | i6;
            int i8 = i7 << 1;
            int i9 = -(~(i6 & 0x915ec537) & i7);
            int i10 = i ^ 0xe42294f2;
            int i11 = ~(i10 & i1 | i10 ^ i1);
            int i12 = ~i11 & 0xa51090c | 0xf5aef6f3 & i11;
            int i13 = i11 & 0xa51090c;
            int i14 = (i8 & i9) + (i9 | i8) + (i13 & i12 | i12 ^ i13) * 220;
            int i15 = i14 & 0x505206ee;
            int i16 = -(-(0x505206ee ^ i14 | i15));
            int i17 = ((i15 | i16) << 1) - (i16 ^ i15);
            int i18 = (int) System.currentTimeMillis();
            int i19 = ~i18;
            int i20 = (0xafb7c6fb & i19 | 0xafb7c6fb ^ i19) * 494;
            int i21 = 0x15ab12b6 & i20;
            int i22 = (0x15ab12b6 ^ i20 | i21) << 1;
            int i23 = -((i20 | 0x15ab12b6) & ~i21);
            int i24 = (i22 & i23) + (i23 | i22);
            int i25 = (i18 | i19) & ~i18;
            int i26 = i25 & 0xafb7405b;
            int i27 = (i25 | 0xafb7405b) & ~i26;
            int i28 = ~(i27 & i26 | i27 ^ i26);
            int i29 = i28 & 0xa4900053 | (~i28 & 0xa4900053 | 0x5b6fffac & i28);
            int i30 = i29 ^ 0x86a0;
            int i31 = i29 & 0x86a0;
            int i32 = -(-((i31 & i30 | i30 ^ i31) * 494));
            int i33 = (i24 | i32) << 1;
            int i34 = -(i32 & ~i24 | ~i32 & i24);
            if (i17 <= ((i33 | i34) << 1) - (i34 ^ i33)) {
                DEFAULT_INSTANCE.getParserForType();
                throw null;
            }
            Parser<ClientHandshake> parserForType = DEFAULT_INSTANCE.getParserForType();
            int i35 = seedValue;
            int i36 = (i35 ^ 0x68) + ((i35 & 0x68) << 1) - 1;
            mixValue = i36 % 128;
            if (i36 % 2 == 0) {
                throw null;
            }
            return parserForType;
        }

        public static final class ClientHandshakeBuilder extends GeneratedMessageLite.Builder<ClientHandshake, ClientHandshakeBuilder> implements ClientHandshakeOrBuilder {
            ClientHandshakeBuilder(byte b) {
                this();
            }

            private ClientHandshakeBuilder() {
                super(ClientHandshake.defaultInstanceForBuilder());
            }
        }

        public static ClientHandshake parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            int i = seedValue + 63;
            mixValue = i % 128;
            if (i % 2 == 0) {
                ClientHandshake discarded = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
                throw null;
            }
            ClientHandshake clientHandshake = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            int i1 = mixValue;
            int i2 = i1 & 0x49;
            seedValue = (((i1 | 0x49) & ~i2) + (i2 << 1)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            int i = seedValue;
            int i1 = i & 0x51;
            mixValue = (i1 - ~-(-(i ^ 0x51 | i1)) - 1) % 128;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
            int i2 = seedValue;
            int i3 = i2 & 0x3d;
            int i4 = i2 ^ 0x3d | i3;
            mixValue = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            System.currentTimeMillis();
            System.currentTimeMillis();
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
            int i = seedValue;
            int i1 = i ^ 0x65;
            int i2 = (i & 0x65 | i1) << 1;
            int i3 = -i1;
            int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
            mixValue = i4 % 128;
            if (i4 % 2 == 0) {
                int i5 = 12 / 0;
            }
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            int i = seedValue;
            int i1 = i & ~0x57 | ~i & 0x57;
            int i2 = -(-((i & 0x57) << 1));
            mixValue = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
            int i3 = seedValue;
            int i4 = i3 & 0x29;
            int i5 = i3 | 0x29;
            mixValue = ((i4 & i5) + (i5 | i4)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            int i = seedValue;
            mixValue = ((i & 0x3d) + (i | 0x3d)) % 128;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
            int i1 = mixValue + 5;
            seedValue = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            int i = seedValue;
            int i1 = (i ^ 0xa) + ((i & 0xa) << 1) - 1;
            mixValue = i1 % 128;
            int i2 = i1 % 2;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
            if (i2 == 0) {
                throw null;
            }
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(InputStream inputStream) throws IOException {
            int i = seedValue;
            mixValue = (((i | 0x6b) << 1) - (i ^ 0x6b)) % 128;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
            int i1 = -2 - ~(mixValue + 2);
            seedValue = i1 % 128;
            if (i1 % 2 != 0) {
                int i2 = 7 / 0;
            }
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            int i = seedValue;
            int i1 = i & 0x17;
            int i2 = -(-(i ^ 0x17 | i1));
            int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
            mixValue = i3 % 128;
            int i4 = i3 % 2;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
            if (i4 == 0) {
                throw null;
            }
            int i5 = seedValue;
            int i6 = (i5 ^ 0x29 | i5 & 0x29) << 1;
            int i7 = -(~i5 & 0x29 | i5 & ~0x29);
            mixValue = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(CodedInputStream codedInputStream) throws IOException {
            int i = (int) System.currentTimeMillis();
            int i1 = ~i;
            int i2 = 0xdc0c5b09 & i1;
            int i3 = (0xdc0c5b09 | i1) & ~i2;
            int i4 = ~(i3 & i2 | i3 ^ i2);
            int i5 = ~(0x50a1958e ^ i | 0x50a1958e & i);
            int i6 = i4 & i5;
            int i7 = (i4 | i5) & ~i6;
            int i8 = -(-((i7 & i6 | i7 ^ i6) * 210));
            int i9 = (0x736008c9 ^ i8 | 0x736008c9 & i8) << 1;
            int i10 = -(i8 & 0x8c9ff736 | 0x736008c9 & ~i8);
            int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
            int i12 = 0x50a1958e & i1;
            int i13 = (0x50a1958e | i1) & ~i12;
            int i14 = i12 & i13 | i13 ^ i12;
            int i15 = ~(i14 & 0x23f3a4f6 | i14 ^ 0x23f3a4f6);
            int i16 = i1 & ~0xa18486 | 0xa18486 & i;
            int i17 = i & ~0xa18486;
            int i18 = ~(i17 & i16 | i16 ^ i17);
            int i19 = i15 ^ i18;
            int i20 = i18 & i15;
            int i21 = -(-((i20 & i19 | i19 ^ i20) * 210));
            int i22 = (i11 ^ i21) + ((i21 & i11) << 1);
            int i23 = (int) System.currentTimeMillis();
            int i24 = ~i23;
            int i25 = 0xb69cc364 ^ i24 | 0xb69cc364 & i24;
            int i26 = (i25 | ~i25) & ~i25 | 0x4123081b;
            int i27 = i24 | i23;
            int i28 = ~i23 & i27;
            int i29 = ~i28 & 0x3cc0b7c0 | i28 & 0xc33f483f;
            int i30 = i28 & 0x3cc0b7c0;
            int i31 = ~(i30 & i29 | i29 ^ i30);
            int i32 = i26 & i31;
            int i33 = (i26 | i31) & ~i32;
            int i34 = (i33 & i32 | i33 ^ i32) * -1136;
            int i35 = 0x1539488a ^ i34;
            int i36 = (i34 & 0x1539488a | i35) << 1;
            int i37 = -i35;
            int i38 = (i36 & i37) + (i36 | i37);
            int i39 = 0xb69cc364 & i23 | 0xb69cc364 ^ i23;
            int i40 = (i39 | ~i39) & ~i39;
            int i41 = 0x3cc0b7c0 & i24 | i23 & 0xc33f483f;
            int i42 = 0x3cc0b7c0 & i23;
            int i43 = ~(i41 & i42 | i41 ^ i42);
            int i44 = i40 & i43 | (~i43 & i40 | ~i40 & i43);
            int i45 = ~i23 & i27;
            int i46 = i45 & 0x49633c9b | i45 ^ 0x49633c9b;
            int i47 = ~(i46 & 0xc33f483f | i46 ^ 0xc33f483f);
            int i48 = i44 & i47;
            int i49 = (i44 | i47) & ~i48;
            int i50 = -(-((i49 & i48 | i49 ^ i48) * -568));
            int i51 = (i38 ^ i50) - ~-(-((i50 & i38) << 1)) - 1;
            int i52 = i24 ^ 0x49633c9b | 0x49633c9b & i24;
            int i53 = (i52 | ~i52) & ~i52;
            int i54 = i24 & 0xc33f483f | (i24 & 0x3cc0b7c0 | ~i24 & 0xc33f483f);
            int i55 = (i54 | ~i54) & ~i54;
            int i56 = i55 & i53 | i53 ^ i55;
            int i57 = 0xbedcf7e4 & i23;
            int i58 = (i23 | 0xbedcf7e4) & ~i57;
            int i59 = i58 & i57 | i58 ^ i57;
            int i60 = (i59 | ~i59) & ~i59;
            int i61 = i56 & i60;
            int i62 = (i60 | i56) & ~i61;
            int i63 = (i62 & i61 | i62 ^ i61) * 568;
            ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
            if (i22 > (~i63 & i51 | ~i51 & i63) + ((i63 & i51) << 1)) {
                int i64 = 65 / 0;
            }
            int i65 = seedValue;
            mixValue = ((i65 ^ 0x5e) + ((i65 & 0x5e) << 1) - 1) % 128;
            return clientHandshake;
        }

        public static ClientHandshake parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            int i = mixValue + 109;
            seedValue = i % 128;
            if (i % 2 != 0) {
                ClientHandshake clientHandshake = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
                throw null;
            }
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }

    /** What the handshake message and its builder share: the lite message's own members. */
    public interface ClientHandshakeOrBuilder extends MessageLiteOrBuilder {
    }
}
