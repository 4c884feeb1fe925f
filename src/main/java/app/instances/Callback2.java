/*
 * Generic single-argument consumer that InstanceCache invokes when an instance is created.
 */
package app.instances;

public interface Callback2<T> {
    void accept(T  obj);
}
