/*
 * Defines a lookup that returns file paths for a directory, limited by a timestamp.
 */
package file.hot;

import java.util.List;

public interface HotFileLookup {
    List<String> findHotFiles(String hotFilePath, long limitTs);
}
