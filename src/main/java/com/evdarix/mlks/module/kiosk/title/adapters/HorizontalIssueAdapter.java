/*
 * Shows each KCIssue from a Realm-backed list as a row with a date title, a cover thumbnail, a
 * status dot and a download button. On bind, the cover loads through Glide under a tag made from
 * the image view's hash code, taps are forwarded to the listener, and a status stream is
 * subscribed and kept on the holder. On recycle, the same tag's request is cancelled, the image is
 * cleared, the click is unbound and the subscription is disposed. After destroy(), later binds
 * skip both the image load and the status subscription, because activity and listener are null.
 */
package com.evdarix.mlks.module.kiosk.title.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.issue.KSDotView;
import com.evdarix.mlks.core.utilities.KSDateFormatter;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleV2Contract;
import com.evdarix.mlks.module.kiosk.title.utils.IssueUtils;
import com.evdarix.mlks.module.kiosk.title.views.DownloadButtonView;
import com.evdarix.mlks.utils.GlideUtils;
import com.evdarix.mlks.utils.ViewUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.RealmRecyclerViewAdapter;

public class HorizontalIssueAdapter extends RealmRecyclerViewAdapter<KCIssue, HorizontalIssueAdapter.ViewHolder> {
    public KSRootActivity activity;

    @Nullable
    public Listener listener;

    public HorizontalIssueAdapter(@NonNull KSRootActivity activity, @NonNull Typeface typeface) {
        // Starts with no data, so the list is empty until data is supplied; the true flag lets the
        // Realm adapter refresh itself when the results change.
        super(null, true);
        this.activity = activity;
    }

    public static Listener getListener(HorizontalIssueAdapter adapter) {
        return adapter.listener;
    }

    public void destroy() {
        listener = null;
        activity = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Nulls the field after disposing, so a second call is a no-op.
     */
    public final void disposeHolder(@NonNull ViewHolder holder) {
        if (holder.disposable != null) {
            holder.disposable.dispose();
            holder.disposable = null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final KCIssue item = getItem(position);

        // A null item leaves the holder showing whatever it last displayed.
        if (item == null) {
            return;
        }

        String url = KCIssue.coverThumbnail(item);

        // Without a date, the title keeps any text from the holder's previous use.
        if (item.getDate() != null) {
            holder.textTitle.setText(KSDateFormatter.getInstance().format(item.getDate()));
        }

        if (activity != null) {
            // The tag is the image view's hash code, which onViewRecycled uses to cancel this
            // request.
            GlideUtils.load(activity, url, holder.image, String.valueOf(holder.image.hashCode()));
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a listener set or cleared after binding
                // takes effect.
                if (getListener(HorizontalIssueAdapter.this) != null) {
                    getListener(HorizontalIssueAdapter.this).onClickHorizontalIssue(item, holder);
                }
            }
        });

        // Drops the old subscription first, so a rebound holder stops receiving status for the
        // issue it showed before.
        disposeHolder(holder);

        if (listener != null) {
            // A listener must be set for status tracking to start.
            holder.disposable = IssueUtils.observeStatus(activity, activity.getAppConfiguration(), item.getObjectId())
                    .subscribe(new Consumer<KSKioskTitleV2Contract.Status>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull KSKioskTitleV2Contract.Status bundle) throws Exception {
                            // Resets to gray on every emission, so only status 5 leaves the dot
                            // green.
                            holder.dotView.setColor(Color.GRAY);

                            // Status 3 pauses the button, 2 shows download progress, 4 shows
                            // install, and any other value hides the button.
                            switch (bundle.getIssueStatus()) {
                                case 3:
                                    holder.downloadButtonView.pause();
                                    break;

                                case 2:
                                    holder.downloadButtonView.setProgress(bundle.getDownloadProgress());
                                    break;

                                // Falls through on purpose: status 5 turns the dot green and then
                                // hides the button through the default branch.
                                case 5:
                                    holder.dotView.setColor(Color.GREEN);
                                    // no break

                                default:
                                    holder.downloadButtonView.hide();
                                    break;

                                case 4:
                                    holder.downloadButtonView.install();
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are ignored, so the dot and button keep their last state.
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            // nop
                        }
                    });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_issue, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Hides the button so the reused row shows no stale state until a new status arrives.
        ViewUtils.switchVisibility(holder.downloadButtonView, View.GONE);
        GlideUtils.cancelAllRequest(String.valueOf(holder.image.hashCode()));
        if (activity != null) {
            Glide.with(activity).clear(holder.image);
        }
        holder.image.setOnClickListener(null);
        disposeHolder(holder);
        super.onViewRecycled(holder);
    }

    /**
     * Holds the row's views and the status subscription made by the latest bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public KSDotView dotView;
        public ImageView image;
        public TextView textTitle;
        public DownloadButtonView downloadButtonView;

        /**
         * Set in onBindViewHolder and cleared by disposeHolder; null when there is no
         * subscription.
         */
        @Nullable
        public Disposable disposable;

        public ViewHolder(View itemView) {
            super(itemView);

            dotView = itemView.findViewById(R.id.item_issue_dot);
            image = itemView.findViewById(R.id.image);
            textTitle = itemView.findViewById(R.id.textTitle);
            downloadButtonView = itemView.findViewById(R.id.buttonDownload);
        }
    }

    public interface Listener {
        void onClickHorizontalIssue(KCIssue kcIssue, ViewHolder holder);
    }
}
