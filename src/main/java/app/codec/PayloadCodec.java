/*
 * Converts request objects to wire payloads and wire payloads back to response objects, pairing
 * each body with a type tag. encode serializes the request and leaves it raw under the tag "pb"
 * while its length is at most maxBatchSize; otherwise it LZ4-compresses it under "__lz4". decode
 * reverses this by decompressing only "__lz4" bodies before parsing, and picks the retrying
 * decompressor when the recover config flag is set. Failures surface as a CodecException carrying
 * a negative code.
 */
package app.codec;

import android.util.Pair;

import com.bytedance.im.core.proto.IMCMD;

import net.jpountz.lz4.LZ4Exception;
import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4SafeDecompressor;

import org.jetbrains.annotations.NotNull;

import com.bytedance.im.core.proto.CommonRequest;
import codec.CodecException;
import proto.CommonResponse;
import im.client.ClientContext;
import im.client.IMOptions;

/**
 * PayloadCodec 类，负责 payload 的编解码
 */
public class PayloadCodec {
    /**
     * A null request, or a command value at or below the unused marker, fails with -2002, and
     * missing options fail with -2001; the request is serialized before the options are checked.
     */
    public static Pair<String, byte[]> encode(CommonRequest request, ClientContext context) throws CodecException {
        if (request == null || request.cmd <= IMCMD.IMCMD_NOT_USED.getValue()) {
            throw new CodecException(-2002);
        }
        IMOptions clientOptions = context.getOptions();
        byte[] sdkProtoData = request.encode();
        float originalSize = sdkProtoData.length;
        if (clientOptions == null) {
            throw new CodecException(-2001);
        }
        // A length exactly equal to maxBatchSize is still sent uncompressed.
        if (sdkProtoData.length <= clientOptions.maxBatchSize) {
            return new Pair<String, byte[]>("pb", sdkProtoData);
        }
        byte[] compressed = LZ4Factory.fastestInstance().fastCompressor().compress(sdkProtoData);
        float compressRate = compressed.length / originalSize;
        context.getTaskQueue().info("SSEncodeAndDecode encode original length = " + originalSize + " compressed length = "+ compressed.length + " compress rate = " + compressRate);
        // Only the compressed size is checked against maxPayloadSize, so a body sent raw under
        // "pb" never fails with -2004.
        if (compressed.length > clientOptions.maxPayloadSize) {
            throw new CodecException(-2004);
        }
        return new Pair<String, byte[]>("__lz4", compressed);
    }

    @NotNull
    public static CommonResponse decode(String type, byte[] body, ClientContext context) throws CodecException {
        if (body == null || body.length == 0) {
            throw new CodecException(-2005);
        }
        context.getTaskQueue().info("SSEncodeAndDecode decode length = " + body.length);
        try {
            byte[] sdkResponseData = body;
            if ("__lz4".equals(type)) {
                if (context.getOptions().recoverConfig.getEnableMaxMessageDecompressionFix()) {
                    sdkResponseData = decompressLz4WithRetry(sdkResponseData, context);
                } else {
                    sdkResponseData = decompressLz4(sdkResponseData, context);
                }
            }
            return CommonResponse.ADAPTER.decode(sdkResponseData);
        } catch (Exception e) {
            context.getTaskQueue().error("SSEncodeAndDecode decode", e);
            CodecException codecException = new CodecException(-2003);
            codecException.setStackTrace(e.getStackTrace());
            throw codecException;
        }
    }

    private static byte[] decompressLz4(byte[] lz4Content, ClientContext context) {
        if (lz4Content == null || lz4Content.length == 0) {
            return null;
        }
        // The output cap is three times the compressed length; for example, a 1000-byte body
        // allows up to 3000 bytes of output.
        int maxDecompressedLength = (lz4Content.length << 1) + lz4Content.length;
        byte[] sdkResponseData;
        try {
            net.jpountz.lz4.LZ4SafeDecompressor lz4SafeDecompressor = LZ4Factory.fastestInstance().safeDecompressor();
            sdkResponseData = lz4SafeDecompressor.decompress(lz4Content, maxDecompressedLength);
        } catch (LZ4Exception e) {
            context.getTaskQueue().error("SSEncodeAndDecode lz4Decompress", e);
            LZ4SafeDecompressor lz4SafeDecompressor = LZ4Factory.fastestInstance().safeDecompressor();
            // After a failure, one second attempt uses a fixed 51200-byte cap, which can be
            // smaller than the first cap. If this attempt also fails, its exception propagates to
            // decode.
            sdkResponseData = lz4SafeDecompressor.decompress(lz4Content, 50 * 1024);
        }
        return sdkResponseData;
    }

    private static byte[] decompressLz4WithRetry(byte[] lz4Content, ClientContext context) {
        if (lz4Content == null || lz4Content.length == 0) {
            return null;
        }
        int maxRetry = 2; //最多重试2次
        int times = 0;
        // The starting cap matches decompressLz4, and doubling can outgrow the fixed floors. For a
        // 40000-byte body the attempts use 120000, then max(51200, 240000) = 240000, then
        // max(102400, 480000) = 480000 bytes.
        int maxDecompressedLength = (lz4Content.length << 1) + lz4Content.length;
        while (times <= maxRetry) {
            times++;
            try {
                net.jpountz.lz4.LZ4SafeDecompressor lz4SafeDecompressor = LZ4Factory.fastestInstance().safeDecompressor();
                return lz4SafeDecompressor.decompress(lz4Content, maxDecompressedLength);
            } catch (LZ4Exception e) {
                if (times > maxRetry) {
                    throw e;
                }
                context.getTaskQueue().error("SSEncodeAndDecode lz4Decompress", e);
                // Each retry widens the cap: at least 51200 bytes, then 102400, and never less than
                // twice the previous cap. A third failure is rethrown above, so there are at most
                // three attempts.
                maxDecompressedLength = Math.max(50 * 1024 * times, maxDecompressedLength << 1);
            }
        }
        throw new LZ4Exception("SSEncodeAndDecode lz4DecompressV2 retry 3 times failed payload length = " + lz4Content.length);
    }
}
