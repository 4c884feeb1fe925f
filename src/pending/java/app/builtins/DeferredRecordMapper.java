/*
 * Maps a DescriptorRecord through NativeStorageVisitor.mapRecordByName, using the Name captured at
 * construction. An input of any other type fails the cast.
 */
package app.builtins;

import app.classid.Name;
import app.descriptor.DescriptorRecord;

import kotlin.jvm.functions.Function1;

class DeferredRecordMapper implements Function1 {
    private final Name name;

    public DeferredRecordMapper(Name name) {
        this.name = name;
    }

    @Override
    public Object invoke(Object obj) {
        return NativeStorageVisitor.mapRecordByName(this.name, (DescriptorRecord) obj);
    }
}
