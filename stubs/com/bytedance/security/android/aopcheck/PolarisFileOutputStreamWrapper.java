// Stand-in for the file-access check SDK's FileOutputStream wrapper: a plain java.io.FileOutputStream.
package com.bytedance.security.android.aopcheck;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class PolarisFileOutputStreamWrapper extends FileOutputStream {
    public PolarisFileOutputStreamWrapper(String name) throws FileNotFoundException {
        super(name);
    }

    public PolarisFileOutputStreamWrapper(String name, boolean append) throws FileNotFoundException {
        super(name, append);
    }

    public PolarisFileOutputStreamWrapper(File file) throws FileNotFoundException {
        super(file);
    }

    public PolarisFileOutputStreamWrapper(File file, boolean append) throws FileNotFoundException {
        super(file, append);
    }

    public PolarisFileOutputStreamWrapper(FileDescriptor fd) {
        super(fd);
    }
}
