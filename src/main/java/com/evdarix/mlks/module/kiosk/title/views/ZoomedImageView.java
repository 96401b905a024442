/*
 * Full-size cover overlay: setExpandedCover loads an issue's large cover into the image with
 * Glide, show and hide toggle the whole view, and a tap anywhere on it hides it.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.mlks.R;
import com.evdarix.mlks.utils.ViewUtils;

public class ZoomedImageView extends ConstraintLayout implements View.OnClickListener {
    public ImageView image;
    public String coverUrl;

    //constructor
    public ZoomedImageView(Context context) {
        super(context);
        this.initViews(context);
    }

    public ZoomedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public ZoomedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.titlev2_view_cover_zoom, this, true);

        this.setClickable(true);
        // Tapping anywhere on the overlay calls onClick, which hides it.
        this.setOnClickListener(this);

        image = this.findViewById(R.id.image);
    }

    public void clear() {
        Glide.with(getContext()).clear(image);
        this.setOnClickListener(null);
        // After this the image reference is null, so setExpandedCover must not be called again on
        // this view.
        image = null;
    }

    public void hide() {
        ViewUtils.switchVisibility(this, INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    public void setExpandedCover(@NonNull Context context, @NonNull KCIssue issue) {
        if (issue != null) {
            // The same large-cover URL as CoverTitleView is used for this load.
            coverUrl = KCIssue.coverLarge(issue);

            // Same options as CoverTitleView's cover, so with DiskCacheStrategy.ALL the source
            // already cached for that URL can serve this load.
            RequestOptions options = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .asBitmap()
                    .load(coverUrl)
                    .apply(options)
                    .into(image);
        }
    }

    public void show() {
        ViewUtils.switchVisibility(this, VISIBLE);
    }
}
