/*
 * Singleton function that casts its argument to Name and returns ServiceStore.SavedSettings.find
 * for that name.
 */
package app.descriptor;

import kotlin.jvm.functions.Function1;

import app.classid.Name;

class FilterAdapter
implements Function1 {
    public static final FilterAdapter INSTANCE = new FilterAdapter();

    public FilterAdapter() {
    }

    @Override
    public Object invoke(Object name) {
        return ServiceStore.SavedSettings.find((Name) name);
    }
}
