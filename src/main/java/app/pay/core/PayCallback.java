package app.pay.core;

/**
 * Outcome of one payment started through a {@link PayHandler}. Exactly one method is called, on
 * the main thread, unless the handler was destroyed first.
 */
public interface PayCallback {

    void onSuccess();

    /** The payment failed; the message says why (it may be null). */
    void onError(String errorMessage);

    /** The user left the payment without paying. */
    void onCancel();
}
