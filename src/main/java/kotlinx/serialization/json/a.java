/*
 * Declares an empty public class with no fields or methods of its own.
 */
package kotlinx.serialization.json;

public class a {}
