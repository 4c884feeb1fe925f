// Stand-in for the BCM SDK's declared param types (its short name PlatformType): the values that the app names, and any other.
package paramcheck

enum class PlatformType {
    STRING,
    INT,
    OTHER,
}
