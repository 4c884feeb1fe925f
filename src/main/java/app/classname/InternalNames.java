/*
 * Non-instantiable holder of this class's slash-separated internal name, with an empty no-op hook
 * and a lock factory.
 */
package app.classname;

public final class InternalNames {
    private InternalNames() {
        throw new AssertionError();
    }

    public static final String internalName = InternalNames.class.getName().replace('.', '/');

    public static void noOp() {}

    public static Object newLock() {
        return new Object();
    }
}
