/*
 * Holds only the class Constants, which declares no members.
 */
package util

class Constants
