/*
 * Reads the codeword bytes of a matrix symbol. The constructor checks the size and looks up the
 * SymbolVersion from the matrix dimensions. Only then does it strip each region's frame into
 * dataMatrix, because the stripping needs the version's sizes. readCodewords walks dataMatrix in
 * diagonal sweeps and builds each byte from eight modules, using readModuleBlock or a fixed corner
 * pattern. Every read goes through readModule, which wraps negative coordinates and marks visited,
 * the grid the sweeps test before starting a block.
 */
package app.qr.version;

import d11.BitMatrix;
import v01.h_2;

/**
 * Reads the codewords from the bit matrix of a symbol.
 */
final class QrDataReader {
    private final SymbolVersion version;
    private final BitMatrix dataMatrix;
    private final BitMatrix visited;

    /**
     * @throws v01.h_2 if the dimension is below 8, above 144 or odd
     */
    QrDataReader(BitMatrix bitMatrix) throws h_2 {
        // The value from i() must be even and within 8 to 144: 10 and 144 pass, while 7, 9 and 146
        // throw.
        int dimension = bitMatrix.i();
        if (dimension < 8 || dimension > 144 || (dimension & 1) != 0) {
            throw h_2.a();
        }
        this.version = parseVersion(bitMatrix);
        this.dataMatrix = extractMatrix(bitMatrix);
        this.visited = new BitMatrix(dataMatrix.l(), dataMatrix.i());
    }

    /**
     * Removes the alignment borders around each data region and joins the regions.
     */
    private BitMatrix extractMatrix(BitMatrix bitMatrix) {
        int rows  = version.getWidth();
        int columns  = version.getHeight();
        if (bitMatrix.i() != rows) {
            throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
        }
        int cellRows = version.getCellWidth();
        int cellColumns = version.getCellHeight();
        int yBoxes = rows / cellRows;
        int xBoxes = columns / cellColumns;
        BitMatrix newBitMatrix = new BitMatrix(xBoxes * cellColumns, yBoxes * cellRows);
        for (int yBox = 0; yBox < yBoxes; yBox++) {
            int yOffset = yBox * cellRows;
            for (int xBox = 0; xBox < xBoxes; xBox++) {
                int xOffset = xBox * cellColumns;
                for (int i = 0; i < cellRows; i++) {
                    // Each region has one frame row above and one below, so the source stride is
                    // cellRows + 2; with cellRows 8 and yBox 0, source rows 1 to 8 are copied and
                    // rows 0 and 9 are dropped.
                    int readRow = (cellRows + 2) * yBox + 1 + i;
                    int writeRow = yOffset + i;
                    for (int j = 0; j < cellColumns; j++) {
                        // Columns skip the frame the same way, with a stride of cellColumns + 2.
                        if (bitMatrix.f((cellColumns + 2) * xBox + 1 + j, readRow)) {
                            newBitMatrix.n(xOffset + j, writeRow);
                        }
                    }
                }
            }
        }
        return newBitMatrix;
    }

    /**
     * The first module read ends up as the highest bit: the last row at columns 0 to 2, then row 0
     * at the last two columns, then rows 1 to 3 of the last column.
     */
    private int readCorner1(int rows, int columns) {
        int currentByte = 0;
        currentByte = readModule(rows - 1, 0, rows, columns) ? 1 : 0;
        currentByte <<= 1;
        if (readModule(rows - 1, 1, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        if (readModule(rows - 1, 2, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        if (readModule(0, columns - 2, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        if (readModule(0, columns - 1, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        if (readModule(1, columns - 1, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        if (readModule(2, columns - 1, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        return readModule(3, columns - 1, rows, columns) ? currentByte | 1 : currentByte;
    }

    /**
     * Same bit order, from rows - 3 to rows - 1 of column 0, then row 0 at the last four columns,
     * then row 1 of the last column.
     */
    private int readCorner2(int rows, int columns) {
        int currentByte = 0;
        int row = rows - 3;
        currentByte = readModule(row, 0, rows, columns) ? 1 : 0;
        currentByte <<= 1;
        ++ row;
        if (readModule(row, 0, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        ++ row;
        if (readModule(row, 0, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        int column = columns - 4;
        if (readModule(0, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        ++ column;
        if (readModule(0, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        ++ column;
        if (readModule(0, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        ++ column;
        if (readModule(0, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        return readModule(1, column, rows, columns) ? currentByte | 1 : currentByte;
    }

    /**
     * Reads both ends of the last row, then the last three columns of row 0 and of row 1.
     */
    private int readCorner3(int rows, int columns) {
        int currentByte = 0;
        int row = rows - 1;
        currentByte = readModule(row, 0, rows, columns) ? 1 : 0;
        currentByte <<= 1;
        int column =  columns - 1;
        if (readModule(row, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        column -= 2;
        if (readModule(0, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        ++ column;
        if (readModule(0, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        ++ column;
        if (readModule(0, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        column -= 2;
        if (readModule(1, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        ++ column;
        if (readModule(1, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        ++ column;
        return readModule(1, column, rows, columns) ? currentByte | 1 : currentByte;
    }

    /**
     * Reads rows - 3 to rows - 1 of column 0, then row 0 at the last two columns, then rows 1 to 3
     * of the last column.
     */
    private int readCorner4(int rows, int columns) {
        int currentByte = 0;
        int row = rows - 3;
        currentByte = readModule(row, 0, rows, columns) ? 1 : 0;
        currentByte <<= 1;
        if (readModule(++row, 0, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        if (readModule(++row, 0, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        int column = columns - 2;
        if (readModule(0, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        ++ column;
        if (readModule(0, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        if (readModule(1, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        if (readModule(2, column, rows, columns)) {
            currentByte |= 0x1;
        }
        currentByte <<= 1;
        return readModule(3, column, rows, columns) ? currentByte | 1 : currentByte;
    }

    /**
     * A negative row moves down by numRows and shifts the column by 4 - ((numRows + 4) & 7): with
     * numRows 10 that is 4 - 6, so row -1 becomes 9 and the column drops by 2. The column check
     * runs second, so it also catches a column that the first shift pushed negative.
     */
    private boolean readModule(int row, int column, int numRows, int numColumns) {
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 0x07);
        }
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 0x07);
        }
        // Every read is marked, corner reads included; readCodewords starts a block only where
        // visited.f is false.
        this.visited.n(column, row);
        return this.dataMatrix.f(column, row);
    }

    /**
     * Reads eight modules around (row, column): row - 2 at columns column - 2 and column - 1, then
     * row - 1 and row, each at column - 2, column - 1 and column. The first read becomes bit 7,
     * giving a value from 0 to 255; byte1 holds a row index.
     */
    private int readModuleBlock(int row, int column, int numRows, int numColumns) {
        int byte1 = row - 2;
        int columnM2 = column - 2;
        int result = readModule(byte1, columnM2, numRows, numColumns) ? 1 : 0;
        result <<= 1;
        int columnM1 = column - 1;
        if (readModule(byte1, columnM1, numRows, numColumns)) {
            result |= 0x1;
        }
        result <<= 1;
        byte1 = row - 1;
        if (readModule(byte1, columnM2, numRows, numColumns)) {
            result |= 0x1;
        }
        result <<= 1;
        if (readModule(byte1, columnM1, numRows, numColumns)) {
            result |= 0x1;
        }
        result <<= 1;
        if (readModule(byte1, column, numRows, numColumns)) {
            result |= 0x1;
        }
        result <<= 1;
        if (readModule(row, columnM2, numRows, numColumns)) {
            result |= 0x1;
        }
        result <<= 1;
        if (readModule(row, columnM1, numRows, numColumns)) {
            result |= 0x1;
        }
        result <<= 1;
        return readModule(row, column, numRows, numColumns) ? result | 1 : result;
    }

    /**
     * Determines the symbol version from the dimensions of the matrix.
     */
    private static SymbolVersion parseVersion(BitMatrix bitMatrix) throws h_2 {
        // Passes the i() and l() values to SymbolVersion.forDimensions; the h_2 it throws
        // propagates out of the constructor.
        int dimension = bitMatrix.i();
        return SymbolVersion.forDimensions(dimension, bitMatrix.l());
    }

    SymbolVersion getVersion() {
        return this.version;
    }

    /**
     * Sweeps start at row 4, column 0 and alternate up-right steps of (-2, +2) with down-left
     * steps of (+2, -2). Each corner pattern fires at most once and then advances one up-right
     * step. The loop ends once row and column are both past the matrix.
     */
    byte[] readCodewords() throws h_2 {
        byte[] result = new byte[version.getTotalCodewords()];
        int resultOffset = 0;
        int currentByte = 0;
        int corner1 = 0;
        int corner2 = 0;
        int corner3 = 0;
        int corner4 = 0;
        int corner = 0;

        int dataRows  = this.dataMatrix.i();
        int dataColumns = this.dataMatrix.l();
        int rows = 4;
        int column = 0;
        do {
            // corner1 depends only on position; its flag stops a second read if the walk lands
            // here again.
            if (rows == dataRows && column == 0 && corner1 == 0) {
                result[resultOffset ++] = (byte) readCorner1(dataRows, dataColumns);
                rows -= 2;
                column += 2;
                corner1 = 1;
            } else if (rows == dataRows - 2 && column == 0 && (dataColumns & 0x03) != 0 && corner2 == 0) {
                result[resultOffset ++] = (byte) readCorner2(dataRows, dataColumns);
                rows -= 2;
                column += 2;
                corner2 = 1;
            } else if (rows == dataRows + 4 && column == 2 && (dataColumns & 0x07) == 0 && corner3 == 0) {
                result[resultOffset ++] = (byte) readCorner3(dataRows, dataColumns);
                rows -= 2;
                column += 2;
                corner3 = 1;
            } else if (rows == dataRows - 2 && column == 0 && (dataColumns & 0x07) == 4 && corner4 == 0) {
                result[resultOffset ++] = (byte) readCorner4(dataRows, dataColumns);
                rows -= 2;
                column += 2;
                corner4 = 1;
            } else {
                // walk up and to the right, then down and to the left
                do {
                    // Out-of-range or already visited positions are stepped over without ending
                    // the sweep.
                    if (rows < dataRows && column >= 0 && !this.visited.f(column, rows)) {
                        result[resultOffset++] = ((byte) readModuleBlock(rows, column, dataRows, dataColumns));
                    }
                    // corner and currentByte hold the next row and column; after the break they
                    // keep the first position that left the matrix.
                    corner = rows - 2;
                    currentByte = column + 2;
                    if (corner < 0 || currentByte >= dataColumns) {
                        break;
                    }
                    rows = corner;
                    column = currentByte;
                } while (true);
                // The down-left sweep starts at row + 1, column + 3 from that position. With 8
                // rows and 8 columns, the first sweep tries (4,0), (2,2) and (0,4) and stops at
                // (-2,6). The next sweep starts at (-1,7), which is skipped, tries (1,5), (3,3)
                // and (5,1), and stops at (7,-1).
                rows = corner + 1;
                column = currentByte + 3;
                do {
                    if (rows >= 0 && column < dataColumns && !this.visited.f(column, rows)) {
                        result[resultOffset++] = ((byte) readModuleBlock(rows, column, dataRows, dataColumns));
                    }
                    corner = rows + 2;
                    currentByte = column - 2;
                    if (corner >= dataRows || currentByte < 0) {
                        break;
                    }
                    rows = corner;
                    column = currentByte;
                } while (true);
                // The next up-right sweep starts at row + 3, column + 1 from the stop, so (7,-1)
                // gives (10,0) in that trace.
                rows = corner + 3;
                column = currentByte + 1;
            }
        } while (rows < dataRows || column < dataColumns);
        // The walk must yield exactly the version's total codewords; otherwise h_2.a() is thrown.
        if (resultOffset != version.getTotalCodewords()) {
            throw h_2.a();
        }
        return result;
    }
}
