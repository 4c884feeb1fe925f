/*
 * Callback interface that receives the affected File on deletions, renames and directory creation.
 */
package io.files;

import java.io.File;

public interface FileEventObserver {

    void onFileDeleted(File file);

    void onFileRenamed(File file);

    void onDirectoryCreated(File root);

}
