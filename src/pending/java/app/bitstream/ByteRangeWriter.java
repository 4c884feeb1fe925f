/*
 * Writes the slice of the input text that begins at start and spans length bytes as one chained
 * BitWriterBase step, placing a length header before the raw 8-bit bytes.
 */
package app.bitstream;

import barcode.BitWriter;

final class ByteRangeWriter extends BitWriterBase {

    private final short start;
    private final short length;

    ByteRangeWriter(BitWriterBase next, int start, int length) {
        super(next);
        this.start = (short) start;
        this.length = (short) length;
    }

    @Override
    public void encode(BitWriter writer, byte[] text) {
        for (int i = 0; i < length; ++i) {
            // For length 40: 31 and 31 before byte 0, then 31 and 9 before byte 31. For length
            // 100: 31, then 69 in 16 bits, once only.
            if (i == 0 || (i == 31 && length <= 62)) {
                writer.appendBits(31, 5);
                if (length > 62) {
                    writer.appendBits(length - 31, 16);
                } else if (i == 0) {
                    // 1 <= runLength <= 31 => additional 5 bits
                    writer.appendBits(Math.min(length, 31), 5);
                } else {
                    writer.appendBits(length - 31, 5);
                }
            }
            writer.appendBits(text[start + i], 8);
        }
    }

    @Override
    public String toString() {
        // For start 10 and length 5 this prints <10::14>, the inclusive byte range.
        return '<' + String.valueOf(start) + "::" + (start + length - 1) + '>';
    }

}
