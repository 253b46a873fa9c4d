package app.base.callback;

import androidx.annotation.Nullable;

/**
 * Receives a presenter's result together with a tag that tells which request it answers (for
 * example "list" or "update"). The value may be null, so implementations must check it.
 */
public interface Callback2<T> {
    void onResult(@Nullable T value, String tag);
}
