package app.qr.version;

/**
 * <p>Encapsulates a block of data within a symbol. A symbol may split its data into
 * multiple blocks, each of which is a unit of data and error-correction codewords. Each
 * is represented by an instance of this class.</p>
 */
final class DataBlock {

  private final int numDataCodewords;
  private final byte[] codewords;

  private DataBlock(int numDataCodewords, byte[] codewords) {
    this.numDataCodewords = numDataCodewords;
    this.codewords = codewords;
  }

  /**
   * <p>When a symbol uses multiple data blocks, they are actually interleaved.
   * That is, the first byte of data block 1 to n is written, then the second bytes, and so on. This
   * method will separate the data into original blocks.</p>
   *
   * @param rawCodewords bytes as read directly from the symbol
   * @param version version of the symbol
   * @return DataBlocks containing original bytes, "de-interleaved" from representation in the
   *         symbol
   */
  static DataBlock[] getDataBlocks(byte[] rawCodewords,
                                          SymbolVersion version) {
    SymbolVersion.EcBlockSet ecBlockSet = version.getBlocks();
    SymbolVersion.EcBlock[] ecBlocks = ecBlockSet.getBlocks();

    // Count total number of data blocks
    int totalBlocks = 0;
    for (SymbolVersion.EcBlock ecBlock : ecBlocks) {
      totalBlocks += ecBlock.getCount();
    }

    // Now establish DataBlocks of the appropriate size and number of data codewords
    DataBlock[] result = new DataBlock[totalBlocks];
    int numResultBlocks = 0;
    for (SymbolVersion.EcBlock ecBlock : ecBlocks) {
      for (int i = 0; i < ecBlock.getCount(); i++) {
        int numDataCodewords = ecBlock.getDataCodewords();
        int numBlockCodewords = ecBlockSet.getEcCodewordsPerBlock() + numDataCodewords;
        result[numResultBlocks++] = new DataBlock(numDataCodewords, new byte[numBlockCodewords]);
      }
    }

    // All blocks have the same amount of data, except that in version 24
    // the blocks after the first 8 have 1 less data codeword.
    int longerBlocksNumDataCodewords = result[0].codewords.length - ecBlockSet.getEcCodewordsPerBlock();
    int shorterBlocksNumDataCodewords = longerBlocksNumDataCodewords - 1;
    // First fill out as many data codewords as all blocks have
    int rawCodewordsOffset = 0;
    // Codewords are dealt round-robin. With 2 blocks of 3 data codewords, raw bytes 0 to 3 fill
    // positions 0 and 1 alternately, then bytes 4 and 5 fill position 2.
    for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        result[j].codewords[i] = rawCodewords[rawCodewordsOffset++];
      }
    }
    // Fill out the last data codeword of the longer blocks
    boolean specialVersion = version.getVersionNumber() == 24;
    int numLongerBlocks = specialVersion ? 8 : numResultBlocks;
    for (int j = 0; j < numLongerBlocks; j++) {
      result[j].codewords[shorterBlocksNumDataCodewords] = rawCodewords[rawCodewordsOffset++];
    }
    // Now add in error correction codewords
    int max = result[0].codewords.length;
    for (int i = longerBlocksNumDataCodewords; i < max; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        // In version 24 the error-correction rounds start at block 8 and wrap: with 10 blocks, j =
        // 2 lands on block 0. Blocks past index 7 write one position earlier, since they hold one
        // data codeword fewer.
        int jOffset = specialVersion ? (j + 8) % numResultBlocks : j;
        int iOffset = specialVersion && jOffset > 7 ? i - 1 : i;
        result[jOffset].codewords[iOffset] = rawCodewords[rawCodewordsOffset++];
      }
    }

    // Every raw byte must be consumed; a shorter input fails earlier with
    // ArrayIndexOutOfBoundsException.
    if (rawCodewordsOffset != rawCodewords.length) {
      throw new IllegalArgumentException();
    }

    return result;
  }

  /**
   * Returns the internal array, not a copy. QrDecoder corrects it in place.
   */
  byte[] getCodewords() {
    return codewords;
  }

  int getNumDataCodewords() {
    return numDataCodewords;
  }

}
