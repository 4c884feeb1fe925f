/*
 * Generic supplier that InstanceCache calls to build a registered type lazily.
 */
package app.instances;

public interface Factory<T > {
    T  create();
}
