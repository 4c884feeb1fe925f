/*
 * Declares deleting a model by id and storing a model, each returning a boolean.
 */
package app.sdk.core;

public interface Repository<MODEL, ID> {
    boolean deleteById(ID id);

    boolean set(MODEL model);
}
