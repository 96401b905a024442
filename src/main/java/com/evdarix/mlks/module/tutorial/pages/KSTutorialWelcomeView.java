/*
 * Builds a tutorial welcome page with a bold title and a subtitle that embeds the kiosk title,
 * both styled from the app configuration. onMeasure gives both text views one shared width and
 * places them around the vertical middle, with the title ending on the midline and the subtitle
 * starting there. On large screens, or when not in portrait, the texts take half the width and are
 * centered. On small portrait screens they take the full width minus the default padding on each
 * side.
 */
package com.evdarix.mlks.module.tutorial.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.utils.Utils;

@SuppressLint("ViewConstructor")
public class KSTutorialWelcomeView extends FrameLayout
{
	//region variables
	@NonNull
	public final KSConfiguration configuration;
	@NonNull
	public final TextView titleView;
	@NonNull
	public final TextView subtitleView;
	//endregion

	//region Constructor
	public KSTutorialWelcomeView(@NonNull KSRootActivity context)
	{
		super(context);

		// Must be set before the text views are built, because their colour, typeface and size
		// come from it; onMeasure also reads it for padding.
		this.configuration = context.getAppConfiguration();

		this.titleView = new TextView(context);
		this.titleView.setText(R.string.tutorial_welcome_title);
		this.titleView.setTextColor(this.configuration.tutorialTextColor());
		this.titleView.setTypeface(this.configuration.themeH1FontFace(context), Typeface.BOLD);
		this.titleView.setTextSize(30);
		this.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(this.titleView);

		this.subtitleView = new TextView(context);
		// The subtitle string resource is used as a format pattern, with the kiosk title as its
		// argument; a null Locale means String.format applies no localization.
		this.subtitleView.setText(String.format((java.util.Locale) null, context.getString(R.string.tutorial_welcome_subtitle), this.configuration.kioskTitle(context)));
		this.subtitleView.setTextColor(this.configuration.tutorialTextColor());
		this.subtitleView.setTypeface(this.configuration.themeH2FontFace(context));
		this.subtitleView.setTextSize(this.configuration.themeH2FontSize());
		this.subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(this.subtitleView);
	}
	//endregion

	//region FrameLayout
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		final Context context = this.getContext();

		// Centered half-width layout everywhere except on small screens in portrait
		final boolean showLandscape = Utils.isLargeScreen(context) || !Utils.isPortrait(context);

		final int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// width / 2 is integer division, so 1080 gives an exact 540 in the centered layout; in the
		// small-portrait layout with padding 16, 1080 gives 1080 - 32 = 1048.
		final int widthMeasure = View.MeasureSpec.makeMeasureSpec(showLandscape ? Math.round(width / 2) : (width - (this.configuration.themeDefaultPadding(context) * 2)), View.MeasureSpec.EXACTLY);
		final int height = View.MeasureSpec.getSize(heightMeasureSpec);

		// A height spec of 0 is UNSPECIFIED, so each text view takes whatever height its wrapped
		// text needs at the fixed width.
		this.titleView.measure(widthMeasure, 0);
		// The measured size is copied into the layout params so that super.onMeasure measures the
		// child at this size and not with the default params that addView assigned.
		this.titleView.getLayoutParams().width = this.titleView.getMeasuredWidth();
		this.titleView.getLayoutParams().height = this.titleView.getMeasuredHeight();

		this.subtitleView.measure(widthMeasure, 0);
		this.subtitleView.getLayoutParams().width = this.subtitleView.getMeasuredWidth();
		this.subtitleView.getLayoutParams().height = this.subtitleView.getMeasuredHeight();

		// Example: width 1080 with a 540-wide title gives x = (1080 - 540) / 2 = 270; in the
		// small-portrait layout x is the padding.
		this.titleView.setX(showLandscape ? ((width - this.titleView.getMeasuredWidth()) / 2) : this.configuration.themeDefaultPadding(context));
		// The title's bottom edge sits on the midline: height 1920 with a 100-tall title gives y =
		// 960 - 100 = 860.
		this.titleView.setY(Math.round(height / 2) - this.titleView.getMeasuredHeight());

		this.subtitleView.setX(showLandscape ? ((width - this.subtitleView.getMeasuredWidth()) / 2) : this.configuration.themeDefaultPadding(context));
		this.subtitleView.setY(Math.round(height / 2));

		// Called last so that it measures the children with the layout params set above and sets
		// this view's own size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	//endregion
}
