/*
 * Computes a 64-bit hash of a string's UTF-8 bytes and exposes it as a non-negative BigInteger.
 * hash64 picks a routine by byte length (up to 16, 32 or 64 bytes, or else a loop over 64-byte
 * blocks). Each routine is built from little-endian word reads, rotations, multiplication by fixed
 * constants and the shared mixing helpers. A single shared instance serves the static entry point,
 * and the hasher keeps no per-call state, so the same string always yields the same value.
 */
package hash;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

/**
 * @hide
 */
public class StringHasher {

    // Mixing constants
    private static final long k0 = 0xc3a5c85c97cb3127L;
    private static final long k1 = 0xb492b66fbe98f273L;
    private static final long k2 = 0x9ae16a3b2f90404fL;

    /**
     * The checked exception is rewrapped because every Java platform must support UTF-8, so
     * callers need not handle it.
     */
    private byte[] toUtf8Bytes(String str)  {
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private int readInt(byte[] bytes, int start) {
        return readIntOrdered(bytes, start);
    }
    private long readLong(byte[] bytes, int start) {
        return readLongOrdered(bytes, start);
    }

    private static StringHasher instance = new StringHasher();
    public static StringHasher getInstance() {
        return instance;
    }

    /**
     * Folds two 64-bit values into one with xor, multiply, a 47-bit xor-shift done twice, and a
     * final multiply, so every input bit spreads across the output; it takes the same steps as
     * mixHash with the multiplier fixed.
     */
    private long hashCombine(LongPair longPair) {
        // Murmur-inspired hashing.
        long mul = 0x9ddfea08eb382d69L;
        long a = (longPair.getFirst() ^ longPair.getSecond()) * mul;
        a ^= (a >>> 47);
        long b = (longPair.getSecond() ^ a) * mul;
        b ^= (b >>> 47);
        b *= mul;
        return b;
    }

    private long hash64(String str) {
        long x, y, z;
        byte[] s = toUtf8Bytes(str);
        int len = s.length;

        // Length buckets: 0–16 bytes go to hashShort, 17–32 to hashMedium and 33–64 to hashLong,
        // and longer inputs fall through to the block loop.
        if (len <= 32) {
            if (len <= 16) {
                return hashShort(s);
            }
            return hashMedium(s);
        }
        if (len <= 64) {
            return hashLong(s);
        }

        // For strings over 64 bytes we loop.  Internal state consists of
        // 56 bytes: v, w, x, y, and z.
        x = readLong(s, len-40);
        y = readLong(s, len-16) + readLong(s, len-56);
        z = hashPair(readLong(s, len-48) + len, readLong(s, len-24));
        LongPair vp = weakHashAt(s, len - 64, len, z);
        LongPair wp = weakHashAt(s, len - 32, y + k1, x);

        x = x * k1 + readLong(s, 0);
        int pos = 0;
        // Counts the bytes covered by whole 64-byte blocks from offset 0, computed from len-1 so
        // that at least one block runs: len 65 and len 128 give 64 (one pass), and len 129 gives
        // 128 (two passes).
        int remaining = (len - 1) & ~63;  // Cap remaining bytes to be a series of 64;
        do {
            x = rotateRight(x + y + vp.getFirst() + readLong(s, pos + 8), 37) * k1;
            y = rotateRight(y + vp.getSecond() + readLong(s, pos + 48), 42) * k1;
            x ^= wp.getSecond();
            y += vp.getFirst() + readLong(s, pos + 40);
            z = rotateRight(z + wp.getFirst(), 33) * k1;
            vp = weakHashAt(s, pos, vp.getSecond() * k1, x + wp.getFirst());
            wp = weakHashAt(s, pos + 32, z + wp.getSecond(), y + readLong(s, pos + 16));
            // x and z swap each round, so the two accumulators alternate roles between blocks.
            long tmp = z;
            z = x;
            x = tmp;
            pos += 64;
            remaining -= 64;
        } while(remaining != 0);
        return hashPair(hashPair(vp.getFirst(), wp.getFirst()) + shiftMix(y) * k1 + z,
                hashPair(vp.getSecond(), wp.getSecond()) + x);
    }

    /**
     * null is hashed as the text NULL, so a null key and the string "NULL" get the same value.
     */
    public  static BigInteger hashAsBigInteger(String original){
        if(original == null){
            original = "NULL";
        }
        return getInstance().toBigInteger(original);
    }

    private long hashShort(byte[] s) {
        int len = s.length;
        long mul = k2 + len * 2;
        long a;
        long b;
        // For 8–16 bytes it reads the first and last eight bytes; these overlap when len < 16, so
        // every byte counts.
        if (len >= 8) {
            a = k2 + readLong(s, 0);
            b = readLong(s, len - 8);
            long c = rotateRight(b, 37) * mul + a;
            long d = (rotateRight(a, 25) + b) * mul;
            return mixHash(c, d, mul);
        }
        // For 4–7 bytes it reads the first and last four bytes, masked to unsigned so sign
        // extension cannot reach the high bits, and adds the length to separate inputs whose
        // windows match.
        if (len >= 4) {
            a = readInt(s, 0) & 0xffffffffL;
            return mixHash((a << 3) + len, readInt(s, len - 4) & 0xffffffffL, mul);
        }
        // For 1–3 bytes it takes the first, middle and last byte. With len 1 all three are the
        // same byte, and with len 2 the middle and last are both index 1. An empty input returns
        // k2 unchanged.
        if (len > 0) {

            int aa = s[0] & 0xff;
            int bb = s[len >>> 1] & 0xff;
            int cc = s[len - 1] & 0xff;
            int yy = (aa)+(bb << 8);
            int zz = len + (cc << 2);
            return shiftMix(yy * k2 ^ zz * k0) * k2;
        }
        return k2;
    }

    private long hashPair(long x,long y){
        return hashCombine(new LongPair(x,y));
    }

    private long mixHash(long c,long d,long mul){
        long a = (c ^ d) * mul;
        a ^= (a >>> 47);
        long b = (d ^ a) * mul;
        b ^= (b >>> 47);
        b *= mul;
        return b;
    }

    /**
     * Only called for 17–32 bytes, so the reads at 0, 8, len-16 and len-8 stay in bounds and
     * together cover every byte.
     */
    private long hashMedium(byte[] s) {
        int len = s.length;
        long mul = k2 + len * 2;
        long a = readLong(s, 0) * k1;
        long b = readLong(s, 8);
        long c = readLong(s, len - 8) * mul;
        long d = readLong(s, len - 16) * k2;
        return mixHash(rotateRight(a + b, 43) + rotateRight(c, 30) + d,
                a + rotateRight(b + k2, 18) + c, mul);
    }

    /**
     * Only called for 33–64 bytes. It reads eight words, four from the front (bytes 0–31) and four
     * ending at the back, so every byte is covered.
     */
    private long hashLong(byte[] s) {
        int len = s.length;
        long mul = k2 + len * 2;
        long a = readLong(s, 0) * k2;
        long b = readLong(s, 8);
        long c = readLong(s, len - 24);
        long d = readLong(s, len - 32);
        long e = readLong(s, 16) * k2;
        long f = readLong(s, 24) * 9;
        long g = readLong(s, len - 8);
        long h = readLong(s, len - 16) * mul;
        long u = rotateRight(a + g, 43) + (rotateRight(b, 30) + c) * 9;
        long v = ((a + g) ^ d) + f + 1;
        long w = Long.reverseBytes((u + v) * mul) + h;
        long x = rotateRight(e + f, 42) + c;
        long y = (Long.reverseBytes((v + w) * mul) + g) * mul;
        long z = e + f + c;
        a = Long.reverseBytes((x + z) * mul + y) + b;
        b = shiftMix((z + a) * mul + d + h) * mul;
        return b + x;
    }


    /**
     * Yields the indices 0 to length-1 in order, or from length-1 down to 0 when reversed; each
     * read makes a fresh cursor.
     */
    private static class ByteCursor{

        private final int length;
        private final boolean reversed;
        private int index;

        ByteCursor(int length,boolean reversed){
            this.length = length;
            this.reversed = reversed;
        }

        boolean hasNext() {
            return index < length;
        }

        int nextIndex() {
            if (!reversed) {
                return index++;
            }
            return length - 1 - index++;
        }
    }


    /**
     * Each byte is shifted by its own offset, so the int is assembled little-endian in whatever
     * order the cursor visits; BIG_ENDIAN only changes the visiting order.
     */
    private int readIntOrdered(byte[] s, int start) {
        ByteCursor order = new ByteCursor(4,BIG_ENDIAN);
        int result = 0;
        while (order.hasNext()) {
            int idx = order.nextIndex();
            result |= (s[start + idx] & 0xff) << (idx * 8);
        }
        return result;
    }


    private long readLongOrdered(byte[] s, int start) {
        ByteCursor order = new ByteCursor(8,BIG_ENDIAN);
        long result = 0;
        while (order.hasNext()) {
            int idx = order.nextIndex();
            result |= (s[start + idx] & 0xffL) << (idx * 8);
        }
        return result;
    }

    /**
     * Every caller passes a literal between 18 and 44.
     */
    private long rotateRight(long val, int bits) {
        return bits == 0
                ? val
                : ((val >>> bits) | (val << (64 - bits)));
    }


    private long shiftMix(long val) {
        return val ^ (val >>> 47);
    }

    /**
     * Mixes the four words w, x, y and z into two running seeds and returns the new pair; seeC
     * keeps seedA after w is added but before x and y join it.
     */
    private LongPair weakHash(long w, long x, long y, long z, long seedA, long seedB){
        seedA+=w;
        seedB = rotateRight(seedB + seedA + z, 21);
        long seeC = seedA;
        seedA += x;
        seedA += y;
        seedB += rotateRight(seedA,44);
        return new LongPair(seedA + z, seedB + seeC);
    }

    /**
     * Reads 32 bytes from start as four little-endian longs, so the caller must keep start+32
     * within the array.
     */
    private LongPair weakHashAt(byte[] s,int start,long seedA,long seedB){
        return weakHash(readLong(s,start), readLong(s,start+8),
                readLong(s,start+16), readLong(s,start+24),
                seedA, seedB);
    }

    /**
     * Read once at class load; any value other than little, including a missing property, counts
     * as big-endian.
     */
    private static final boolean BIG_ENDIAN = !"little".equals(System.getProperty("sun.cpu.endian"));


    private static long halfRange = 0x4000000000000000L;
    /**
     * Returns the hash read as an unsigned 64-bit number in 0..2^64-1. A negative h becomes h with
     * its sign bit cleared plus Long.MAX_VALUE + 1, which is h + 2^64, so h = -1 gives 2^64 - 1.
     */
    public BigInteger toBigInteger(String key) {
        long trueHash = this.hash64(key);
        if (trueHash >= 0) {
            return BigInteger.valueOf(trueHash);
        }
        return BigInteger.valueOf(trueHash & 0x7fffffffffffffffL)
                .add(BigInteger.valueOf(Long.MAX_VALUE))
                .add(BigInteger.ONE);
    }

}
