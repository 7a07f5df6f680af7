/*
 * Base callback that reports a failure as an exception; the other callbacks extend it.
 */
package callback;

public interface ErrorCallback {
   void onError(Exception exception);
}
