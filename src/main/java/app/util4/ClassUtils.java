/*
 * Looks classes up by name and returns null instead of throwing when one is absent.
 */
package app.util4;

public class ClassUtils {

    public static Class<?> loadClass(String name) {
        try {
            // Class.forName also initializes the class it finds.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean isClassPresent(String name) {
        return loadClass(name) != null;
    }
}
