// Stand-in for the file-access check SDK's ZipFile wrapper: a plain java.util.zip.ZipFile.
package com.bytedance.security.android.aopcheck;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class PolarisZipFileWrapper extends ZipFile {
    public PolarisZipFileWrapper(File file, int mode) throws IOException {
        super(file, mode);
    }
}
