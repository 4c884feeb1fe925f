/*
 * Base for readers that turn one file into a StatInfo: refresh wraps the path in a file once,
 * calls the readInfo hook and keeps the result in mLastInfo.
 */
package app.stat;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.File;

import logging.Logger2;

public abstract class BaseStatFile {

    private String mPath;
    private File mFile = null;
    protected StatInfo mLastInfo = null;

    public BaseStatFile(String file) {
        mPath = file;
    }

    protected StatInfo readInfo(File file) {
        return null;
    }

    /**
     * A null path logs and returns null without clearing mLastInfo, but an empty path passes this
     * check. The base readInfo yields null, so subclasses override it.
     */
    public StatInfo refresh() {
        if (mPath == null) {
            Logger2.warn("refresh and path null");
            return null;
        }
        if (mFile == null) {
            mFile = new PolarisFileWrapper(mPath);
        }
        mLastInfo = readInfo(mFile);
        return mLastInfo;
    }

    @Override
    public String toString() {
        return "BaseStatFile{" +
                "mPath='" + mPath + '\'' +
                ", mFile=" + mFile +
                ", mLastInfo=" + mLastInfo +
                '}';
    }
}
