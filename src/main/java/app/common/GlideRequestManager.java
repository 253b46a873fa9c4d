package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Hands out GlideRequestBuilder instead of the plain builder, so requests started from this
 * manager can use the typed overrides.
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(@NonNull Glide loader, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(loader, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager z(@NonNull RequestOptions requestOptions) {
        super.z(requestOptions);
        return this;
    }

    @Override
    public void A(@NonNull RequestOptions toAdd) {
        // Only GlideRequestOptions ever reach the superclass here. Plain options are first applied
        // onto a fresh GlideRequestOptions.
        if (toAdd instanceof GlideRequestOptions) {
            super.A(toAdd);
        } else {
            super.A(new GlideRequestOptions().apply(toAdd));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder this manager creates comes from here. The casts in the methods below hold
        // only while the superclass builds its results through this method.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Bitmap> f() {
        return (GlideRequestBuilder<Bitmap>)super.f();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> k() {
        return (GlideRequestBuilder<Drawable>)super.k();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<File> l() {
        return (GlideRequestBuilder<File>)super.l();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<GifDrawable> m() {
        return (GlideRequestBuilder<GifDrawable>)super.m();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<File> p() {
        return (GlideRequestBuilder<File>)super.p();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>)super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer i) {
        return (GlideRequestBuilder<Drawable>)super.load(i);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable Object obj) {
        return (GlideRequestBuilder<Drawable>)super.load(obj);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable String s) {
        return (GlideRequestBuilder<Drawable>)super.load(s);
    }
}
