/*
 * Callback that signals completion without a value, or failure through onError.
 */
package callback;

public interface SuccessCallback extends ErrorCallback {
   void onSuccess();
}
