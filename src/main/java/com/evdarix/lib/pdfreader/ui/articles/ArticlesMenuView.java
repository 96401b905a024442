/*
 * Builds the white toolbar shown above articles in the reader's articles mode, made of square icon
 * buttons and thin grey dividers, and lays them out itself. The constructor picks which children
 * exist from the screen size and the sharing setting, wires each button to the reader's activity,
 * reader view or configuration, and leaves an optional field null when its child is not created.
 * onMeasure then sizes every button to the bar's height, places close and menu from the left and
 * the font, share and expand buttons from the right, and uses those nullable fields to decide both
 * what is placed and how far left the font buttons move.
 */
package com.evdarix.lib.pdfreader.ui.articles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.model.summary.Article;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.lib.pdfreader.ui.PdfReaderView;
import com.evdarix.lib.pdfreader.utils.general.Device;

/**
 * Has only the constructor that takes the reader, so the view is created in code rather than
 * inflated from XML; the lint warning for that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class ArticlesMenuView extends FrameLayout {

    @NonNull
    public final PdfReader reader;

    @NonNull
    public final ImageView closeButton;

    /**
     * Created only when Device.isSmallScreen reports true, otherwise null; onMeasure checks it
     * before sizing or placing it.
     */
    @Nullable
    public final ImageView menuButton;

    @NonNull
    public final ImageView decreaseFontButton;

    @NonNull
    public final ImageView increaseFontButton;

    /**
     * Assigned only when article sharing is enabled in the configuration; there is no else branch,
     * so otherwise it keeps its default null, which onMeasure relies on.
     */
    public ImageView shareButton;

    /**
     * Created in the opposite case to menuButton, when Device.isSmallScreen reports false; null
     * otherwise.
     */
    @Nullable
    public final ImageView expandButton;

    /**
     * Set only on screens that are not small, as a 1 px vertical line at the left edge of the
     * expand button; null on small screens.
     */
    @Nullable
    public final View rightDivider;

    /**
     * Set only on small screens, as a 1 px vertical line between the close and menu buttons; null
     * otherwise.
     */
    @Nullable
    public final View leftDivider;

    /**
     * A 1 px horizontal line that onMeasure places in the bar's last pixel row.
     */
    @NonNull
    public final View bottomDivider;

    public ArticlesMenuView(@NonNull Context context, @NonNull PdfReader reader) {
        super(context);
        this.reader = reader;

        setBackgroundColor(Color.WHITE);

        closeButton = new ImageView(getContext());
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.reader.getConfiguration().getCloseIcon(), null));
        // While the finger is down the button gets a light translucent black background, cleared
        // again on up or cancel; returning false leaves the event unconsumed, so the click
        // listener still fires. Every button below repeats this pattern.
        closeButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    closeButton.setBackgroundColor(Color.argb(25, 0, 0, 0));
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP) {
                    closeButton.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });
        // Leaves articles mode through the activity; if the reader has no activity at that moment
        // the click does nothing.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PdfReaderActivity activity = reader.getActivity();
                if (activity != null) {
                    activity.hideArticlesMode();
                }
            }
        });
        addView(closeButton);

        if (Device.isSmallScreen(context)) {
            menuButton = new ImageView(getContext());
            menuButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            menuButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.reader.getConfiguration().getMenuIcon(), null));
            menuButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, @NonNull MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        menuButton.setBackgroundColor(Color.argb(25, 0, 0, 0));
                    } else if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP) {
                        menuButton.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return false;
                }
            });
            // On small screens this button only switches to the collapsed articles mode; it does
            // not toggle.
            menuButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PdfReaderActivity activity = reader.getActivity();
                    if (activity != null) {
                        activity.showArticlesModeCollapsed();
                    }
                }
            });
            addView(menuButton);
        } else {
            menuButton = null;
        }

        decreaseFontButton = new ImageView(getContext());
        decreaseFontButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Both font buttons use the same capital icon; onMeasure gives this one larger top and
        // bottom padding, which draws its icon smaller and lower.
        decreaseFontButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.reader.getConfiguration().getCapitalIcon(), null));
        decreaseFontButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    decreaseFontButton.setBackgroundColor(Color.argb(25, 0, 0, 0));
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP) {
                    decreaseFontButton.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });
        // Follows reader view, pager and the page currently shown, stopping silently at the first
        // null, and changes the font size of that one article page only.
        decreaseFontButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PdfReaderView readerView = reader.getReaderView();
                if (readerView != null) {
                    ArticlesViewPager articlesViewPager = readerView.getArticlesViewPager();
                    if (articlesViewPager != null) {
                        ArticleWebView articleWebView = articlesViewPager.getCurrentArticleWebView();
                        if (articleWebView != null) {
                            articleWebView.decreaseFontSize();
                        }
                    }
                }
            }
        });
        addView(decreaseFontButton);

        increaseFontButton = new ImageView(getContext());
        increaseFontButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        increaseFontButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.reader.getConfiguration().getCapitalIcon(), null));
        increaseFontButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    increaseFontButton.setBackgroundColor(Color.argb(25, 0, 0, 0));
                } else if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP) {
                    increaseFontButton.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });
        increaseFontButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PdfReaderView readerView = reader.getReaderView();
                if (readerView != null) {
                    ArticlesViewPager articlesViewPager = readerView.getArticlesViewPager();
                    if (articlesViewPager != null) {
                        ArticleWebView articleWebView = articlesViewPager.getCurrentArticleWebView();
                        if (articleWebView != null) {
                            articleWebView.increaseFontSize();
                        }
                    }
                }
            }
        });
        addView(increaseFontButton);


        if (this.reader.getConfiguration().isArticlesSharingEnabled()) {
            shareButton = new ImageView(getContext());
            shareButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            shareButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.reader.getConfiguration().getShareArticleIcon(), null));
            shareButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, @NonNull MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        shareButton.setBackgroundColor(Color.argb(25, 0, 0, 0));
                    } else if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP) {
                        shareButton.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return false;
                }
            });
            // Copies the current article's mid, uri and title into a PdfReader.Article, adds the
            // edition title and subtitle when the reader has a material, and hands it with the
            // activity to the configuration's shareArticleContent; without an activity or a
            // current article the click does nothing.
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reader.getActivity() != null && reader.getActivity().getCurrentArticle() != null) {
                        Article currentArticle = reader.getActivity().getCurrentArticle();
                        PdfReader.Article article = new PdfReader.Article();
                        article.mid = currentArticle.getMid();
                        article.uri = currentArticle.getUri();
                        article.title = currentArticle.getTitle();
                        if (reader.getMaterial() != null) {
                            article.editionTitle = reader.getMaterial().getTitle();
                            article.editionSubtitle = reader.getMaterial().getSubTitle();
                        }
                        reader.getConfiguration().shareArticleContent(article, reader.getActivity());
                    }
                }
            });
            addView(shareButton);
        }

        if (!Device.isSmallScreen(context)) {
            expandButton = new ImageView(getContext());
            expandButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Without an activity at construction the button gets no icon here.
            if (this.reader.getActivity() != null) {
                // Shows the collapse icon while expanded and the expand icon while collapsed, so
                // the icon names the action a click will perform.
                expandButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.reader.getActivity().isArticlesModeExpanded()
                        ? this.reader.getConfiguration().getCollapseIcon()
                        : this.reader.getConfiguration().getExpandIcon(), null));
            }
            expandButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, @NonNull MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        expandButton.setBackgroundColor(Color.argb(25, 0, 0, 0));
                    } else if (e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_UP) {
                        expandButton.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return false;
                }
            });
            // Switches to the other mode, then reads the state back from the activity to choose
            // the icon, so the icon follows whatever state the activity ends in.
            expandButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reader.getActivity().isArticlesModeExpanded()) {
                        reader.getActivity().showArticlesModeCollapsed();
                    } else {
                        reader.getActivity().showArticlesModeExpanded();
                    }
                    expandButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), reader.getActivity().isArticlesModeExpanded()
                            ? reader.getConfiguration().getCollapseIcon()
                            : reader.getConfiguration().getExpandIcon(), null));
                }
            });
            addView(expandButton);
        } else {
            expandButton = null;
        }

        if (Device.isSmallScreen(context)) {
            rightDivider = null;
            leftDivider = new View(getContext());
            leftDivider.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            leftDivider.setBackgroundColor(0xFFDDDDDD);
            addView(leftDivider);
        } else {
            leftDivider = null;
            rightDivider = new View(getContext());
            rightDivider.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            rightDivider.setBackgroundColor(0xFFDDDDDD);
            addView(rightDivider);
        }

        bottomDivider = new View(getContext());
        bottomDivider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bottomDivider.setBackgroundColor(0xFFDDDDDD);
        addView(bottomDivider);
    }

    /**
     * Moves children with setX and setY and resizes the layout params they got when added, then
     * lets FrameLayout measure them, so the bar's height becomes every button's side. Example with
     * width 1000 and height 80 on a large screen with sharing: padding 20, extra width 160, expand
     * at 920, share at 840, increase at 760, decrease at 680, close at 0 and the right divider at
     * 920.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once the reader is closed only the default measuring runs and no child is resized or
        // moved.
        if (reader.isClosed()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // A quarter of the height on every side leaves each icon the middle half of its square
        // button.
        int padding = height / 4;
        closeButton.setPadding(padding, padding, padding, padding);
        // Changes the params object in place; super.onMeasure at the end measures the children
        // with these sizes.
        closeButton.getLayoutParams().width = height;
        closeButton.getLayoutParams().height = height;

        if (menuButton != null) {
            menuButton.setPadding(padding, padding, padding, padding);
            menuButton.getLayoutParams().width = height;
            menuButton.getLayoutParams().height = height;
            menuButton.setX(height);
        }

        // Width taken by the optional buttons to the right of the font buttons: one height for
        // each of expand and share that exists, so 0, 1 or 2 heights.
        int additionalHeight = 0;
        if (expandButton != null) {
            additionalHeight += height;
        }
        if (shareButton != null) {
            additionalHeight += height;
        }

        increaseFontButton.setPadding(padding, padding, padding, padding);
        increaseFontButton.getLayoutParams().width = height;
        increaseFontButton.getLayoutParams().height = height;
        increaseFontButton.setX(width - height - additionalHeight);

        // Example with padding 20: top round(35.4) = 35 and bottom round(22.6) = 23, so the same
        // icon draws smaller and sits lower than on the increase button.
        decreaseFontButton.setPadding(padding, Math.round(padding * 1.77f), padding, Math.round(padding * 1.13f));
        decreaseFontButton.getLayoutParams().width = height;
        decreaseFontButton.getLayoutParams().height = height;
        decreaseFontButton.setX(width - (height * 2) - additionalHeight);

        if (shareButton != null) {
            shareButton.setPadding(padding, padding, padding, padding);
            shareButton.getLayoutParams().width = height;
            shareButton.getLayoutParams().height = height;
            // Share sits just left of expand, or at the right edge when there is no expand button.
            shareButton.setX(width - height - (expandButton != null ? height : 0));
        }

        if (expandButton != null) {
            expandButton.setPadding(padding, padding, padding, padding);
            expandButton.getLayoutParams().width = height;
            expandButton.getLayoutParams().height = height;
            expandButton.setX(width - height);
        }

        if (leftDivider != null) {
            // Same x as the menu button, so the line falls between close and menu.
            leftDivider.setX(height);
        }
        if (rightDivider != null) {
            // Same x as the expand button, so the line marks its left edge.
            rightDivider.setX(width - height);
        }
        // height - 1 puts the 1 px line in the bar's last pixel row.
        bottomDivider.setY(height - 1);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
