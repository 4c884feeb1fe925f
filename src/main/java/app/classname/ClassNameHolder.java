/*
 * Exposes this class's slash-separated internal name and hands out fresh lock objects.
 */
package app.classname;

public class ClassNameHolder {
    public static final String internalName = ClassNameHolder.class.getName().replace('.', '/');

    public static Object newLock() {
        return new Object();
    }
}
