/*
 * Holds the metadata for one downloadable package: where to fetch it, where it goes, its files,
 * its size, the names it depends on and the invokers attached to it. Identity rests on version and
 * name alone. Two instances that differ in url, path or checksum therefore compare equal and hash
 * alike, so a set or map keeps only one of them. Most fields can be read through getters, and
 * dependencies and resources can also be replaced after construction.
 */
package gecko.model;

import codepoint.ActionInvoker;

import java.util.Objects;

public class ApiHook {

    private int version;
    private final String name;
    private final String url;
    private final String path;
    private String[] files;
    private int size;
    private String[] urls;
    private String[] dependencies;
    private ActionInvoker[] resources;
    private final String checksum;
    /**
     * This is one zero-length array shared by all instances. getResources returns it rather than
     * null until setResources is called.
     */
    private static final ActionInvoker[] EMPTY_RESOURCES = new ActionInvoker[0];

    public ApiHook(int version, String name, String url, String path,
                   String[] files, int size, String[] urls, String[] dependencies, String sha256) {
        resources = EMPTY_RESOURCES;
        this.version = version;
        this.name = name;
        this.url = url;
        this.path = path;
        this.files = files;
        this.size = size;
        this.urls = urls;
        this.dependencies = dependencies;
        // The constructor's sha256 argument becomes the checksum and is stored without any check.
        this.checksum = sha256;
    }

    public String getName() {
        return name;
    }

    public String[] getDependencies() {
        return dependencies;
    }

    public void setDependencies(String[] dependencies) {
        this.dependencies = dependencies;
    }

    public ActionInvoker[] getResources() {
        return resources;
    }

    public void setResources(ActionInvoker[] resources) {
        this.resources = resources;
    }

    public String[] getUrls() {
        return urls;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing classes means an instance of a subclass is never equal to a plain ApiHook.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ApiHook that = (ApiHook) o;

        // For example, version 3 "a" equals version 3 "a" even when their urls differ, but not
        // version 4 "a".
        return version == that.version && Objects.equals(name, that.name);
    }

    public String getChecksum() {
        return checksum;
    }

    public int getSize() {
        return size;
    }

    /**
     * This returns the stored array itself, so writes into it change this object.
     */
    public String[] getFiles() {
        return files;
    }

    @Override
    public int hashCode() {
        // It hashes the same two fields that equals compares, so equal objects produce equal
        // hashes.
        return Objects.hash(version, name);
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
