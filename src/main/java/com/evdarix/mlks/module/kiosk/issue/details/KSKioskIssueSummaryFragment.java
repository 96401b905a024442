/*
 * Builds a scrollable summary of one issue's table of contents: rubric headers, article
 * title-and-abstract cards, and a final main-action button for the issue. In onCreate the Realm
 * articles of the issue, sorted by position, are turned into a flat list of Parcelable items,
 * which is saved and restored through the instance state so the query runs only on first creation.
 * onCreateContentView shows that list in a RecyclerView whose adapter appends one extra button row
 * after the items. The button row subscribes to the issue's status stream to relabel itself, and
 * that subscription is disposed when the row is recycled or the view is destroyed.
 */
package com.evdarix.mlks.module.kiosk.issue.details;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueArticle;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.base.KSDialogFragment;
import com.evdarix.mlks.module.kiosk.issue.details.views.KSSummaryArticleView;
import com.evdarix.mlks.module.kiosk.issue.details.views.KSSummaryRubricNameView;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleV2Contract;
import com.evdarix.mlks.module.kiosk.title.utils.IssueUtils;
import com.evdarix.mlks.utils.KSActionsUtils;
import com.evdarix.mlks.utils.ViewUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class KSKioskIssueSummaryFragment extends KSDialogFragment
{
    /**
     * Bundle keys used both for the factory arguments and for the saved instance state, so restore
     * reads the same keys that newInstance wrote.
     */
    public static final String ARG_ISSUE_MID_KEY = "ISSUE_MID_KEY";
    public static final String ARG_ISSUE_OBJECT_ID_KEY = "ISSUE_OBJECT_ID_KEY";

    /**
     * Adapter view type codes; they only need to differ from each other, because
     * onCreateViewHolder switches on them.
     */
    private final static int VIEWTYPE_RUBRIC_SUMMARY_ITEM = 1992;
    private final static int VIEWTYPE_ARTICLE_SUMMARY_ITEM = 2016;
    private final static int VIEWTYPE_ISSUE_BUTTON_MAIN_ACTION_ITEM = 1989;

    // Saved instance state keys
    private static final String KEY_ITEMS = "ITEMS_KEY";

    /* Business Objects */
    @Nullable
    private String issueMid;

    @Nullable
    private String issueObjectId;

    /**
     * Rows of the list in display order, each a RubricSummaryItem or an ArticleSummaryItem; the
     * adapter derives every row type from the class of the entry at that position.
     */
    @NonNull
    private ArrayList<Parcelable> items = new ArrayList<>();

    /**
     * Holds the status subscription of the most recently bound button row so that onDestroyView
     * can dispose it.
     */
    @Nullable
    private Disposable issueButtonSubscription;

    /**
     * Instantiate a new instance of {@link KSKioskIssueSummaryFragment}.
     *
     * @param issueMid      the issue mid
     * @param issueObjectId the issue object id
     * @return an instance of {@link KSKioskIssueSummaryFragment}
     */
    @NonNull
    public static KSKioskIssueSummaryFragment newInstance(String issueMid, String issueObjectId)
    {
        // Both ids travel as arguments so they survive the framework recreating the fragment
        // through its empty constructor.
        Bundle args = new Bundle();
        args.putString(ARG_ISSUE_MID_KEY, issueMid);
        args.putString(ARG_ISSUE_OBJECT_ID_KEY, issueObjectId);
        KSKioskIssueSummaryFragment fragment = new KSKioskIssueSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(@NonNull Context context)
    {
        return context.getString(R.string.ks_kiosk_front_issue_view_detail_action_summary);
    }

    /**
     * Builds the item list from Realm on first creation, or takes ids and items from the saved
     * state after recreation, which avoids querying Realm again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
        {
            // Read arguments
            Bundle args = getArguments();
            if (args != null)
            {
                // Without arguments both ids stay null, so the query below compares issue.mid with
                // null and the button row is never wired.
                issueMid = args.getString(ARG_ISSUE_MID_KEY, null);
                issueObjectId = args.getString(ARG_ISSUE_OBJECT_ID_KEY, null);
            }

            Realm realm = Utils.getRealmInstance();
            String previousRubricName = null;
            // Only articles whose linked issue has this mid are read, in ascending position, so
            // headers and cards follow the issue's order.
            for (KCIssueArticle article : realm.where(KCIssueArticle.class).equalTo("issue.mid", issueMid).findAll().sort("position"))
            {
                String rubricName = article.getRubricName();
                // Articles without a rubric name are skipped entirely; no card is added for them
                // either.
                if (rubricName == null)
                {
                    continue;
                }
                rubricName = rubricName.trim();
                final String shortenRegionName;
                // Below API 24 the one-argument fromHtml is the only overload, so the legacy-mode
                // flag is passed only on newer systems; both branches reduce the markup to plain
                // text.
                if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N))
                {
                    //noinspection deprecation
                    shortenRegionName = Html.fromHtml(rubricName).toString();
                }
                else
                {
                    shortenRegionName = Html.fromHtml(rubricName, Html.FROM_HTML_MODE_LEGACY).toString();
                }
                // A header is added only when the name differs from the previous kept article's,
                // so consecutive articles share one header; rubrics A, A, B, A give headers A, B,
                // A.
                if (!shortenRegionName.equals(previousRubricName))
                {
                    items.add(new RubricSummaryItem(shortenRegionName));
                    previousRubricName = shortenRegionName;
                }
                // A null title becomes an empty string, and otherwise the trimmed title is
                // stripped of markup.
                final String title = article.getTitle();
                // converts html to plain text
                final String htmlSection, abstractText;
                if (title != null)
                {
                    if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N))
                    {
                        //noinspection deprecation
                        htmlSection = Html.fromHtml(article.getTitle().trim()).toString();
                    }
                    else
                    {
                        htmlSection = Html.fromHtml(article.getTitle().trim(), Html.FROM_HTML_MODE_LEGACY).toString();
                    }
                }
                else
                {
                    htmlSection = "";
                }
                // Line breaks in the abstract become spaces before markup is parsed, so the card
                // shows the abstract as one flowing paragraph.
                if (article.getAbstractText() != null)
                {
                    if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N))
                    {
                        //noinspection deprecation
                        abstractText = Html.fromHtml(article.getAbstractText().replace("\n", " ").replace("\r", " ").trim()).toString();
                    }
                    else
                    {
                        abstractText = Html.fromHtml(article.getAbstractText().replace("\n", " ").replace("\r", " ").trim(), Html.FROM_HTML_MODE_LEGACY).toString();
                    }
                }
                else
                {
                    abstractText = "";
                }
                // The plain title is passed first, so it lands in the field named abstractText,
                // which getTitle2 returns; the abstract lands in the field title, which
                // getAbstractText returns.
                items.add(new ArticleSummaryItem(htmlSection, abstractText));
            }
        }
        else
        {
            // Restore last state
            issueMid = savedInstanceState.getString(ARG_ISSUE_MID_KEY, null);
            issueObjectId = savedInstanceState.getString(ARG_ISSUE_OBJECT_ID_KEY, null);
            // If the list is absent from the saved state, the empty list from the field
            // initializer is kept.
            ArrayList<Parcelable> itemsArrayList = savedInstanceState.getParcelableArrayList(KEY_ITEMS);
            if (itemsArrayList != null)
            {
                items = itemsArrayList;
            }
        }
    }

    /**
     * Returns null, so no content view, when the root activity or the context is not available
     * yet.
     */
    @Nullable
    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (mRootActivity == null) return null;
        final Context context = getContext();
        if (context == null) return null;
        RecyclerView recyclerView = new RecyclerView(context);
        // Large screens get two columns, so article cards sit side by side while other rows take
        // both columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, com.evdarix.mlks.utils.Utils.isLargeScreen(context) ? 2 : 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // The position equal to items.size() is the extra button row; it spans 2 on large
                // screens and 1 otherwise, which always equals the span count.
                if (position == items.size())
                {
                    return com.evdarix.mlks.utils.Utils.isLargeScreen(context) ? 2 : 1;
                }

                // Rubric headers span the full row, so on a two-column grid a new rubric always
                // starts on a fresh line.
                return items.get(position) instanceof RubricSummaryItem
                        ? layoutManager.getSpanCount()
                        : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter()
        {
            @Override
            public int getItemCount()
            {
                // One more row than the item list, for the main-action button at the end.
                return items.size() + 1;
            }

            @Override
            public int getItemViewType(int position)
            {
                if (position == items.size())
                {
                    return VIEWTYPE_ISSUE_BUTTON_MAIN_ACTION_ITEM;
                }
                else if (items.get(position) instanceof RubricSummaryItem)
                {
                    return VIEWTYPE_RUBRIC_SUMMARY_ITEM;
                }
                else
                {
                    return VIEWTYPE_ARTICLE_SUMMARY_ITEM;
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
            {
                // The holder's class, set by onCreateViewHolder from the view type, decides how
                // the row is filled.
                if (holder instanceof KSSummaryRubricNameView.KSSummaryRubricNameViewHolder)
                {
                    KSSummaryRubricNameView view = ((KSSummaryRubricNameView.KSSummaryRubricNameViewHolder) holder).getView();
                    RubricSummaryItem item = (RubricSummaryItem) items.get(position);
                    view.setText(item.getRubricName());
                }
                else if (holder instanceof IssueButtonViewHolder)
                {
                    // Without an object id, the button row keeps its layout defaults and gets no
                    // listener.
                    if (issueObjectId != null)
                    {
                        final IssueButtonViewHolder issueButtonViewHolder = (IssueButtonViewHolder) holder;
                        // Hidden until the first status arrives, which then makes it visible with
                        // a label.
                        ViewUtils.switchVisibility(issueButtonViewHolder.getButton(), View.GONE);
                        // Looks up the issue whose objectId contains the given id, taking the
                        // first match.
                        final KCIssue issue = Utils.getRealmInstance().where(KCIssue.class).contains("objectId", issueObjectId).findFirst();
                        com.evdarix.mlks.utils.Utils.updateActionButtonText(mRootActivity.getAppConfiguration(), mRootActivity.getKCContext(), issue, issueButtonViewHolder.getButton());
                        // Each status emission relabels the button; errors from the stream are
                        // swallowed, leaving the last label in place.
                        issueButtonViewHolder.subscription = IssueUtils.observeStatus(mRootActivity, mRootActivity.getAppConfiguration(), issue.getObjectId())
                                .subscribe(new Consumer<KSKioskTitleV2Contract.Status>()
                                {
                                    @Override
                                    public void accept(@io.reactivex.annotations.NonNull KSKioskTitleV2Contract.Status status) throws Exception
                                    {
                                        switch (status.getIssueStatus())
                                        {
                                            // Status 0 shows the purchasable text filled with the
                                            // localized price from the status.
                                            case 0:
                                                issueButtonViewHolder.getButton().setText(getString(R.string.ks_core_issue_status_purchasable, status.getLocalizedPrice()));
                                                ViewUtils.switchVisibility(issueButtonViewHolder.getButton(), View.VISIBLE);
                                                break;
                                            // Statuses 1 and 3 both show the downloadable text.
                                            case 1:
                                                issueButtonViewHolder.getButton().setText(R.string.ks_core_issue_status_downloadable);
                                                ViewUtils.switchVisibility(issueButtonViewHolder.getButton(), View.VISIBLE);
                                                break;
                                            case 2:
                                                issueButtonViewHolder.getButton().setText(R.string.ks_core_issue_status_downloading);
                                                ViewUtils.switchVisibility(issueButtonViewHolder.getButton(), View.VISIBLE);
                                                break;
                                            case 3:
                                                issueButtonViewHolder.getButton().setText(R.string.ks_core_issue_status_downloadable);
                                                ViewUtils.switchVisibility(issueButtonViewHolder.getButton(), View.VISIBLE);
                                                break;
                                            case 4:
                                                issueButtonViewHolder.getButton().setText(R.string.ks_core_issue_status_installing);
                                                ViewUtils.switchVisibility(issueButtonViewHolder.getButton(), View.VISIBLE);
                                                break;
                                            case 5:
                                                issueButtonViewHolder.getButton().setText(R.string.ks_core_issue_status_read);
                                                ViewUtils.switchVisibility(issueButtonViewHolder.getButton(), View.VISIBLE);
                                                break;
                                            // Any status code outside 0 to 5 hides the button.
                                            default:
                                                ViewUtils.switchVisibility(issueButtonViewHolder.getButton(), View.GONE);
                                        }
                                    }
                                }, new Consumer<Throwable>()
                                {
                                    @Override
                                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception
                                    {
                                        // Errors are ignored
                                    }
                                });
                        // Keeps a fragment-level reference as well, because onViewRecycled may not
                        // run before the view is torn down.
                        issueButtonSubscription = issueButtonViewHolder.subscription;
                        issueButtonViewHolder.getButton().setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Chooses between starting use of a consumable and requesting the
                                // issue content directly, based on the app configuration and the
                                // issue.
                                boolean consumableShouldBeUsed = com.evdarix.mlks.utils.Utils.shouldConsumableButtonDisplay(mRootActivity.getAppConfiguration(), issue);
                                if (consumableShouldBeUsed)
                                {
                                    List<KCConsumable> consumables = KCConsumableUtils.getValidConsumableForIssue();
                                    // Uses the first consumable returned as valid for the issue.
                                    com.evdarix.mlks.utils.Utils.showConsumableStartUseMessage(mRootActivity, issue, consumables.get(0));
                                }
                                else
                                {
                                    // The request context marks the action as coming from this
                                    // summary's button.
                                    KSActionsUtils.requestIssueContent(mRootActivity, issue, new RequestContext(RequestContext.MAIN_ACTION_SUMMARY_BUTTON));
                                }
                                // After the action the summary closes itself: dismissed when shown
                                // as a dialog, otherwise by the root activity's back handling.
                                if(isDialog())
                                {
                                    dismiss();
                                }
                                else
                                {
                                    mRootActivity.onBackPressed();
                                }
                            }
                        });
                    }
                }
                else
                {
                    // Any holder that is neither a rubric nor a button holder is treated as an
                    // article card.
                    KSSummaryArticleView view = ((KSSummaryArticleView.KSSummaryArticleViewHolder) holder).getView();
                    ArticleSummaryItem item = (ArticleSummaryItem) items.get(position);
                    // getTitle2 returns the plain title and getAbstractText returns the abstract,
                    // because of how the constructor stores its arguments.
                    view.setTitle(item.getTitle2());
                    view.setText(item.getAbstractText());
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                switch (viewType)
                {
                    case VIEWTYPE_RUBRIC_SUMMARY_ITEM:
                        return new KSSummaryRubricNameView.KSSummaryRubricNameViewHolder(new KSSummaryRubricNameView(mRootActivity));

                    case VIEWTYPE_ARTICLE_SUMMARY_ITEM:
                        return new KSSummaryArticleView.KSSummaryArticleViewHolder(new KSSummaryArticleView(mRootActivity));

                    case VIEWTYPE_ISSUE_BUTTON_MAIN_ACTION_ITEM:
                        // Inflating with the parent but not attaching gives the button layout
                        // params from the RecyclerView, which the cast below depends on.
                        TextView issueButtonMainAction = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_button_main_action, parent, false);
                        // Converts a 5 dp margin to pixels; at density 2.0 this gives 10 px on
                        // each side.
                        float density = getResources().getDisplayMetrics().density;
                        int margin = Math.round(5 * density);
                        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) issueButtonMainAction.getLayoutParams();
                        params.setMargins(margin, margin, margin, margin);
                        return new IssueButtonViewHolder(issueButtonMainAction);

                    // Any other view type gets an empty View, so a holder is always returned.
                    default:
                        return new RecyclerView.ViewHolder(new View(mRootActivity))
                        {
                            @Override
                            public String toString()
                            {
                                return super.toString();
                            }
                        };
                }
            }

            // Disposes the button's status subscription when its row leaves the screen, so a
            // recycled holder does not keep updating a reused view.
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder)
            {
                if (holder instanceof IssueButtonViewHolder)
                {
                    IssueButtonViewHolder issueButtonViewHolder = (IssueButtonViewHolder) holder;
                    if (issueButtonViewHolder.subscription != null)
                    {
                        issueButtonViewHolder.subscription.dispose();
                        issueButtonViewHolder.subscription = null;
                    }
                }
                super.onViewRecycled(holder);
            }

            // Holds the main-action button and the status subscription bound to it, so recycling
            // can dispose the right one.
            public final class IssueButtonViewHolder extends RecyclerView.ViewHolder
            {
                public Disposable subscription;
                @NonNull
                public final TextView button;

                public IssueButtonViewHolder(@NonNull TextView button)
                {
                    super(button);
                    this.button = button;
                }

                @NonNull
                public TextView getButton()
                {
                    return button;
                }
            }
        });
        return recyclerView;
    }

    /**
     * Disposes the last status subscription before the view hierarchy goes away, so no emissions
     * reach a detached button.
     */
    @Override
    public void onDestroyView()
    {
        if (issueButtonSubscription != null)
        {
            issueButtonSubscription.dispose();
            issueButtonSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Saves the ids and the built rows so onCreate can restore them without running the Realm
     * query again.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_ISSUE_MID_KEY, issueMid);
        outState.putString(ARG_ISSUE_OBJECT_ID_KEY, issueObjectId);
        outState.putParcelableArrayList(KEY_ITEMS, items);
    }

    /**
     * Parcelable row holding a rubric header's plain-text name; it writes and reads that single
     * string.
     */
    public static final class RubricSummaryItem implements Parcelable
    {
        public static final Creator<RubricSummaryItem> CREATOR = new Creator<RubricSummaryItem>()
        {
            @NonNull
            @Override
            public RubricSummaryItem createFromParcel(@NonNull Parcel in)
            {
                return new RubricSummaryItem(in);
            }

            @NonNull
            @Override
            public RubricSummaryItem[] newArray(int size)
            {
                return new RubricSummaryItem[size];
            }
        };
        public final String rubricName;

        public RubricSummaryItem(String rubricName)
        {
            this.rubricName = rubricName;
        }

        public RubricSummaryItem(@NonNull Parcel in)
        {
            rubricName = in.readString();
        }

        public String getRubricName()
        {
            return rubricName;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags)
        {
            dest.writeString(rubricName);
        }
    }

    /**
     * Parcelable row for one article card, holding two plain-text strings.
     */
    public static final class ArticleSummaryItem implements Parcelable
    {
        public static final Creator<ArticleSummaryItem> CREATOR = new Creator<ArticleSummaryItem>()
        {
            @NonNull
            @Override
            public ArticleSummaryItem createFromParcel(@NonNull Parcel in)
            {
                return new ArticleSummaryItem(in);
            }

            @NonNull
            @Override
            public ArticleSummaryItem[] newArray(int size)
            {
                return new ArticleSummaryItem[size];
            }
        };
        public final String abstractText;

        public final String title;

        /**
         * The first argument is stored in abstractText and the second in title; onCreate passes
         * the title first and the abstract second.
         */
        public ArticleSummaryItem(String abstractText, String title)
        {
            this.abstractText = abstractText;
            this.title = title;
        }

        /**
         * Reads the strings in the order writeToParcel writes them, abstractText and then title,
         * and the two must stay in step.
         */
        public ArticleSummaryItem(@NonNull Parcel in)
        {
            abstractText = in.readString();
            title = in.readString();
        }

        /**
         * Returns the field title, which holds the second constructor argument, the abstract.
         */
        public String getAbstractText()
        {
            return title;
        }

        /**
         * Returns the field abstractText, which holds the first constructor argument, the title.
         */
        public String getTitle2()
        {
            return abstractText;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags)
        {
            // The write order here must match the read order in the Parcel constructor.
            dest.writeString(abstractText);
            dest.writeString(title);
        }
    }
}
