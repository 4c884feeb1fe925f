/*
 * Holds a two-element list of suffix strings, built once when the class loads and returned by
 * getSuffixes as a raw List.
 */
package app.sdk.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class VersionSuffixes {
    @NotNull
    public static final List<String> suffixes = CollectionsKt.listOf(new String[]{"-RC", "-TC"});

    public static final List getSuffixes() {
        return suffixes;
    }
}
