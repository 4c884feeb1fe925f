/*
 * Keeps a fixed table of thirty symbol versions, each with an overall width and height, a cell
 * width and height, and an error correction block layout. Versions 1 to 24 are square and 25 to 30
 * are rectangular. forDimensions maps even dimensions to a table entry. Each entry computes its
 * total codeword count from its blocks once, in the constructor, so the getter only reads a stored
 * value.
 */
package app.qr.version;

import common.AuthHttpClient;

public final class SymbolVersion {

  /**
   * Built once when the class loads; forDimensions scans it in table order.
   */
  private static final SymbolVersion[] VERSIONS = createVersions();

  private final int versionNumber;
  private final int width;
  private final int height;
  private final int cellWidth;
  private final int cellHeight;
  private final EcBlockSet blocks;
  /**
   * Sum of data plus error correction codewords over every block, fixed in the constructor.
   */
  private final int totalCodewords;

  private SymbolVersion(
      int versionNumber, int width, int height, int cellWidth, int cellHeight, EcBlockSet blocks) {
    this.versionNumber = versionNumber;
    this.width = width;
    this.height = height;
    this.cellWidth = cellWidth;
    this.cellHeight = cellHeight;
    this.blocks = blocks;

    // The set holds one error correction count per block, which is added to each group's data
    // count before multiplying by that group's block count. Version 1: 1*(3+5)=8. Version 24:
    // 8*(156+62)+2*(155+62)=1744+434=2178.
    int ecCodewordsPerBlock = blocks.getEcCodewordsPerBlock();
    int total = 0;
    EcBlock[] ecBlocks = blocks.getBlocks();
    for (EcBlock ecBlock : ecBlocks) {
      total += ecBlock.getCount() * (ecBlock.getDataCodewords() + ecCodewordsPerBlock);
    }
    totalCodewords = total;
  }

  private static SymbolVersion[] createVersions() {
    // Each row reads as version number, width, height, cell width, cell height, then the error
    // correction codewords per block, followed by one or two groups of block count and data
    // codewords per block.
    return new SymbolVersion[] {
      new SymbolVersion(1, 10, 10, 8, 8, new EcBlockSet(5, new EcBlock(1, 3))),
      new SymbolVersion(2, 12, 12, 10, 10, new EcBlockSet(7, new EcBlock(1, 5))),
      new SymbolVersion(3, 14, 14, 12, 12, new EcBlockSet(10, new EcBlock(1, 8))),
      new SymbolVersion(4, 16, 16, 14, 14, new EcBlockSet(12, new EcBlock(1, 12))),
      new SymbolVersion(5, 18, 18, 16, 16, new EcBlockSet(14, new EcBlock(1, 18))),
      new SymbolVersion(6, 20, 20, 18, 18, new EcBlockSet(18, new EcBlock(1, 22))),
      new SymbolVersion(7, 22, 22, 20, 20, new EcBlockSet(20, new EcBlock(1, 30))),
      new SymbolVersion(8, 24, 24, 22, 22, new EcBlockSet(24, new EcBlock(1, 36))),
      new SymbolVersion(9, 26, 26, 24, 24, new EcBlockSet(28, new EcBlock(1, 44))),
      new SymbolVersion(10, 32, 32, 14, 14, new EcBlockSet(36, new EcBlock(1, 62))),
      new SymbolVersion(11, 36, 36, 16, 16, new EcBlockSet(42, new EcBlock(1, 86))),
      new SymbolVersion(12, 40, 40, 18, 18, new EcBlockSet(48, new EcBlock(1, 114))),
      new SymbolVersion(13, 44, 44, 20, 20, new EcBlockSet(56, new EcBlock(1, 144))),
      new SymbolVersion(14, 48, 48, 22, 22, new EcBlockSet(68, new EcBlock(1, 174))),
      new SymbolVersion(15, 52, 52, 24, 24, new EcBlockSet(42, new EcBlock(2, 102))),
      new SymbolVersion(16, 64, 64, 14, 14, new EcBlockSet(56, new EcBlock(2, 140))),
      new SymbolVersion(17, 72, 72, 16, 16, new EcBlockSet(36, new EcBlock(4, 92))),
      new SymbolVersion(18, 80, 80, 18, 18, new EcBlockSet(48, new EcBlock(4, 114))),
      new SymbolVersion(19, 88, 88, 20, 20, new EcBlockSet(56, new EcBlock(4, 144))),
      new SymbolVersion(20, 96, 96, 22, 22, new EcBlockSet(68, new EcBlock(4, 174))),
      new SymbolVersion(21, 104, 104, 24, 24, new EcBlockSet(56, new EcBlock(6, 136))),
      new SymbolVersion(22, 120, 120, 18, 18, new EcBlockSet(68, new EcBlock(6, 175))),
      new SymbolVersion(23, 132, 132, 20, 20, new EcBlockSet(62, new EcBlock(8, 163))),
      new SymbolVersion(
          24, 144, 144, 22, 22, new EcBlockSet(62, new EcBlock(8, 156), new EcBlock(2, 155))),
      new SymbolVersion(25, 8, 18, 6, 16, new EcBlockSet(7, new EcBlock(1, 5))),
      new SymbolVersion(26, 8, 32, 6, 14, new EcBlockSet(11, new EcBlock(1, 10))),
      new SymbolVersion(27, 12, 26, 10, 24, new EcBlockSet(14, new EcBlock(1, 16))),
      new SymbolVersion(28, 12, 36, 10, 16, new EcBlockSet(18, new EcBlock(1, 22))),
      new SymbolVersion(29, 16, 36, 14, 16, new EcBlockSet(24, new EcBlock(1, 32))),
      new SymbolVersion(30, 16, 48, 14, 22, new EcBlockSet(28, new EcBlock(1, 49))),
    };
  }

  /**
   * Looks up the version with the given symbol dimensions; both must be even.
   */
  public static SymbolVersion forDimensions(int width, int height) throws AuthHttpClient {
    // Testing the low bit rejects any odd width or height before the scan, e.g. 11 by 12 fails at
    // once.
    if ((width & 0x01) != 0 || (height & 0x01) != 0) {
      throw AuthHttpClient.getInstance();
    }
    // Returns the row whose width and height both match; each width and height pair appears once
    // in the table, so scan order does not change the result.
    for (SymbolVersion version : VERSIONS) {
      if (version.width == width && version.height == height) {
        return version;
      }
    }
    // Even dimensions with no row, such as 30 by 30, end here with the same getInstance() throw as
    // odd input.
    throw AuthHttpClient.getInstance();
  }

  public int getCellHeight() {
    return cellHeight;
  }

  public int getCellWidth() {
    return cellWidth;
  }

  EcBlockSet getBlocks() {
    return blocks;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public int getTotalCodewords() {
    return totalCodewords;
  }

  public int getVersionNumber() {
    return versionNumber;
  }

  @Override
  public String toString() {
    // Prints only the version number, e.g. "24".
    return String.valueOf(versionNumber);
  }

  /**
   * Error correction layout of one version: a shared per-block codeword count plus one or two
   * groups of blocks.
   */
  static final class EcBlockSet {

    private final int ecCodewordsPerBlock;
    private final EcBlock[] blocks;

    /**
     * Single-group form, used by every version except 24.
     */
    private EcBlockSet(int ecCodewordsPerBlock, EcBlock ecBlocks) {
      this.ecCodewordsPerBlock = ecCodewordsPerBlock;
      this.blocks = new EcBlock[] {ecBlocks};
    }

    /**
     * Two-group form, used only by version 24, with groups of 8 and 2 blocks.
     */
    private EcBlockSet(int ecCodewordsPerBlock, EcBlock ecBlocks1, EcBlock ecBlocks2) {
      this.ecCodewordsPerBlock = ecCodewordsPerBlock;
      this.blocks = new EcBlock[] {ecBlocks1, ecBlocks2};
    }

    /**
     * Returns the internal array itself, so writes by a caller would alter the table entry.
     */
    EcBlock[] getBlocks() {
      return blocks;
    }

    int getEcCodewordsPerBlock() {
      return ecCodewordsPerBlock;
    }
  }

  /**
   * One group of equally sized blocks: how many blocks there are and how many data codewords each
   * holds.
   */
  static final class EcBlock {

    private final int count;
    private final int dataCodewords;

    private EcBlock(int count, int dataCodewords) {
      this.count = count;
      this.dataCodewords = dataCodewords;
    }

    int getCount() {
      return count;
    }

    int getDataCodewords() {
      return dataCodewords;
    }
  }
}
