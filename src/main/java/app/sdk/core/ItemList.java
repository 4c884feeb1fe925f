/*
 * Declares appending an item and reading back the list of items.
 */
package app.sdk.core;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ItemList<T> {
    void add(T item);

    @NotNull
    List<T> getItems();
}
