/*
 * Produces a value of type T on demand, taking no arguments.
 */
package app.common;

public interface Supplier<T> {
    T get();
}
