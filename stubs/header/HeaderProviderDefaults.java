// Stand-in for the player kit's default header provider behaviour: no extra items.
package header;

import java.util.Collections;
import java.util.List;

public final class HeaderProviderDefaults {
    private HeaderProviderDefaults() {
    }

    public static List getExtraItems(HeaderProvider provider) {
        return Collections.emptyList();
    }
}
