/*
 * Models a load state: idle, pending, or success carrying a result of any type.
 */
package app.bucket

sealed class Result {
    class Idle : Result()
    class Pending : Result()
    class Success<T>(val result: T) : Result()
}
