package app.sdk.core;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Getters without NotNull, such as host, port, user, password, cookies and params, may return
 * null. Method, path, scheme and headers never do.
 */
public interface RequestInfo {
    String getHost();

    List<String> getHeaderValues(@NotNull String name);

    Integer getPort();

    String getParam(@NotNull String name);

    boolean hasBody();

    boolean hasHeader(@NotNull String name);

    String getQueryParam(@NotNull String name);

    boolean isSecure();

    @NotNull
    String getMethod2();

    Map<String, List<String>> getCookies();

    @NotNull
    String getPath();

    String getUser();

    int getBodyLength();

    boolean hasCookies();

    String getPassword();

    @NotNull
    Map<String, List<String>> getHeaders();

    @NotNull
    String getMethod();

    @NotNull
    String getScheme();
}
