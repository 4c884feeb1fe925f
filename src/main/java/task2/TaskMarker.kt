/*
 * Empty interface; TaskHolder.getMarker returns it only as null.
 */
package task2

interface TaskMarker {
}
