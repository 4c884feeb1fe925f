/*
 * Persists a list of objects as a text file, one encoded line per object, with a caller-supplied
 * LineCodec converting between objects and lines. readAll appends decoded items to a caller's
 * list, and writeAll replaces the whole file with the given list. All three operations are
 * synchronized on the instance, so calls on one FileListStore never interleave; separate instances
 * built for the same file do not share that lock.
 */
package app.monitor.core;

import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper;
import com.bytedance.security.android.aopcheck.PolarisFileReaderWrapper;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class FileListStore {
    /**
     * decode may return null to drop a line, and both methods may throw; the store catches
     * Exception for each line or item and skips it.
     */
    public static interface LineCodec {
        public Object decode(String line);
        public String encode(Object obj);
    }

    private final File file;
    private LineCodec codec;

    /**
     * Creates the directory tree if needed but not the file itself; the file first appears when
     * writeAll runs.
     */
    public FileListStore(File dataDir, String fileName, LineCodec codec) {
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        this.file = new PolarisFileWrapper(dataDir, fileName);
        this.codec = codec;
    }

    public synchronized void delete() {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Items are appended without clearing results first, so two calls with the same list duplicate
     * entries; a missing file leaves the list unchanged.
     */
    public synchronized void readAll(List<Object> results) {
        if (!file.exists()) {
            return;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new PolarisFileReaderWrapper(file));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                // The codec always receives a trimmed line, and whitespace-only lines are skipped
                // before decoding.
                line = line.trim();
                if (line.equals("")) {
                    continue;
                }

                // A line that fails to decode is dropped and reading continues with the next line.
                try {
                    Object item = codec.decode(line);
                    if (null != item) {
                        results.add(item);
                    }
                } catch (Exception e) {
                    String label = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
                    e.getMessage();
                }
            }
        } catch (Exception e) {
            String label = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
            e.getMessage();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized void writeAll(List<Object> data) {
        FileOutputStream out = null;
        try {
            // append=false truncates any existing content, so an empty list leaves an empty file.
            out = new PolarisFileOutputStreamWrapper(file, false);
            for (Object item : data) {
                // a failed item is skipped, the rest are still written
                try {
                    // Each item is written as its encoded text in the charset named by the string
                    // argument, followed by one '\n', the line break that readLine in readAll
                    // splits on.
                    out.write(codec.encode(item).getBytes((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})));
                    out.write('\n');
                } catch (Exception e) {
                    String label = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
                    e.getMessage();
                }
            }
        } catch (Exception e) {
            String label = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
            e.getMessage();
        } finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
