package app.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The app's entry to Glide: the request manager for a context, as a GlideRequestManager (the
 * registered app module has Glide build every request manager as one).
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequestManager with(@NonNull Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
