/*
 * A one-method callback that takes one object and returns an object.
 */
package callback;

public interface Callback {
    Object invoke(Object p1);
}
