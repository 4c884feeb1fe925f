// Stand-in for the file-access check SDK's File wrapper: a plain java.io.File.
package com.bytedance.security.android.aopcheck;

import java.io.File;
import java.net.URI;

public class PolarisFileWrapper extends File {
    public PolarisFileWrapper(String pathname) {
        super(pathname);
    }

    public PolarisFileWrapper(String parent, String child) {
        super(parent, child);
    }

    public PolarisFileWrapper(File parent, String child) {
        super(parent, child);
    }

    public PolarisFileWrapper(URI uri) {
        super(uri);
    }
}
