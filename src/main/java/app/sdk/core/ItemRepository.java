/*
 * Extends Repository for EventRecords keyed by UUID, adding paged reads by kind, counting by name,
 * and listing all names.
 */
package app.sdk.core;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public interface ItemRepository extends Repository<EventRecord<? extends Identifiable>, UUID> {
    @NotNull
    List<EventRecord<? extends Identifiable>> findPage(int pageSize, @NotNull String kind);

    int countByName(@NotNull String name);

    @NotNull
    List<String> getNames();
}
