/*
 * Declares an empty generic item type whose type parameter is unused in its body.
 */
package pia.bundle;

public class Item<T> {

}
