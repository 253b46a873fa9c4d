/*
 * Static shortcuts that start a Glide request through GlideApp for a context and load an image
 * into an ImageView, each with a fixed set of display options. The rounded variants centre-crop,
 * show the background colour while loading, load at high priority and round the corners with
 * RadiusTransform, using a radius given in pixels.
 */
package app.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.demo.R;

import app.transform.RadiusTransform;

public class ImageLoader {

    /**
     * Only this method ignores a null context; the others pass the context straight to
     * GlideApp.with.
     */
    public static void loadObject(Context context, Object url, ImageView imageView) {
        if (context == null) return;
        GlideApp.with(context).load(url).into(imageView);
    }

    public static void loadResourceRounded(Context context, int resource, ImageView imageView, int cornersPixels) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.background_color)
                .priority(Priority.HIGH)
                .transform(new RadiusTransform(cornersPixels));
        GlideApp.with(context).load(resource).apply(options).into(imageView);
    }

    public static void loadUrlRounded(Context context, String url, ImageView imageView, int cornersPixels) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.background_color)
                .priority(Priority.HIGH)
                .transform(new RadiusTransform(cornersPixels));
        GlideApp.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * The placeholder argument is used as the error image, while the loading placeholder stays the
     * background colour.
     */
    public static void loadUrlPlaceholderRounded(Context context, String url, ImageView imageView, int placeholder, int cornersPixels) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.background_color)
                .error(placeholder)
                .priority(Priority.HIGH)
                .transform(new RadiusTransform(cornersPixels));
        GlideApp.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * The target size is the view's current width and height, which stay 0 until the view has been
     * laid out. DATA keeps the fetched original on disk rather than the cropped result, and the
     * cross-fade blends from the placeholder into the image.
     */
    public static void loadUrlCroppedSized(Context context, String url, ImageView imageView, int placeholder, int error) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(imageView.getWidth(), imageView.getHeight());
        GlideApp.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(imageView);
    }

    /**
     * Centre-crops at high priority with a caller-chosen placeholder, but sets no corner rounding
     * and no error image.
     */
    public static void loadUrlPlaceholder(Context context, String url, int placeholder, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .priority(Priority.HIGH);
        GlideApp.with(context).load(url).apply(options).into(imageView);
    }

}
