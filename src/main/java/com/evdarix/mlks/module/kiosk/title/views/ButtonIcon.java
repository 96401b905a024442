/*
 * Icon button built by inflating a layout into itself, taking its inner image view and then
 * applying an optional icon from XML attributes. Every constructor routes through init, which
 * subclasses override to add their own icon or children. The override runs from inside this
 * class's constructor, before any subclass field initializers.
 */
package com.evdarix.mlks.module.kiosk.title.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.mlks.R;

public class ButtonIcon extends FrameLayout {
    public ImageView mImageView;

    public ButtonIcon(@NonNull Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    /**
     * Only reads attributes when the view is inflated from XML; with a null AttributeSet nothing
     * is applied.
     */
    public final void applyAttributes(@NonNull Context context, @Nullable AttributeSet atts, int defStyleAttr, int defStyleRes)  {
        if (atts != null) {
            TypedArray ta = context.obtainStyledAttributes(atts, R.styleable.ButtonIcon, defStyleAttr, defStyleRes);
            // The icon attribute's drawable goes through setIcon(Drawable), so it becomes the
            // image view's background. recycle returns the TypedArray once the value is read.
            setIcon(ta.getDrawable(R.styleable.ButtonIcon_icon));
            ta.recycle();
        }
    }

    public void init(@NonNull Context context, @Nullable AttributeSet atts, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.button_icon, this, true);
        // mImageView must be found before applyAttributes, since setIcon writes to it.
        mImageView = this.findViewById(R.id.imageView);

        applyAttributes(context, atts, defStyleAttr, defStyleRes);
    }

    public void setIcon(int drawableRes) {
        // Sets the image content of the inner view, while setIcon(Drawable) sets its background
        // instead, so both can show at once.
        mImageView.setImageResource(drawableRes);
    }

    public void setIcon(@Nullable Drawable drawable) {
        // A null drawable, as when the attribute is absent, leaves the current background
        // unchanged.
        if (drawable != null) {
            mImageView.setBackground(drawable);
        }
    }

    public ButtonIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ButtonIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public ButtonIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }
}
