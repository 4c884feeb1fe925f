// Stand-in for the file-access check SDK's FileInputStream wrapper: a plain java.io.FileInputStream.
package com.bytedance.security.android.aopcheck;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class PolarisFileInputStreamWrapper extends FileInputStream {
    public PolarisFileInputStreamWrapper(String name) throws FileNotFoundException {
        super(name);
    }

    public PolarisFileInputStreamWrapper(File file) throws FileNotFoundException {
        super(file);
    }

    public PolarisFileInputStreamWrapper(FileDescriptor fd) {
        super(fd);
    }
}
