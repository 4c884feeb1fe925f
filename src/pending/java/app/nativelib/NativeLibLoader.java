/*
 * Unpacks native .so files from the app's APK or split APKs into filesDir/jato_lib and keeps a
 * version for each library in a matching .ver file, so install extracts again only when the
 * requested version or the .so is missing. A static map, read once from the .ver files, answers
 * the version check. findLibraryFile separately looks for a library among native library
 * directories, first the package's nativeLibraryDir and then those held by the class loader.
 */
package app.nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;
import com.bytedance.security.android.aopcheck.PolarisZipFileWrapper;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import core.AppContextHolder;
import core.ClassLoaderHolder;

public class NativeLibLoader {
    /**
     * Null until the first install; afterwards it maps each library name to its version text for
     * the rest of the process.
     */
    private static HashMap<String, String> installedVersions;

    /**
     * A version is recorded only after extraction succeeds, so a failed install leaves no entry
     * and the next call tries again.
     */
    public static void install(String libraryName, String version) {
        loadInstalledVersions();
        if (isInstalled(libraryName, version)) {
            return;
        }
        final File outputFile = new PolarisFileWrapper(getLibraryPath(libraryName));
        outputFile.getParentFile().mkdirs();
        // Any older copy is removed before extraction.
        if (outputFile.exists()) {
            outputFile.delete();
        }

        Logger2.log("doUnpackLibrary: " + outputFile);

        String errMsg = extractFromApk(AppContextHolder.getApplicationContext(), libraryName, outputFile);
        if (errMsg == null) {
            // If writing the .ver file fails, the map still reports this version for the current
            // process, while a new process finds no .ver and extracts again.
            installedVersions.put(libraryName, version);
            try {
                FileUtils.writeText(new PolarisFileWrapper(getVersionFilePath(libraryName)), version, false);
            } catch (Throwable e) {
            }
        }
    }

    private static boolean isInstalled(String libraryName, String version) {
        // A missing entry gives null, which equals treats as a mismatch; version itself must be
        // non-null.
        String v = installedVersions.get(libraryName);
        if (!version.equals(v)) {
            return false;
        }
        File f = new PolarisFileWrapper(getLibraryPath(libraryName));
        return f.exists();
    }

    private static void loadInstalledVersions() {
        if (installedVersions != null) {
            return;
        }

        // The map is assigned before listing, so even a missing directory counts as loaded and is
        // not scanned again.
        installedVersions = new HashMap<>();
        File dir = new PolarisFileWrapper(AppContextHolder.getApplicationContext().getFilesDir(), "/jato_lib/");
        String[] files = dir.list();
        if (files == null) {
            return;
        }
        for (String fileName : files) {
            if (fileName.endsWith(".ver")) {
                // Dropping the 4-character suffix turns foo.ver into the key foo. Unreadable files
                // are skipped, and any file that is neither .ver nor .so is deleted.
                String libraryName = fileName.substring(0, fileName.length() - 4);
                try {
                    String version = FileUtils.readText(dir.getAbsolutePath() + "/" + fileName);
                    installedVersions.put(libraryName, version);
                } catch (Throwable e) {
                }
            } else if (!fileName.endsWith(".so")) {
                FileUtils.deleteFile(new PolarisFileWrapper(dir, fileName));
            }
        }
    }

    public static File findLibraryFile(String name) {
        // mapLibraryName turns foo into libfoo.so on Android.
        String libName = System.mapLibraryName(name);
        String path = AppContextHolder.getPackageContext().getApplicationInfo().nativeLibraryDir + File.separator + libName;
        File libFile = new PolarisFileWrapper(path);
        if (libFile.exists()) {
            return libFile;
        }
        Logger2.log("SoUtils: " + path + " dont exist, search in classloader");
        try {
            ClassLoader loader = ClassLoaderHolder.class.getClassLoader();
            // Walks up the parents to the first BaseDexClassLoader, or stops at the root, which
            // then fails the instanceof check.
            while (!(loader instanceof BaseDexClassLoader) && loader.getParent() != null) {
                loader = loader.getParent();
            }

            if (loader instanceof BaseDexClassLoader) {
                BaseDexClassLoader dexClassLoader = (BaseDexClassLoader) loader;
                // The private pathList and nativeLibraryDirectories fields are read by reflection;
                // any failure is logged and libFile keeps its last value.
                Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
                pathListField.setAccessible(true);
                Object dexPathList = pathListField.get(dexClassLoader);
                Field nativeLibraryDirectoriesField = dexPathList.getClass().getDeclaredField("nativeLibraryDirectories");
                nativeLibraryDirectoriesField.setAccessible(true);
                for (File file : (List<File>) nativeLibraryDirectoriesField.get(dexPathList)) {
                    libFile = new PolarisFileWrapper(file, System.mapLibraryName(name));
                    if (libFile.exists()) {
                        break;
                    }
                }
            }
        } catch (Throwable tr) {
            Logger2.logError("Failed to get library path, " + name, tr);
        }
        Logger2.log("SoUtils: lib " + name + " not found");
        // The result may not exist: it is the match if one was found, and otherwise the last path
        // tried, so callers must check exists().
        return libFile;
    }

    private static String getVersionFilePath(String name) {
        return AppContextHolder.getApplicationContext().getFilesDir() + "/jato_lib/" + name + ".ver";
    }

    public static String getLibraryPath(String name) {
        // For foo this is files/jato_lib/libfoo.so, beside foo.ver, whose name is the key that
        // loadInstalledVersions rebuilds.
        return AppContextHolder.getApplicationContext().getFilesDir() + "/jato_lib/lib" + name + ".so";
    }

    /**
     * 直接从apk(及split apk)里解压so文件，成功返回null，否则返回错误信息。
     */
    private static String extractFromApk(Context context, String name, File outputFile) {
        // The base APK is tried first, then each split in order; the first success returns, and
        // otherwise the last error is returned.
        ApplicationInfo packageInfo = context.getApplicationInfo();
        String errMsg = extractFromZip(packageInfo.sourceDir, name, outputFile);
        if (errMsg == null) {
            return null;
        }
        if (packageInfo.splitSourceDirs != null) {
            for (String dir : packageInfo.splitSourceDirs) {
                errMsg = extractFromZip(dir, name, outputFile);
                if (errMsg == null) {
                    return null;
                }
            }
        }
        return errMsg;
    }

    /*
     * 先查找lib/<CPU_ABI>/下的so，找不到时去掉ABI中'-'之后的部分再查找。
     */
    private static String extractFromZip(String path, String name, File outputFile) {
        String errorMsg = null;

        ZipFile zipFile = null;
        InputStream in = null;
        PolarisFileOutputStreamWrapper out = null;

        try {
            zipFile = new PolarisZipFileWrapper(new PolarisFileWrapper(path), ZipFile.OPEN_READ);
            String cpuAbi = Build.CPU_ABI;
            String entryPath = "lib/" + cpuAbi + "/" + System.mapLibraryName(name);

            ZipEntry entry = zipFile.getEntry(entryPath);
            if (entry == null) {
                // Example: arm64-v8a becomes arm64. An ABI with no dash, or with a dash at index
                // 0, is kept whole, so the second lookup repeats the first.
                int i = cpuAbi.indexOf('-');
                String cpuBrand = cpuAbi.substring(0, i > 0 ? i : cpuAbi.length());
                entryPath = "lib/" + cpuBrand + "/" + System.mapLibraryName(name);
                entry = zipFile.getEntry(entryPath);
                if (entry == null) {
                    return "Library entry not found:" + entryPath;
                }
            }

            // If copying fails, the partly written file stays, but because no version is recorded,
            // the next install deletes it and retries.
            outputFile.createNewFile();
            in = zipFile.getInputStream(entry);

            out = new PolarisFileOutputStreamWrapper(outputFile);
            byte[] buf = new byte[4096];
            int count = 0;
            // read returns -1 at end of stream, and the > 0 test also stops on a zero-length read.
            while ((count = in.read(buf)) > 0) {
                out.write(buf, 0, count);
            }
            return null;
        } catch (Throwable e) {
            // The exception's string form is used, so it is never null even when the message is.
            errorMsg = e.toString();
        } finally {
            // The finally block also runs after the return null above, so the streams and the zip
            // file are closed on every path.
            CloseUtils.closeQuietly(out);
            CloseUtils.closeQuietly(in);
            CloseUtils.closeZipFile(zipFile);
        }
        return errorMsg;
    }
}
