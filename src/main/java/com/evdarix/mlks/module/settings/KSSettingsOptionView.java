/*
 * Builds one settings row: a text title on the left and an on/off switch on the right, both styled
 * from the activity's app configuration. The measure pass sizes the switch to its content first
 * and gives the title the remaining width. Both children then share the taller of their two
 * heights. The switch is shifted right by the title's width, because FrameLayout would otherwise
 * place both at the left edge. Callers set the label, the switch state and the listener through
 * the three setters, which pass straight through to the child views.
 */
package com.evdarix.mlks.module.settings;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;

@SuppressLint("ViewConstructor")
public final class KSSettingsOptionView extends FrameLayout
{
    @NonNull
    public final TextView titleView;

    @NonNull
    public final SwitchCompat switchView;

    public KSSettingsOptionView(@NonNull final KSRootActivity activity)
    {
        super(activity);

        final KSConfiguration configuration = activity.getAppConfiguration();
        // One padding value from the configuration is used on every side of the title and on three
        // sides of the switch.
        final int padding = configuration.themeDefaultPadding(activity);

        this.titleView = new TextView(activity);
        this.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.titleView.setTypeface(configuration.settingsOptionTextFontFace(activity));
        this.titleView.setTextColor(configuration.settingsOptionTextColor());
        this.titleView.setTextSize(configuration.settingsOptionTextFontSize());
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setPadding(padding, padding, padding, padding);
        this.addView(this.titleView);

        this.switchView = new SwitchCompat(activity);
        this.switchView.setGravity(Gravity.CENTER_VERTICAL);
        // The switch has no left padding, because the title's right padding already separates the
        // two.
        this.switchView.setPadding(0, padding, padding, padding);
        this.addView(this.switchView);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        final int widthMode = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);

        // Switch sized first, wrapping its content
        this.switchView.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);

        // Title occupies all remaining width
        this.titleView.measure(MeasureSpec.makeMeasureSpec(widthMode - this.switchView.getMeasuredWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);

        // Determine final height
        final int height = Math.max(this.switchView.getMeasuredHeight(), this.titleView.getMeasuredHeight());

        // Set frame layout final size for views
        this.switchView.getLayoutParams().width = this.switchView.getMeasuredWidth();
        // Both children get the same height, so the title's vertically centred text lines up with
        // the switch.
        this.switchView.getLayoutParams().height = height;
        this.titleView.getLayoutParams().width = this.titleView.getMeasuredWidth();
        this.titleView.getLayoutParams().height = height;

        // Manually position switch view
        this.switchView.setX(this.titleView.getMeasuredWidth());

        // The parent pass measures the children again from the layout params written above, so
        // those values decide the final child sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setName(@Nullable final String optionName)
    {
        this.titleView.setText(optionName);
    }

    public void setOnSwitchCheckedChangeListener(@Nullable final CompoundButton.OnCheckedChangeListener listener)
    {
        this.switchView.setOnCheckedChangeListener(listener);
    }

    public void setSwitchChecked(final boolean checked)
    {
        this.switchView.setChecked(checked);
    }

}
