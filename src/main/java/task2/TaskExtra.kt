/*
 * Empty interface; TaskHolder.getExtra returns it only as null.
 */
package task2

interface TaskExtra {
}
