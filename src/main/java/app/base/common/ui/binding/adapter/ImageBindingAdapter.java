package app.base.common.ui.binding.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.rennonix.yepin.R;

/**
 * Binding adapters for images: the bindings call these with the bound values.
 */
public class ImageBindingAdapter {

    /**
     * Loads the image at url into the view; a null or empty url clears it.
     */
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String url) {
        if (url == null || url.isEmpty()) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view).load(url).into(view);
    }

    /**
     * The corner badge of a service cell: a service in the user's own list (hasAdd) can be removed
     * only while del is 0, one in the other list can be added.
     */
    @BindingAdapter({"del", "hasAdd"})
    public static void setBadge(ImageView view, int del, boolean hasAdd) {
        if (hasAdd && del != 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setImageResource(hasAdd ? R.drawable.ic_service_remove : R.drawable.ic_service_add);
    }
}
