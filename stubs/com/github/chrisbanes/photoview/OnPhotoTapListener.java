// Stand-in for com.github.chrisbanes.photoview.OnPhotoTapListener of PhotoView 2 (com.github.chrisbanes:PhotoView,
// served only by JitPack, not by Maven Central).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * A tap on the photo, at (x, y) as fractions of the photo's width and height.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
