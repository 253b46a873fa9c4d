/*
 * Callback that receives one result, which may be null.
 */
package app.common;

import androidx.annotation.Nullable;

public interface ResultCallback<T> {
    void onResult(@Nullable T value);
}
