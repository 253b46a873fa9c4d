package app.common;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options GlideRequestManager keeps, so that options applied through it are always of
 * the app's own type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
}
