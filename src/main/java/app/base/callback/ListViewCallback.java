package app.base.callback;

/**
 * Receives a loaded list. The options describe the load; a presenter may pass none.
 */
public interface ListViewCallback<T> {
    void onResult(T data, LoadOption... options);
}
