// Stand-in for the player kit's default header callback behaviour: a custom header that the host does not keep is dropped.
package header;

public final class HeaderCallbackDefaults {
    private HeaderCallbackDefaults() {
    }

    public static void setCustomHeader(HeaderCallback callback, String key, String value) {
    }
}
