/*
 * Declares a HashMap subclass with String keys and String values.
 */
package app.spark

class StringKeyedMap : HashMap<String, String>() {

    companion object {}
}
