/*
 * Declares an empty public class with no fields, methods or explicit constructors.
 */
package kotlinx.serialization.json.internal;

public class b_2 {}
