package app.qr.version;

import d11.BitMatrix;
import v01.h_2;

/**
 * <p>Decodes a symbol from its bit matrix.
 */
public final class QrDecoder {

  private final f11.c_2 rsDecoder;

  public QrDecoder() {
    // One decoder instance serves every block of every decode call.
    rsDecoder = new f11.c_2(f11.a_2.m);
  }

  /**
   * <p>Decodes a symbol represented as a {@link BitMatrix}.</p>
   *
   * @param bits booleans representing the symbol's modules
   * @return text and bytes encoded within the symbol
   * @throws v01.h_2 if the symbol cannot be read
   * @throws v01.d_2 if error correction fails
   */
  public d11.e_2 decode(BitMatrix bits) throws h_2, v01.d_2 {

    QrDataReader parser = new QrDataReader(bits);
    SymbolVersion version = parser.getVersion();

    byte[] codewords = parser.readCodewords();
    DataBlock[] dataBlocks = DataBlock.getDataBlocks(codewords, version);
    int totalBytes = 0;
    for (DataBlock dataBlock : dataBlocks) {
      totalBytes += dataBlock.getNumDataCodewords();
    }
    byte[] resultBytes = new byte[totalBytes];

    // Data codewords of the blocks are interleaved in the result
    int dataBlocksCount = dataBlocks.length;
    for (int j = 0; j < dataBlocksCount; j++) {
      DataBlock dataBlock = dataBlocks[j];
      byte[] codewordBytes = dataBlock.getCodewords();
      int numDataCodewords = dataBlock.getNumDataCodewords();
      // Corrects the block's own array in place, so the data read right after is already
      // corrected.
      correctErrors(codewordBytes, numDataCodewords);
      for (int i = 0; i < numDataCodewords; i++) {
        // Data bytes are re-interleaved by block index. With 3 blocks, block 1 fills indexes 1, 4,
        // 7 and so on.
        resultBytes[i * dataBlocksCount + j] = codewordBytes[i];
      }
    }

    return CacheItem.decode(
        resultBytes);
  }

  /**
   * <p>Given data and error-correction codewords received, possibly corrupted by errors, attempts to
   * correct the errors in-place using Reed-Solomon error correction.</p>
   *
   * @param codewordBytes data and error correction codewords
   * @param numDataCodewords number of codewords that are data bytes
   * @throws v01.d_2 if error correction fails
   */
  private void correctErrors(byte[] codewordBytes, int  numDataCodewords)
      throws v01.d_2 {
    int numCodewords = codewordBytes.length;
    // First read into an array of ints
    int[] codewordsInts = new int[numCodewords];
    for (int i = 0; i < numCodewords; i++) {
      // The mask makes values unsigned, so byte -1 becomes 255.
      codewordsInts[i] = codewordBytes[i] & 0xFF;
    }
    int numECCodewords = codewordBytes.length - numDataCodewords;
    try {
      // An f11.e_2 here surfaces as v01.d_2.a(), and the original exception is dropped.
      rsDecoder.a(codewordsInts, numECCodewords);
    } catch (f11.e_2 ignored) {
      throw v01.d_2.a();
    }
    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codewords
    for (int  i = 0; i < numDataCodewords; i++) {
      codewordBytes[i] = (byte) codewordsInts[i];
    }
  }

}
