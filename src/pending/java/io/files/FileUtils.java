package io.files;

import app.util.Preconditions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {

    /**
     * Ensures a directory exists at the given path, creating it if necessary.
     *
     * <p>This method handles several edge cases:
     * <ul>
     *   <li>If a directory already exists, returns immediately</li>
     *   <li>If a file exists at the path, attempts to delete it and create a directory</li>
     *   <li>If creation fails but a directory now exists (e.g., due to concurrent creation), succeeds</li>
     * </ul>
     *
     * @param srcFile the directory to ensure exists
     *
     * @throws DirectoryCreateException if the directory cannot be created
     */
    public static void ensureDirectory(File srcFile) throws DirectoryCreateException {
        // A directory already present is accepted as is; a regular file at the path is deleted so
        // a directory can take its place.
        if(srcFile.exists()) {
            if(srcFile.isDirectory())return;
            if(!srcFile.delete()) {
                // The cause names the path that could not be cleared, which tells a blocking file
                // apart from a plain mkdirs failure.
                throw new DirectoryCreateException(srcFile.getAbsolutePath(), new DestinationExistsException(srcFile.getAbsolutePath()));
            }
        }
        // mkdirs() returns false when another thread or process created the directory first; the
        // isDirectory() recheck accepts that outcome instead of throwing.
        if (!srcFile.mkdirs() && !srcFile.isDirectory()) {
            throw new DirectoryCreateException(srcFile.getAbsolutePath());
        }
    }


    /**
     * Error thrown when renaming a file fails
     */
    public static class FileRenameException extends IOException {
        /**
         * initCause is used so the cause may be null when getException finds no specific reason.
         */
        public FileRenameException(String message, Throwable cause) {
            super(message);
            initCause(cause);
        }
    }

    public static class DestinationExistsException extends IOException {
        public DestinationExistsException(String destinationPath) {
            super(destinationPath);
        }
    }

    public static class ParentDirectoryMissingException extends FileNotFoundException {
        public ParentDirectoryMissingException(String srcDirPath) {
            super(srcDirPath);
        }
    }

    /**
     * Error thrown if we're unable to create a directory on the filesystem.
     */
    public static class DirectoryCreateException extends IOException {

        public DirectoryCreateException(String message) {
            super(message);
        }

        public DirectoryCreateException(String message, Throwable cause) {
            super(message);
            initCause(cause);
        }
    }

    /**
     * Renames a file from source to destination, providing detailed error information on failure.
     *
     * <p>This method wraps {@link File#renameTo(File)} with enhanced error handling.
     *
     * <p><strong>Important behavior:</strong>
     * <ul>
     *   <li>If the destination already exists, it will be deleted before renaming</li>
     *   <li>The source file will no longer be available at the source path on success</li>
     * </ul>
     *
     * @param src source file to rename
     * @param dst destination file
     *
     * @throws FileRenameException with detailed error information if the rename fails
     */
    public static void renameFile(File src, File dst) throws FileRenameException {
        // Both files are required; the delete and renameTo calls below dereference them.
        Preconditions.checkNotNull(src);
        Preconditions.checkNotNull(dst);


        //Delete destination if exists to avoid false failure
        //noinspection ResultOfMethodCallIgnored
        dst.delete();

        // renameTo reports only a boolean, so on failure the filesystem is probed afterwards to
        // pick a cause.
        if (!src.renameTo(dst)) {
            IOException cause = getException(src, dst);
            throw new FileRenameException("Unknown error renaming " + src.getAbsolutePath() + " to " + dst.getAbsolutePath(), cause);
        }
    }

    /**
     * Checks run in order: destination still present, then source parent missing, then source
     * missing. If none applies the result is null and the rename error has no cause.
     */
    private static IOException getException(File source, File dst) {
        IOException cause = null;
        if (!dst.exists()) {
            if(source.getParentFile() != null && !source.getParentFile().exists()) {
                cause = new ParentDirectoryMissingException(source.getAbsolutePath());
            } else if(!source.exists()) {
                cause = new FileNotFoundException(source.getAbsolutePath());
            }
        } else {
            cause = new DestinationExistsException(dst.getAbsolutePath());
        }
        return cause;
    }

}
