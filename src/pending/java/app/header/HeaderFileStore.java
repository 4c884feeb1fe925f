/*
 * Stores one JSON header per file named id.bin in the directory from LockFiles.getDir and deletes
 * old ones; each method gives up quietly when that directory is null. The part of a name after the
 * underscore holds the creation time in its upper bits, which isExpired reads back to age the
 * file.
 */
package app.header;

import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import apm.core.LockFiles;

import common.io.FileHelper;
import common.io.IoUtils;

import apm.log.ApmLogger;

import java.io.File;
import java.io.FileFilter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.json.JSONObject;

public class HeaderFileStore {
    private String fileName(String headerId) {
        return headerId+".bin";
    }

    public static HeaderFileStore getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final HeaderFileStore INSTANCE = new HeaderFileStore();
    }

    // Files older than seven days, or with unparsable names, count as expired.
    private boolean isExpired(File file) {
        long createTime = 0;

        try {
            String name = file.getName();
            int i = name.lastIndexOf(".bin");
            // Any file in the directory without .bin in its name counts as expired, so
            // deleteExpiredFiles removes it.
            if(i==-1){
                return true;
            }
            String fileName = name.substring(0,i);
            String columns[] = fileName.split("_");
            if (columns.length < 2) {
                return true;
            }
            // Example: for 5_65537234.bin, columns[1] is 65537234, whose upper bits give 1000 ms;
            // a negative value yields time 0 and so counts as expired.
            long appId = Long.parseLong(columns[1]);
            long now = System.currentTimeMillis();
           createTime = toTimestamp(appId);
          // Seven days is 604,800,000 ms, which still fits in int arithmetic.
          return now - createTime >= 24*3600*1000*7;

        } catch (Throwable e) {
            // Ignore
        }

        return true;
    }

    private static long toTimestamp(long value) {
        if (value < 0) {
            return 0;
        }
        return value >> 16;
    }

    void deleteExpiredFiles() {

        File dir = LockFiles.getDir();
        if (dir == null) return;

        // The filter deletes expired files while listing; nothing is collected.
        dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (isExpired(file)) {
                    FileHelper.delete(file);
                }
                return false;
            }
        });

    }
    JSONObject readHeader(String headerId) {
        File dir = LockFiles.getDir();
        if (dir == null) {
            return null;
        }
        byte[] bytes = FileHelper.readBytes(new PolarisFileWrapper(dir, fileName(headerId)));
        if (bytes != null) {
            try {
                // Decoded with the platform default charset, as getBytes in writeHeader encodes;
                // malformed JSON gives null rather than an exception.
                return new JSONObject(new String(bytes));
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    void writeHeader(String headerId, JSONObject header) {

        File dir = LockFiles.getDir();
        if (dir == null || header == null) {
            return;
        }

        FileChannel channel = null;
        PolarisFileWrapper file = new PolarisFileWrapper(dir, fileName(headerId));

        try {
            channel = new PolarisFileOutputStreamWrapper(file).getChannel();
            channel.write(ByteBuffer.wrap(header.toString().getBytes()));
        } catch (Throwable e) {
            ApmLogger.error("APM", "header couldn't write file" + e.getMessage());
        } finally {
            IoUtils.closeQuietly(channel);
        }
    }
}
