// Stand-in for the file-access check SDK's FileReader wrapper: a plain java.io.FileReader.
package com.bytedance.security.android.aopcheck;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class PolarisFileReaderWrapper extends FileReader {
    public PolarisFileReaderWrapper(String fileName) throws FileNotFoundException {
        super(fileName);
    }

    public PolarisFileReaderWrapper(File file) throws FileNotFoundException {
        super(file);
    }
}
