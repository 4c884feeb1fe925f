/*
 * Holds one shared constant: how many sentinel collections LeakRef counts before its delay timer
 * applies.
 */
package app.melvetec;

public final class MelveTecConstants {

    public static final int LEAK_COUNT = 3;
}
