/*
 * Empty marker interface with no members to implement.
 */
package csrf;

public interface Tag2 {
}
