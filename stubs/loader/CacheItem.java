// Stand-in for the loader SDK's class creator: makes an object of a class named at run time through its no-argument constructor (null when the class is absent or can't be made).
package loader;

public final class CacheItem {
    private CacheItem() {
    }

    public static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
