/*
 * Shows each Skin as a grid card with thumbnail, title and price. A tap goes through
 * AdManager.showInterstitialAd, and when that callback runs, ipDetailSkinmy opens with the Skin
 * attached under the key "Article".
 */
package com.velraria.lula_trpin.lac_day;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class SkinListAdapter extends RecyclerView.Adapter<SkinListAdapter.SkinViewHolder> {

    /**
     * The list is shared with ipMainActivitymy, which fills it before creating this adapter.
     */
    private ArrayList<Skin> skins;
    private Activity activity;

    public SkinListAdapter(Activity activity, ArrayList<Skin> skins) {
        this.activity = activity;
        this.skins = skins;
    }

    @Override
    public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkinViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.efartitemic, parent, false));
    }

    @Override
    public void onBindViewHolder(SkinViewHolder holder, int position) {

            Skin skin = skins.get(position);
            holder.titleView.setText(skin.getTitle());
            holder.priceView.setText(skin.getPrice());

        // Loads the avatar URL into the thumbnail, with the placeholder shown until loading
        // finishes and full disk caching.
        Glide.with(activity).load(Uri.parse(skin.getAvatar())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.efhizsddplic).into(holder.thumbnail);

            // A new listener is set on every bind, so a recycled holder always opens the skin at
            // its current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Every third tap shows an interstitial; the detail screen opens only once the
                    // callback runs.
                    AdManager.showInterstitialAd(activity, new AdManager.InterstitialCallback() {
                        @Override
                        public void onFinished() {
                            // The key "Article" must match the one read in
                            // ipDetailSkinmy.onCreate.
                            activity.startActivity(new Intent(activity, ipDetailSkinmy.class)
                                    .putExtra("Article", skin));
                        }
                    });

                }
            });
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    class SkinViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView titleView;
        private TextView priceView;

        public SkinViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imthnail);
            titleView = itemView.findViewById(R.id.tUtitle);
            priceView = itemView.findViewById(R.id.toPrice);
        }
    }


}
