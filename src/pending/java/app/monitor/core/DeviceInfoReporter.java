/*
 * Builds one JSON string from several local sources: a count of directory entries whose names
 * match a pattern, three values looked up in a key-value text file, and the first lines of two
 * more files. collectInfoJson drives the pass. It parses the key-value file once into a map, then
 * calls countMatchingFiles, getTrimmedValue and readFirstLine and stores each result under a fixed
 * key. Each helper catches its own errors and falls back to -1, an empty string or a default
 * string, so an unreadable file leaves a placeholder instead of aborting. All fields are constants
 * set when the class loads.
 */
package app.monitor.core;

import android.text.TextUtils;

import com.bytedance.security.android.aopcheck.PolarisFileReaderWrapper;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.Reader;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 读取若干系统文件信息并汇总为 JSON 字符串
 */
public class DeviceInfoReporter {
    /**
     * Pattern.matches needs the whole file name to match the regex, not just a substring, and the
     * pattern is compiled again on every call.
     */
    private static final FileFilter matchingFileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return Pattern.matches((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}), file.getName());
        }
    };

    /**
     * firstKey, secondKey and thirdKey are lookup keys into the parsed map, while the ValueKey,
     * pathKey and countKey fields name the JSON properties written by collectInfoJson.
     */
    private static final String firstKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String secondKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String thirdKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String firstValueKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String secondValueKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String thirdValueKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String pathKeyOne = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String pathKeyTwo = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
    private static final String countKey = (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});

    /**
     * 统计指定目录下名称符合过滤规则的文件数量
     * @return 符合规则的文件数量，如果文件操作异常，则返回-1.
     */
    private static int countMatchingFiles() {
        int count;
        try {
            File scanDir = new PolarisFileWrapper((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
            // listFiles returns null when the path is not a readable directory, so the length
            // access throws and the catch turns it into -1; an existing directory with no matches
            // gives 0.
            File[] matchedFiles = scanDir.listFiles(matchingFileFilter);
            count = matchedFiles.length;
        } catch (Throwable t) {
            count = -1;
        }
        return count;
    }

    /**
     * 读取文件中的第一行并返回该行字符串
     * @param path    文件路径
     * @return    如果读取文件，则返回文件中的第一行, 否则返回默认字符串
     */
    private static String readFirstLine(String path) {
        BufferedReader reader = null;
        Reader fileReader = null;
        String line = null;
        try {
            File file = new PolarisFileWrapper(path);
            // A missing file returns a default string at once; the finally block still runs, but
            // both readers are null, so nothing is closed.
            if (!file.exists()) {
                return (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{});
            }
            fileReader = new PolarisFileReaderWrapper(file);
            reader = new BufferedReader(fileReader);
            // Only the first line is read; an empty file gives null here, which the return below
            // also maps to a default string.
            line = reader.readLine();
        } catch (Throwable t) {
        } finally {
            // Each close has its own catch, so a failure closing the BufferedReader does not stop
            // the attempt to close the underlying reader.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable t) {
                }
            }

            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable t) {

                }
            }
        }

        // A first line of "  abc " comes back as "abc".
        return (line == null) ? (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}) :line.trim();
    }

    /**
     * A missing key or null value becomes "", otherwise the value is trimmed, so a stored " 4 "
     * returns "4"; a null map throws inside the try and also yields "".
     */
    private static String getTrimmedValue(HashMap<String,String> keyValue, String key) {
        String value = null;
        try{
            value = keyValue.get(key);
        }catch (Throwable t){
        }
        value = (value == null)? "" : value.trim();
        return value;
    }

    /**
     * 读取文本文件，并将其内容解析映射成Map对象返回，
     * 同一Key的情况下只保存第一个对应的value
     * @return 保存所有结果的HashMap对象，如果文件异常，则只包含异常前已解析的内容
     */
    private static HashMap<String,String> loadKeyValueMap() {
        BufferedReader reader = null;
        Reader fileReader = null;
        HashMap<String, String> keyValueMap = new HashMap<String, String>();
        try {
            fileReader = new PolarisFileReaderWrapper((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}));
            reader = new BufferedReader(fileReader);
            String line = null;
            while ((line=reader.readLine()) != null) {
                // The limit of 2 splits only at the first separator match, so later separators
                // stay inside the value; a line with no separator gives one element and is
                // skipped.
                String[] pair = line.split((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}), 2);
                if (pair.length<2) {
                    continue;
                }
                String key = pair[0].trim();
                String value = pair[1].trim();
                // The first value for a repeated trimmed key wins; checking get()==null works like
                // containsKey here because trimmed values are never null.
                if (keyValueMap.get(key)==null) {
                    keyValueMap.put(key, value);
                }
                }
            } catch (Throwable t) {
        } finally {
            if (reader!=null) {
                try {
                    reader.close();
                } catch (Throwable t) {}
            }
            if (fileReader!=null) {
                try {
                    fileReader.close();
                } catch (Throwable t) {}
            }
        }
        // A file that cannot be opened gives an empty map, which makes every lookup in
        // collectInfoJson return "".
        return keyValueMap;
    }

    /**
     * The map is loaded once and shared by the three lookups. All puts sit in one try, so if any
     * step throws (JSONObject.put rejects a null key), the remaining fields are left out and only
     * the earlier ones are kept.
     */
    public static String collectInfoJson() {
        JSONObject json = new JSONObject();
        try {
            HashMap<String,String> keyValue = loadKeyValueMap();

            // -1 here means the directory listing failed, which is different from 0 matching
            // entries.
            json.put(countKey, countMatchingFiles());

            String key = firstKey;
            String processorList = getTrimmedValue(keyValue, key);
            json.put(firstValueKey, processorList);

            key = secondKey;
            String hardware = getTrimmedValue(keyValue, key);
            json.put(secondValueKey, hardware);

            json.put(pathKeyOne, readFirstLine((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})));
            json.put(pathKeyTwo, readFirstLine((String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})));

            key = thirdKey;
            String model = getTrimmedValue(keyValue, key);
            json.put(thirdValueKey, model);
        } catch (Throwable t) {
        }

        String jsonText = json.toString();
        // TextUtils.isEmpty treats null and "" alike, so either case returns the default string
        // instead of the JSON text.
        return (TextUtils.isEmpty(jsonText)) ? (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{}) : jsonText.trim();
    }
}
