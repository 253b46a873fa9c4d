/*
 * Feeds a list of AdvBean items to a banner carousel. onCreateHolder inflates item_banner_image,
 * stretches it to fill the banner and keeps its ImageView. onBindView loads each item's image and
 * wires a click handler that forwards taps to the optional OnItemClickListener2 given through
 * setListener.
 */
package com.rennonix.yepin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.bean.AdvBean;
import com.youth.banner.adapter.BannerAdapter;

import app.common.ImageLoader;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<AdvBean, BannerImageAdapter.BannerImageHolder> {
    public OnItemClickListener2 listener;


    public BannerImageAdapter(List<AdvBean> data) {
        super(data);
    }

    @Override
    public void onBindView(BannerImageHolder holder, AdvBean data, int position, int size) {
        // Loads getAdimage() into the holder's ImageView, using that view's context.
        ImageLoader.loadObject(holder.getImageView().getContext(), data.getAdimage(), holder.getImageView());
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when the view is bound, so one
                // set later still gets clicks. While it is null, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(holder.getImageView(), position);
                }
            }
        });
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_banner_image, null);
        // Inflating with a null parent leaves the view without layout params, so they are set here
        // to fill the banner.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = view.findViewById(R.id.imageView);
        return new BannerImageHolder(view,imageView);
    }

    public static class BannerImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;


        public BannerImageHolder(@NonNull View view,ImageView imageView) {
            super(view);
            this.imageView = imageView;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

}
