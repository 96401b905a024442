/*
 * Builds the reader's top bar: a centered title, a formatted issue date, a back button, an
 * optional articles button and a one-pixel divider, all created once in the constructor from the
 * reader's configuration and material. Layout is done by hand rather than by FrameLayout rules.
 * onMeasure takes the width from the measure spec and a height from the screen orientation, and
 * calls update only when the width changes. update then sizes and places every child through its
 * layout params and X/Y coordinates. Once the reader reports it is closed, both methods stop their
 * custom work.
 */
package com.evdarix.lib.pdfreader.ui.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.model.material.Material;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.lib.pdfreader.utils.general.Device;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("ViewConstructor")
public final class PdfReaderToolbar extends FrameLayout {

    @NonNull public final PdfReader reader;
    @NonNull public final TextView titleView;
    @NonNull public final TextView dateView;
    @NonNull public final ImageView backButton;
    @Nullable public final ImageView articlesButton;
    @NonNull public final View divider;

    /**
     * Both start at -1, so the first onMeasure always sees a changed width and runs update; after
     * that they hold pixel sizes.
     */
    public int width = -1;
    public int height = -1;

    public PdfReaderToolbar(@NonNull Context context, @NonNull PdfReader reader) {
        super(context);

        // Init
        this.reader = reader;
        final Material material = this.reader.getMaterial();

        // Bg color
        setBackgroundColor(this.reader.getConfiguration().getNavigationTintColor(context));

        // Title
        titleView = new TextView(getContext());
        {
            if (material != null) {
                // A configured navigation title wins over the material's own title; without
                // material the title text is left empty.
                final String navigationTitle = this.reader.getConfiguration().getNavigationTitleForDocument();
                titleView.setText(navigationTitle == null ? material.getTitle() : navigationTitle);
            }
            titleView.setTextColor(this.reader.getConfiguration().getNavigationTextColor());
            titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            titleView.setTextSize(18f);
            titleView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            titleView.setGravity(Gravity.CENTER);
            titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(titleView);

        // Date
        dateView = new TextView(getContext());
        {
            if (material != null) {
                try {
                    if (material.getIssueDate() != null) {
                        // Only the first ten characters, the yyyy-MM-dd part, are parsed, so any
                        // time part after them is ignored; a shorter string is taken whole and may
                        // fail to parse.
                        final String dateStr = material.getIssueDate().substring(0, Math.min(10, material.getIssueDate().length()));
                        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        final Date date = dateFormat.parse(dateStr);
                        dateView.setText(DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(date));
                    }
                } catch (ParseException e) {
                    // When parsing fails, the date is rebuilt from the separate year, month and
                    // day fields. Calendar.set reads the month as a zero-based index. Only the
                    // date part is shown in the FULL format of the default locale.
                    final Calendar cal = Calendar.getInstance();
                    cal.set(material.getIssueYear(), material.getIssueMonth(), material.getIssueDay());
                    dateView.setText(DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(cal.getTime()));
                }
            }
            dateView.setTextColor(this.reader.getConfiguration().getNavigationTextColor());
            dateView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            dateView.setTextSize(14f);
            dateView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            dateView.setGravity(Gravity.CENTER);
            dateView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(dateView);

        // Back button
        backButton = new ImageView(getContext());
        {
            backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            backButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.reader.getConfiguration().getBackIcon(), null));
            backButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, @NonNull MotionEvent event) {
                    // Press feedback: a black overlay with alpha 0x19 (25 of 255, about 10%) on
                    // down, cleared on up or cancel. Returning false lets the touch continue to
                    // the click listener.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        backButton.setBackgroundColor(0x19000000);
                    }
                    else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        backButton.setBackgroundColor(0x00000000);
                    }
                    return false;
                }
            });
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reader.close();
                }
            });
            // The icon is tinted with the navigation text color unless that color is opaque black;
            // in that case the drawable keeps its own colors.
            if (this.reader.getConfiguration().getNavigationTextColor() != 0xff000000) {
                backButton.setColorFilter(this.reader.getConfiguration().getNavigationTextColor());
            }
        }
        addView(backButton);

        // Articles button
        if (this.reader.getConfiguration().isArticlesModeEnabled() && this.reader.getSummary() != null && this.reader.getSummary().hasArticles()) {
            // The button exists only when articles mode is enabled and the summary has articles;
            // otherwise the field stays null and update skips it.
            articlesButton = new ImageView(getContext());
            articlesButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            articlesButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.reader.getConfiguration().getArticlesIcon(), null));
            articlesButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, @NonNull MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        articlesButton.setBackgroundColor(0x19000000);
                    }
                    else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        articlesButton.setBackgroundColor(0x00000000);
                    }
                    return false;
                }
            });
            articlesButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PdfReaderActivity activity = reader.getActivity();
                    if (activity != null) {
                        // Larger screens open the regular articles mode and small screens the
                        // expanded one; the click does nothing when the reader has no activity.
                        if (!Device.isSmallScreen(activity)) {
                            activity.showArticlesMode();
                        }
                        else {
                            activity.showArticlesModeExpanded();
                        }
                    }
                }
            });
            if (this.reader.getConfiguration().getNavigationTextColor() != 0xff000000) {
                articlesButton.setColorFilter(this.reader.getConfiguration().getNavigationTextColor());
            }
            addView(articlesButton);
        }
        else {
            articlesButton = null;
        }

        // Divider
        divider = new View(getContext());
        divider.setBackgroundColor(0xffcfcfcf);
        // The divider is 1 px tall across the full width, and update moves it to the bottom pixel
        // row.
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(divider);
    }

    public int getToolbarHeight() {
        // The toolbar is 64 dp tall in portrait and 56 dp otherwise, converted with the display
        // density. For example, density 2.0 gives 128 or 112 pixels.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? Math.round(Device.getMetrics().density * 64f) : Math.round(Device.getMetrics().density * 56f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Non-measurable
        if (reader.isClosed()) {
            // Once the reader is closed, plain FrameLayout measuring is used and the stored width
            // and height are not applied.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Compute size
        final int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height is only refreshed here, so a change in orientation that keeps the same width
        // keeps the old height.
        if (width != newWidth) {

            // Set size
            width = newWidth;
            height = getToolbarHeight();

            // Update content
            update();
        }

        // Call super
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Set size
        setMeasuredDimension(width, height);
    }

    public void update() {

        // Non-updatable
        if (reader.isClosed()) {
            return;
        }

        // Back button & title & date
        titleView.setY(height / 20);
        titleView.getLayoutParams().width = width;
        titleView.getLayoutParams().height = height / 2;

        dateView.setY((height / 2) - (height / 20));
        dateView.getLayoutParams().width = width;
        dateView.getLayoutParams().height = height / 2;

        // Each button is a square as tall as the toolbar, with a fifth of the height as padding on
        // every side. At height 128 this leaves a 78 px area for the icon, with 25 px padding.
        backButton.setPadding(height / 5, height / 5, height / 5, height / 5);
        backButton.getLayoutParams().height = height;
        backButton.getLayoutParams().width = height;

        // Articles button
        if (articlesButton != null) {
            articlesButton.setPadding(height / 5, height / 5, height / 5, height / 5);
            articlesButton.getLayoutParams().height = height;
            articlesButton.getLayoutParams().width = height;
            // The articles button is pinned to the right edge, at x = width - height; the back
            // button keeps x 0 on the left.
            articlesButton.setX(width - articlesButton.getLayoutParams().width);
        }

        // Divider
        divider.setY(height - 1);
    }

}
