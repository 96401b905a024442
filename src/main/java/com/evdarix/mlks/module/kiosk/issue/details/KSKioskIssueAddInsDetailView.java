/*
 * Builds a card that stacks a heading above a grid of issues, where each cell shows and opens that
 * issue's most relevant add-in rather than the issue itself. The constructor creates both children
 * and an adapter that reads the given Realm results directly. onMeasure places the two children by
 * setting their X and Y, works out how many grid columns fit the measured width, and then fixes
 * the card's own height to the stacked total plus one padding.
 */
package com.evdarix.mlks.module.kiosk.issue.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.issue.KSIssueView;
import com.evdarix.mlks.core.utilities.model.KSIssue;
import com.evdarix.mlks.utils.KSActionsUtils;

import io.realm.RealmResults;

@SuppressLint("ViewConstructor")
public final class KSKioskIssueAddInsDetailView extends CardView {

    @NonNull
    public final KSConfiguration configuration;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final GridLayoutManager layoutManager;

    @NonNull
    public final RecyclerView recyclerView;

    public KSKioskIssueAddInsDetailView(@NonNull final KSRootActivity rootActivity, @NonNull final RealmResults<KCIssue> issues) {
        super(rootActivity);
        configuration = rootActivity.getAppConfiguration();
        final int padding = configuration.themeDefaultPadding(rootActivity);
        // Half padding goes above and below the title; for example, a padding of 15 gives 7.5,
        // which rounds to 8.
        final int halfPadding = Math.round(((float) padding / 2));

        setCardElevation(10);

        // Title
        titleView = new TextView(rootActivity);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setPadding(padding, halfPadding, padding, halfPadding);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleView.setText(R.string.ks_kiosk_front_issue_view_detail_action_addins);
        titleView.setTextSize(configuration.themeH2FontSize());
        titleView.setTextColor(configuration.themeH2Color());
        titleView.setTypeface(configuration.themeH2FontFace(rootActivity));
        addView(titleView);

        // RecyclerView
        layoutManager = new GridLayoutManager(rootActivity, 1);
        // The layout manager starts with one column; onMeasure changes the span count once a width
        // is known.
        recyclerView = new RecyclerView(rootActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter() {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
                // Issue View
                final KSIssueView issueView = new KSIssueView((rootActivity));
                // Cells are 80% of the configured issue cell height, and onMeasure applies the
                // same 0.8 factor to the cell width, so cells keep the configured proportions.
                issueView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(configuration.issueViewCellHeight(rootActivity) * 0.8f)));
                return new KSIssueView.Holder(issueView);
            }

            @Override
            public int getItemCount() {
                return issues.size();
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
                final KSIssueView issueView = ((KSIssueView.Holder) holder).getIssueView();
                final KCIssue issue = issues.get(position);

                // A null entry is left unbound, with no issue set and no click listener added.
                if (issue != null) {
                    // Retrieve the most relevant addin as the issue to display 'on top'
                    final KCIssue addin = KSIssue.getMostRelevantAddin(rootActivity.getKCContext(), issue);

                    // Setup its appearance
                    issueView.setIssue(addin);

                    // Setup the onClick listener
                    issueView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            // The add-in lookup may return null, and in that case a tap does
                            // nothing.
                            if (addin != null)
                                KSActionsUtils.requestIssueContent(rootActivity, addin, new RequestContext(RequestContext.MAIN_ACTION_ADDIN));
                        }

                    });
                }
            }

            @Override
            public void onViewRecycled(final RecyclerView.ViewHolder holder) {
                // Lets the issue view run its own recycle step before the holder goes back to the
                // pool for reuse.
                super.onViewRecycled(holder);
                ((KSIssueView.Holder) holder).getIssueView().recycle();
            }

        });
        addView(recyclerView);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Context context = getContext();
        final int padding = configuration.themeDefaultPadding(context);
        int y = 0;

        // Title

        titleView.measure(widthMeasureSpec, 0);
        // Children are measured with the parent's width spec and a zero height spec, which is
        // UNSPECIFIED with size 0, so each takes its natural height; the results are then written
        // back into its layout params.
        titleView.getLayoutParams().width = titleView.getMeasuredWidth();
        titleView.getLayoutParams().height = titleView.getMeasuredHeight();
        // Without these explicit offsets the CardView would place both children at its top-left
        // corner, one over the other.
        titleView.setX(0);
        titleView.setY(y);
        y += titleView.getMeasuredHeight();

        // RecyclerView

        recyclerView.measure(widthMeasureSpec, 0);
        recyclerView.getLayoutParams().width = recyclerView.getMeasuredWidth();
        recyclerView.getLayoutParams().height = recyclerView.getMeasuredHeight();
        recyclerView.setX(0);
        recyclerView.setY(y);
        // At this point y holds the title height plus the grid height.
        y += recyclerView.getMeasuredHeight();

        // The measured width is divided as a float by one column's footprint. For example, a width
        // of 1000, a padding of 16 and a cell width of 300 give 1000 / (32 + 240) ≈ 3.68, which
        // rounds to 4 columns.
        final int spanCount = Math.round(recyclerView.getMeasuredWidth() / (padding * 2 + (configuration.issueViewCellWidth(context) * 0.8f)));
        // A narrow width can round to 0 columns (width 100 gives about 0.37), so the span count is
        // held at no less than 1.
        layoutManager.setSpanCount(spanCount < 1 ? 1 : spanCount);

        // Padding or margins ?
        y += configuration.themeDefaultPadding(context);

        // Self

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(y, MeasureSpec.EXACTLY));
    }

}
