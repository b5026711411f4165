/*
 * Binds a list of image URL strings to a RecyclerView row of ImageViews, loading each one through
 * Glide.
 */
package com.velraria.lula_trpin.lac_day;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class SkinImageAdapter extends RecyclerView.Adapter<SkinImageAdapter.ImageViewHolder> {

    private Activity activity;
    /**
     * The caller's own list is kept, so items the caller adds before the adapter is attached
     * appear as rows.
     */
    private ArrayList<String> imageUrls;

    public SkinImageAdapter(Activity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public SkinImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkinImageAdapter.ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.efmodelimgic, parent, false));
    }


    @Override
    public void onBindViewHolder(SkinImageAdapter.ImageViewHolder holder, int position) {
        // Each URL is parsed into a Uri. The placeholder shows until loading finishes.
        // DiskCacheStrategy.ALL caches both the original and the resized image, so scrolling back
        // does not fetch again.
        Glide.with(activity).load(Uri.parse(imageUrls.get(position))).placeholder(R.drawable.efhizsddplic).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size.
        return imageUrls.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder and reused across rebinds.
            imageView = itemView.findViewById(R.id.itemImg);


        }
    }


}
