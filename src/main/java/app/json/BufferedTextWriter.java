/*
 * Buffers characters in a fixed char array and hands full or pending chunks to the TextSink that
 * TextWriter.createWriter picks. Single chars go through appendChar, which writes the whole array
 * out once it fills. Ints and longs reserve their digit count in the buffer and are then filled in
 * from right to left. Strings and char arrays are copied in chunks by the shared static
 * ChunkWriter helpers, which read and update count through getBuffer, getCount and setCount and
 * flush through flushBuffer. finish must be the last call: it writes what is pending and releases
 * the sink.
 */
package app.json;

class BufferedTextWriter extends TextWriter {

    /**
     * Negating a MIN_VALUE overflows back to itself, so these two extremes are written from fixed
     * spellings instead of being negated.
     */
    private static final char[] MIN_INT_CHARS = "-2147483648".toCharArray();
    private static final char[] MIN_LONG_CHARS = "-9223372036854775808".toCharArray();
    /**
     * Index i holds the largest value with i+1 digits, and intDigitCount returns the first index
     * whose entry is at least x, plus one. For example, 12345 passes 9, 99, 999 and 9999 and stops
     * at 99999, which is index 4, giving 5.
     */
    private static final int[] INT_SIZE_THRESHOLDS = {
            9,            // 0  size 1
            99,           // 1  size 2
            999,          // 2  size 3
            9999,         // 3  size 4
            99999,        // 4  size 5
            999999,       // 5  size 6
            9999999,      // 6  size 7
            99999999,     // 7  size 8
            999999999,    // 8  size 9
            Integer.MAX_VALUE // size 10
    };

    /**
     * The chunk writers hold no state, so one instance of each serves every BufferedTextWriter.
     */
    private static final CharChunkWriter CHAR_CHUNK_WRITER = new CharChunkWriter();
    private static final ByteChunkWriter BYTE_CHUNK_WRITER = new ByteChunkWriter();
    private static final StringChunkWriter STRING_CHUNK_WRITER = new StringChunkWriter();

    /**
     * Positions [0, count) hold chars that have not yet been handed to the sink.
     */
    private final char[] buffer;

    /**
     * Stays below buffer.length between calls, because every write path flushes once the array
     * would be full.
     */
    private int count;

    /**
     * Tries a 1024-char buffer and drops to 128 if that allocation throws; the chosen size is also
     * passed to createWriter as mapSize.
     */
    BufferedTextWriter(String path) {
        int buffSize = 1024;
        char[] arr;
        try {
            arr = new char[buffSize];
        } catch (Throwable e) {
            buffSize = 128;
            arr = new char[buffSize];
        }

        buffer = arr;
        count = 0;
        writer = createWriter(path, buffSize);
    }


    /**
     * When the array becomes full it is written to the sink in one piece and count restarts at
     * zero, so count never stays equal to buffer.length.
     */
    private void appendChar(char c) {
        buffer[count] = c;
        count++;
        if (count == buffer.length) {
            writer.writeChars(buffer, buffer.length);
            count = 0;
        }
    }

    /**
     * Writes the decimal digits of a non-negative x into result, ending just before endIndex and
     * moving left; x of 0 writes nothing, and the callers here only pass values of at least 100.
     * Large values lose two digits per division by 100; below 65536 the loop switches to a
     * multiply-and-shift division by 10.
     */
    private static void putIntDigits(int x, char[] result, int endIndex) {
        int q;
        int i = endIndex;
        while (x >= 65536) {
            q = x / 100;
            // really: r = x - (q * 100);
            int r = x - ((q << 6) + (q << 5) + (q << 2));
            // r holds the low two digits (0 to 99) and r2 is their tens digit. For example, x =
            // 123456 gives q = 1234, r = 56 and r2 = 5, so '6' is written and then '5' to its
            // left.
            int r2 = r / 10;


            result[i - 1] = (char) (r - (r2 * 10) + '0');
            i -= 2;
            result[i] = (char) (r2 + '0');
            x = q;
        }
        // Fall thru to fast mode for smaller numbers
        while (x != 0) {
            // For x below 65536, (x * 52429) >>> 19 equals x / 10. The product can pass
            // Integer.MAX_VALUE but stays below 2^32, so the unsigned shift still gives the right
            // quotient; (q << 3) + (q << 1) is q * 10. For example, 1234 gives 64697386 >>> 19 =
            // 123 and r = 4.
            q = (x * 52429) >>> (16 + 3);
            int r = x - ((q << 3) + (q << 1));
            result[--i] = (char) (r + '0');
            x = q;
        }
    }

    /**
     * Uses the same right-to-left layout as putIntDigits: while x is above the int range it strips
     * two digits per division by 100, then hands the int-sized rest and the index reached so far
     * to putIntDigits.
     */
    private static void putLongDigits(long x, char[] result, int endIndex) {
        long q;
        int i = endIndex;
        while (x > Integer.MAX_VALUE) {
            q = x / 100;
            // really: r = x - (q * 100);
            int r = (int) (x - ((q << 6) + (q << 5) + (q << 2)));
            int r2 = r / 10;


            result[i - 1] = (char) (r - (r2 * 10) + '0');
            i -= 2;
            result[i] = (char) (r2 + '0');
            x = q;
        }

        putIntDigits((int) x, result, i);
    }


    /**
     * Callers pass only non-negative values, so the result ranges from 1 to 10.
     */
    private static int intDigitCount(int x) {
        for (int i = 0; i < INT_SIZE_THRESHOLDS.length; i++)
            if (x <= INT_SIZE_THRESHOLDS[i])
                return i + 1;
        // should never happen
        return INT_SIZE_THRESHOLDS.length + 1;
    }

    /**
     * Compares x with 10, 100, and so on up to 10^18, and returns the digit count of the first
     * bound that exceeds x; values of 10^18 and above reach 19. For example, 12345 stops when
     * sizeTable is 100000, at i = 5.
     */
    private static int longDigitCount(long x) {
        long sizeTable = 10;
        for (int i = 1; i < 19; i++) {
            if (x < sizeTable)
                return i;
            sizeTable *= 10;
        }
        // the most digits a positive long has
        return 19;
    }


    @Override
    void writeChar(char v) {
        appendChar(v);
    }

    /**
     * One or two digits go out through appendChar; longer values are formatted in place in the
     * buffer.
     */
    @Override
    void writeInt(int v) {
        if (v == Integer.MIN_VALUE) {
            writeChars(MIN_INT_CHARS);
            return;
        }

        // The sign is written first; after negation v is positive because MIN_VALUE returned
        // above.
        if (v < 0) {
            v = -v;
            appendChar('-');
        }

        if (v < 100) {
            if (v < 10) {
                appendChar((char) (v + '0'));
            } else {
                int qw = v / 10;
                appendChar((char) (qw + '0'));
                appendChar((char) (v - (qw * 10) + '0'));
            }
        } else {
            final int strSize = intDigitCount(v);
            // Flushes first if the digits would fill or overrun the array, so the block below
            // always fits and count stays below buffer.length.
            if ((count + strSize) >= buffer.length) {
                writer.writeChars(buffer, count);
                count = 0;
            }
            // Reserves the digits and then fills them backwards, ending at the new count. For
            // example, count 10 and v = 4567 give strSize 4 and count 14, with the digits at 10 to
            // 13.
            count += strSize;
            putIntDigits(v, buffer, count);
        }
    }

    /**
     * Same scheme as writeInt, with up to 19 digits, and the int-or-shorter part is delegated
     * through putLongDigits.
     */
    @Override
    void writeLong(long v) {
        if (v == Long.MIN_VALUE) {
            writeChars(MIN_LONG_CHARS);
            return;
        }

        if (v < 0) {
            v = -v;
            appendChar('-');
        }

        if (v < 100) {
            if (v < 10) {
                appendChar((char) (v + '0'));
            } else {
                long qw = v / 10;
                appendChar((char) (qw + '0'));
                appendChar((char) (v - (qw * 10) + '0'));
            }
        } else {
            final int strSize = longDigitCount(v);
            if ((count + strSize) >= buffer.length) {
                writer.writeChars(buffer, count);
                count = 0;
            }
            count += strSize;
            putLongDigits(v, buffer, count);
        }
    }

    /**
     * A null v throws here; JsonValueWriter filters out null before calling.
     */
    @Override
    public void writeString(String v) {
        STRING_CHUNK_WRITER.writeAll(this, v);
    }

    @Override
    void writeChars(char[] buffer) {
        CHAR_CHUNK_WRITER.writeAll(this, buffer);
    }

    /**
     * Pending chars are written and the sink is flushed before it is released.
     */
    @Override
    void finish() {
        flushPending();
        writer.release();
    }

    /**
     * Writes the whole array regardless of count and leaves count unchanged, so the caller must
     * have filled the array to its end and must reset count itself, as ChunkWriter.writeAll does.
     */
    void flushBuffer() {
        writer.writeChars(buffer, buffer.length);
    }

    /**
     * Writes only the pending prefix, then flushes the sink even when nothing was pending.
     */
    void flushPending() {
        if (count > 0) {
            writer.writeChars(buffer, count);
            count = 0;
        }
        writer.flush();
    }

    /**
     * Returns the live array, not a copy, so ChunkWriter can fill it in place.
     */
    char[] getBuffer() {
        return buffer;
    }

    int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

    /**
     * Copies any source whose size is given by lengthOf into the writer's buffer, one chunk per
     * buffer fill; subclasses supply only the length and the copy step.
     */
    static abstract class ChunkWriter<A> {

        /**
         * Each loop pass fills the buffer from pos to its end, flushes it, and continues at 0 with
         * the rest. For example, with buffer 128, count 100 and 300 chars, chunks of 28, 128 and
         * 128 are flushed and 16 are left pending, with count 16.
         */
        void writeAll(BufferedTextWriter writer, A array) {
            int sum = lengthOf(array);

            char[] buffer = writer.getBuffer();
            int pos = writer.getCount();

            int offset = 0;
            int end;
            while (true) {
                end = sum + pos;
                // The strict < keeps count below buffer.length; an exact fit is flushed rather
                // than left full.
                if (end < buffer.length) {
                    break;
                }
                int left = buffer.length - pos;
                copyChunk(array, offset, buffer, pos, left);
                writer.flushBuffer();
                // Only the first pass can start mid-buffer, and later passes already start at 0.
                if (pos != 0) {
                    pos = 0;
                    writer.setCount(pos);
                }

                offset += left;
                sum -= left;
            }

            // When sum is 0, count keeps its value: pos for empty input, or 0 after a flush that
            // used up everything.
            if (sum > 0) {
                copyChunk(array, offset, buffer, pos, sum);
                writer.setCount(end);
            }

        }

        abstract int lengthOf(A array);

        abstract void copyChunk(A array, int srcPos, char[] dest, int destOffset, int length);
    }

    static class StringChunkWriter extends ChunkWriter<String> {

        @Override
        void copyChunk(String array, int srcPos, char[] dest, int destOffset, int length) {
            array.getChars(srcPos, srcPos + length, dest, destOffset);
        }

        @Override
        int lengthOf(String array) {
            return array.length();
        }
    }

    /**
     * Widens each byte to a char with a plain cast, one element at a time.
     */
    static class ByteChunkWriter extends ChunkWriter<byte[]> {

        @Override
        void copyChunk(byte[] array, int srcPos, char[] dest, int destOffset, int length) {
            for (int i = 0; i < length; i++) {
                dest[destOffset + i] = (char) array[srcPos + i];
            }
        }

        @Override
        int lengthOf(byte[] array) {
            return array.length;
        }
    }

    /**
     * Bulk copy through System.arraycopy.
     */
    static class CharChunkWriter extends ChunkWriter<char[]> {

        @Override
        void copyChunk(char[] array, int srcPos, char[] dest, int destOffset, int length) {
            System.arraycopy(array, srcPos, dest, destOffset, length);
        }

        @Override
        int lengthOf(char[] array) {
            return array.length;
        }
    }

}
