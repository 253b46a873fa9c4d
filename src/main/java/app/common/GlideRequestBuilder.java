/*
 * Narrows Glide's RequestBuilder so that every chained option keeps returning GlideRequestBuilder
 * instead of the base type, and a chain started from GlideRequestManager stays in this type to the
 * end. Each override forwards to the superclass and casts what it gets back. The class keeps no
 * state of its own, so all options live in the superclass. The casts hold only while the
 * superclass hands back this builder or a clone of it, because a clone keeps the runtime class. A
 * result of any other class would fail at the call site with ClassCastException.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * GlideRequestManager.as creates instances through this constructor, passing its Glide, itself
     * and its context; the transcode class fixes the resource type the finished request delivers.
     */
    public GlideRequestBuilder(@NonNull Glide loader, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(loader, requestManager, transcodeClass, context);
    }

    /**
     * Appends to any listeners set earlier rather than replacing them; each one hears about the
     * load's success or failure.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Here and in every override below, the superclass result is returned, cast to this class.
        // With auto-clone enabled that result is a clone, so the caller must keep it.
        return (GlideRequestBuilder<TranscodeType>)super.addListener(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>)super.apply(requestOptions);
    }

    /**
     * Returns an independent copy, so options set later on one builder don't reach the other; this
     * lets a base request be reused with variations.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>)super.clone();
    }

    /**
     * Sets the class the data is decoded into before it is transcoded to TranscodeType, for
     * example Bitmap.class on a Drawable builder.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>)super.decode(clazz);
    }

    /**
     * Chooses whether the fetched source data, the transformed result, both or neither go to the
     * disk cache.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>)super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>)super.downsample(downsampleStrategy);
    }

    /**
     * The int is a drawable resource id for the image shown when the load fails, not a colour
     * value.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> error(@DrawableRes int i) {
        return (GlideRequestBuilder<TranscodeType>)super.error(i);
    }

    /**
     * Replaces every listener set earlier, unlike addListener, which appends; passing null leaves
     * the request with no listener.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>)super.listener(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>)super.load(uri);
    }

    /**
     * The Integer is a drawable or raw resource id; the two annotations let either kind pass lint.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer i) {
        return (GlideRequestBuilder<TranscodeType>)super.load(i);
    }

    /**
     * The runtime class of obj picks the model loader, so this one call covers String, Uri, File
     * and any other model registered with Glide.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object obj) {
        return (GlideRequestBuilder<TranscodeType>)super.load(obj);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String s) {
        return (GlideRequestBuilder<TranscodeType>)super.load(s);
    }

    /**
     * The optional crop variants apply to the resource types Glide knows and ignore unknown ones,
     * where the required form would make such a load fail.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>)super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>)super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>)super.optionalCircleCrop();
    }

    /**
     * Fixes the target size in pixels as width i by height i2 instead of measuring the view, so
     * override(200, 100) decodes for a 200 by 100 target.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> override(int i, int i2) {
        return (GlideRequestBuilder<TranscodeType>)super.override(i, i2);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int i) {
        return (GlideRequestBuilder<TranscodeType>)super.placeholder(i);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>)super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>)super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequestBuilder<TranscodeType>)super.set(option, y);
    }

    /**
     * The key becomes part of the cache key, so changing it, for example to a file's modification
     * time, makes earlier cached copies miss.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        return (GlideRequestBuilder<TranscodeType>)super.signature(key);
    }

    /**
     * Scales the measured target size within 0 to 1: a value of 0.5 on a 400 by 200 view loads the
     * image at 200 by 100.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float f) {
        return (GlideRequestBuilder<TranscodeType>)super.sizeMultiplier(f);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean b) {
        return (GlideRequestBuilder<TranscodeType>)super.skipMemoryCache(b);
    }

    /**
     * Starts a second load of the same model at this size multiplier and shows it until the full
     * load finishes; 0.1 on a 400 px target shows a 40 px version first.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(float f) {
        return (GlideRequestBuilder<TranscodeType>)super.thumbnail(f);
    }

    /**
     * The Bitmap transformation runs on the decoded image before it is transcoded and shown.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>)super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>)super.transition(transitionOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean b) {
        return (GlideRequestBuilder<TranscodeType>)super.useAnimationPool(b);
    }
}
