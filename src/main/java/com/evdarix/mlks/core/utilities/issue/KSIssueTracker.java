/*
 * Routes issue and issue-release events from a KCContext to listeners registered per issue. The
 * constructor registers the tracker with the context, and the context then calls the interface
 * callbacks below. Each callback first notifies the strong listeners stored for the issue's object
 * id that implement the matching interface. For release events it then notifies weak listeners
 * stored under the issue id joined with the release format; for issue status it notifies weak
 * listeners stored under the issue id alone. Registration methods fill the three maps, and
 * removeListener only touches the strong map.
 */
package com.evdarix.mlks.core.utilities.issue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCInstallIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCPrepareIssueReleaseForReadingOperation;
import com.evdarix.lib.mlkc.operations.standard.KCRemoveIssueReleaseContentOperation;
import com.evdarix.lib.mlkc.vendor.afc.WeakArrayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements every callback interface the context reports so a single registration receives issue
 * status, release status and the download, install, prepare-for-reading and content-removal
 * events.
 */
public final class KSIssueTracker implements KCContextListener, KCPrepareIssueReleaseForReadingOperation.ContextListener, KCRemoveIssueReleaseContentOperation.ContextListener, KCInstallIssueReleaseOperation.ContextListener, KCDownloadIssueReleaseOperation.ContextListener, KCIssue.ContextListener, KCIssueRelease.ContextListener {

    /**
     * Shared instance created on the first getInstance call; being public and non-final, it can
     * also be replaced or cleared from outside, and getInstance will then build a new tracker.
     */
    public static @Nullable KSIssueTracker instance;

    /**
     * The context argument is used only when no instance exists yet; later calls ignore it and
     * return the existing tracker, so a tracker stays registered with the first context passed.
     */
    public static @NonNull KSIssueTracker getInstance(@NonNull KCContext context) {
        if (KSIssueTracker.instance == null) {
            KSIssueTracker.instance = new KSIssueTracker(context);
        }

        return KSIssueTracker.instance;
    }

    // Keyed by issue object id + "_" + release format
    public @NonNull final Map<String, WeakArrayList<KCContextListener>> weakReleaseListeners = new HashMap<>();
    /**
     * Strong per-issue lists keyed by object id; these listeners receive every event for their
     * issue whatever the release format. Lists are created on first add and never taken out of the
     * map, even after removeListener empties them.
     */
    public @NonNull final Map<String, List<KCContextListener>> issueListeners = new HashMap<>();
    /**
     * Weak per-issue lists keyed by object id. Every addWeakListener call adds here, but only
     * contextDidChangeStatusOfIssue reads this map, so release events reach weak listeners only
     * through the release map.
     */
    public @NonNull final Map<String, WeakArrayList<KCContextListener>> weakIssueListeners = new HashMap<>();

    /**
     * Registration happens here, so events start arriving as soon as the tracker exists; nothing
     * in this class removes it from the context again.
     */
    public KSIssueTracker(@NonNull KCContext context) {
        context.addListener(this);
    }

    /**
     * Filters the strong listeners of one issue down to those implementing the given interface.
     * The result is a new list, so a listener that adds or removes listeners for the same issue
     * while it is being notified does not change the list the caller is looping over. A null issue
     * or an issue with no entry yields the immutable empty list.
     */
    public final @NonNull <L extends KCContextListener> List<L> getListenersOfType(@Nullable KCIssue issue, @NonNull Class<L> type) {
        if (issue != null) {
            List<KCContextListener> listeners = this.issueListeners.get(issue.getObjectId());
            if (listeners != null) {
                List<L> selectedListeners = new ArrayList<>();
                for (KCContextListener listener : listeners) {
                    // A listener that implements several callback interfaces passes this check for
                    // each of them and so hears every kind of event it handles.
                    if (type.isInstance(listener)) {
                        selectedListeners.add(type.cast(listener));
                    }
                }
                return selectedListeners;
            }
        }

        return Collections.emptyList();
    }

    /**
     * Returns a snapshot of a weak list after calling expurge on it, so the caller iterates a
     * plain ArrayList that later registrations cannot change mid-loop. A null map entry gives
     * null, and the callers then skip weak dispatch.
     */
    public final @Nullable List<KCContextListener> copyListeners(@Nullable WeakArrayList<KCContextListener> listeners) {
        if (listeners == null) return null;

        List<KCContextListener> contextListeners;
        try {
            listeners.expurge();

            contextListeners = new ArrayList<>(listeners);
        } catch (Throwable throwable) {
            throwable.printStackTrace();

            contextListeners = null;
        }

        return contextListeners;
    }

    /**
     * Adds a strong listener with no duplicate check: adding the same listener twice makes it hear
     * each event twice, and one removeListener call takes away only the first occurrence.
     */
    public void addListener(@NonNull KCIssue issue, @NonNull KCContextListener listener) {
        // Issues are grouped only by getObjectId, so two issue objects with equal ids share one
        // listener list.
        List<KCContextListener> listeners = this.issueListeners.get(issue.getObjectId());
        if (listeners != null) {
            listeners.add(listener);
        } else {
            listeners = new ArrayList<>();
            listeners.add(listener);

            this.issueListeners.put(issue.getObjectId(), listeners);
        }
    }

    /**
     * The cast to String picks the format overload; without it the call would be ambiguous between
     * the KCIssueRelease and String versions. With a null format the listener goes only into the
     * weak issue map and receives issue-status changes but no release events.
     */
    public void addWeakListener(@NonNull KCIssue issue, @NonNull KCContextListener listener) {
        this.addWeakListener(issue, (String) null, listener);
    }

    /**
     * Strong listeners are notified before weak ones. With a null issue both steps do nothing,
     * because getListenersOfType returns an empty list and the weak lookup is guarded.
     */
    @Override
    public void contextDidChangeStatusOfIssue(@Nullable KCIssue issue, @NonNull KCIssue.Status status) {
        for (KCIssue.ContextListener listener : this.getListenersOfType(issue, KCIssue.ContextListener.class)) {
            listener.contextDidChangeStatusOfIssue(issue, status);
        }

        if (issue != null) {
            // The lookup uses the issue id alone, so weak listeners registered with any format, or
            // with none, hear the status change.
            List<KCContextListener> contextListeners = this.copyListeners(this.weakIssueListeners.get(issue.getObjectId()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    // Elements of the snapshot are checked for null before use, and only listeners
                    // that implement the issue callback are called.
                    if (listener != null) {
                        if (listener instanceof KCIssue.ContextListener) {
                            ((KCIssue.ContextListener) listener).contextDidChangeStatusOfIssue(issue, status);
                        }
                    }
                }
            }
        }
    }

    /**
     * Strong listeners hear status changes for every release of the issue, while weak ones hear
     * only the format they registered. Both the issue and the release must be non-null to build
     * the weak key.
     */
    @Override
    public void contextDidChangeStatusOfIssueRelease(@Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull KCIssueRelease.Status status) {
        for (KCIssueRelease.ContextListener listener : this.getListenersOfType(issue, KCIssueRelease.ContextListener.class)) {
            listener.contextDidChangeStatusOfIssueRelease(issue, issueRelease, status);
        }

        if (issue != null && issueRelease != null) {
            // The key is built the same way as in addWeakListener, issue id plus "_" plus format;
            // any change to that format must be made in every callback and in the registration
            // method together.
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCIssueRelease.ContextListener) {
                            ((KCIssueRelease.ContextListener) listener).contextDidChangeStatusOfIssueRelease(issue, issueRelease, status);
                        }
                    }
                }
            }
        }
    }

    /**
     * Download failure follows the same two-stage fan-out; the operation and request context are
     * forwarded to listeners unchanged.
     */
    @Override
    public void contextDidFailToDownloadIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext) {
        for (KCDownloadIssueReleaseOperation.ContextListener listener : this.getListenersOfType(issue, KCDownloadIssueReleaseOperation.ContextListener.class)) {
            listener.contextDidFailToDownloadIssueRelease(operation, issue, issueRelease, requestContext);
        }

        if (issue != null && issueRelease != null) {
            // Weak listeners that registered for the issue without a format never appear under
            // this key, so they are not told about the failure.
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCDownloadIssueReleaseOperation.ContextListener) {
                            ((KCDownloadIssueReleaseOperation.ContextListener) listener).contextDidFailToDownloadIssueRelease(operation, issue, issueRelease, requestContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * Install failure reaches strong listeners implementing the install callback, then weak
     * listeners under the issue-and-format key.
     */
    @Override
    public void contextDidFailToInstallIssueRelease(@NonNull KCInstallIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext) {
        for (KCInstallIssueReleaseOperation.ContextListener listener : this.getListenersOfType(issue, KCInstallIssueReleaseOperation.ContextListener.class)) {
            listener.contextDidFailToInstallIssueRelease(operation, issue, issueRelease, requestContext);
        }

        if (issue != null && issueRelease != null) {
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCInstallIssueReleaseOperation.ContextListener) {
                            ((KCInstallIssueReleaseOperation.ContextListener) listener).contextDidFailToInstallIssueRelease(operation, issue, issueRelease, requestContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * Prepare-for-reading failure uses the same routing; a null release skips the weak stage but
     * still notifies strong listeners of the issue.
     */
    @Override
    public void contextDidFailToPrepareForReadingIssueRelease(@NonNull KCPrepareIssueReleaseForReadingOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext) {
        for (KCPrepareIssueReleaseForReadingOperation.ContextListener listener : this.getListenersOfType(issue, KCPrepareIssueReleaseForReadingOperation.ContextListener.class)) {
            listener.contextDidFailToPrepareForReadingIssueRelease(operation, issue, issueRelease, requestContext);
        }

        if (issue != null && issueRelease != null) {
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCPrepareIssueReleaseForReadingOperation.ContextListener) {
                            ((KCPrepareIssueReleaseForReadingOperation.ContextListener) listener).contextDidFailToPrepareForReadingIssueRelease(operation, issue, issueRelease, requestContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * Content-removal events carry no request context, so only the operation, issue and release
     * are passed on.
     */
    @Override
    public void contextDidFailToRemoveContentOfIssueRelease(@NonNull KCRemoveIssueReleaseContentOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease) {
        for (KCRemoveIssueReleaseContentOperation.ContextListener listener : this.getListenersOfType(issue, KCRemoveIssueReleaseContentOperation.ContextListener.class)) {
            listener.contextDidFailToRemoveContentOfIssueRelease(operation, issue, issueRelease);
        }

        if (issue != null && issueRelease != null) {
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCRemoveIssueReleaseContentOperation.ContextListener) {
                            ((KCRemoveIssueReleaseContentOperation.ContextListener) listener).contextDidFailToRemoveContentOfIssueRelease(operation, issue, issueRelease);
                        }
                    }
                }
            }
        }
    }

    /**
     * Download completion is sent to strong listeners first, then to the weak snapshot, which is
     * taken only after the strong listeners have returned.
     */
    @Override
    public void contextDidFinishDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext) {
        for (KCDownloadIssueReleaseOperation.ContextListener listener : this.getListenersOfType(issue, KCDownloadIssueReleaseOperation.ContextListener.class)) {
            listener.contextDidFinishDownloadingIssueRelease(operation, issue, issueRelease, requestContext);
        }

        if (issue != null && issueRelease != null) {
            // Because the snapshot is taken here, a weak listener added by a strong listener
            // during the loop above still receives this same event.
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCDownloadIssueReleaseOperation.ContextListener) {
                            ((KCDownloadIssueReleaseOperation.ContextListener) listener).contextDidFinishDownloadingIssueRelease(operation, issue, issueRelease, requestContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * Install completion uses the install callback interface; listeners implementing only the
     * download interface are passed over by both filters.
     */
    @Override
    public void contextDidFinishInstallingIssueRelease(@NonNull KCInstallIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext) {
        for (KCInstallIssueReleaseOperation.ContextListener listener : this.getListenersOfType(issue, KCInstallIssueReleaseOperation.ContextListener.class)) {
            listener.contextDidFinishInstallingIssueRelease(operation, issue, issueRelease, requestContext);
        }

        if (issue != null && issueRelease != null) {
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCInstallIssueReleaseOperation.ContextListener) {
                            ((KCInstallIssueReleaseOperation.ContextListener) listener).contextDidFinishInstallingIssueRelease(operation, issue, issueRelease, requestContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * Completion of preparing for reading is forwarded with the same operation and request context
     * the context supplied.
     */
    @Override
    public void contextDidFinishPreparingForReadingIssueRelease(@NonNull KCPrepareIssueReleaseForReadingOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext) {
        for (KCPrepareIssueReleaseForReadingOperation.ContextListener listener : this.getListenersOfType(issue, KCPrepareIssueReleaseForReadingOperation.ContextListener.class)) {
            listener.contextDidFinishPreparingForReadingIssueRelease(operation, issue, issueRelease, requestContext);
        }

        if (issue != null && issueRelease != null) {
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCPrepareIssueReleaseForReadingOperation.ContextListener) {
                            ((KCPrepareIssueReleaseForReadingOperation.ContextListener) listener).contextDidFinishPreparingForReadingIssueRelease(operation, issue, issueRelease, requestContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * Completion of content removal follows the same order: strong listeners of the issue, then
     * weak listeners for the release format.
     */
    @Override
    public void contextDidFinishRemovingContentOfIssueRelease(@NonNull KCRemoveIssueReleaseContentOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease) {
        for (KCRemoveIssueReleaseContentOperation.ContextListener listener : this.getListenersOfType(issue, KCRemoveIssueReleaseContentOperation.ContextListener.class)) {
            listener.contextDidFinishRemovingContentOfIssueRelease(operation, issue, issueRelease);
        }

        if (issue != null && issueRelease != null) {
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCRemoveIssueReleaseContentOperation.ContextListener) {
                            ((KCRemoveIssueReleaseContentOperation.ContextListener) listener).contextDidFinishRemovingContentOfIssueRelease(operation, issue, issueRelease);
                        }
                    }
                }
            }
        }
    }

    /**
     * A paused download is reported to listeners implementing the download callback; the tracker
     * keeps no record of the pause itself.
     */
    @Override
    public void contextDidPauseDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext) {
        for (KCDownloadIssueReleaseOperation.ContextListener listener : this.getListenersOfType(issue, KCDownloadIssueReleaseOperation.ContextListener.class)) {
            listener.contextDidPauseDownloadingIssueRelease(operation, issue, issueRelease, requestContext);
        }

        if (issue != null && issueRelease != null) {
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCDownloadIssueReleaseOperation.ContextListener) {
                            ((KCDownloadIssueReleaseOperation.ContextListener) listener).contextDidPauseDownloadingIssueRelease(operation, issue, issueRelease, requestContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * Byte counts are passed through untouched; for example 512 of 2048 reaches every listener as
     * 512 and 2048, and any percentage is left to the listener.
     */
    @Override
    public void contextDidProgressDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, long downloadedFileSize, long totalFileSize, @NonNull RequestContext requestContext) {
        for (KCDownloadIssueReleaseOperation.ContextListener listener : this.getListenersOfType(issue, KCDownloadIssueReleaseOperation.ContextListener.class)) {
            listener.contextDidProgressDownloadingIssueRelease(operation, issue, issueRelease, downloadedFileSize, totalFileSize, requestContext);
        }

        if (issue != null && issueRelease != null) {
            // Progress events can repeat many times per download, and each one builds the key and
            // takes a fresh snapshot of the weak list.
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCDownloadIssueReleaseOperation.ContextListener) {
                            ((KCDownloadIssueReleaseOperation.ContextListener) listener).contextDidProgressDownloadingIssueRelease(operation, issue, issueRelease, downloadedFileSize, totalFileSize, requestContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * The start of a download goes to the same listeners as its progress and completion, so
     * listeners see the whole download sequence for that release.
     */
    @Override
    public void contextWillStartDownloadingIssueRelease(@NonNull KCDownloadIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext) {
        for (KCDownloadIssueReleaseOperation.ContextListener listener : this.getListenersOfType(issue, KCDownloadIssueReleaseOperation.ContextListener.class)) {
            listener.contextWillStartDownloadingIssueRelease(operation, issue, issueRelease, requestContext);
        }

        if (issue != null && issueRelease != null) {
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCDownloadIssueReleaseOperation.ContextListener) {
                            ((KCDownloadIssueReleaseOperation.ContextListener) listener).contextWillStartDownloadingIssueRelease(operation, issue, issueRelease, requestContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * The start of an install is routed through the install interface under the issue-and-format
     * key.
     */
    @Override
    public void contextWillStartInstallingIssueRelease(@NonNull KCInstallIssueReleaseOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext) {
        for (KCInstallIssueReleaseOperation.ContextListener listener : this.getListenersOfType(issue, KCInstallIssueReleaseOperation.ContextListener.class)) {
            listener.contextWillStartInstallingIssueRelease(operation, issue, issueRelease, requestContext);
        }

        if (issue != null && issueRelease != null) {
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCInstallIssueReleaseOperation.ContextListener) {
                            ((KCInstallIssueReleaseOperation.ContextListener) listener).contextWillStartInstallingIssueRelease(operation, issue, issueRelease, requestContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * The start of preparing for reading is routed like the other prepare events.
     */
    @Override
    public void contextWillStartPreparingForReadingIssueRelease(@NonNull KCPrepareIssueReleaseForReadingOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull RequestContext requestContext) {
        for (KCPrepareIssueReleaseForReadingOperation.ContextListener listener : this.getListenersOfType(issue, KCPrepareIssueReleaseForReadingOperation.ContextListener.class)) {
            listener.contextWillStartPreparingForReadingIssueRelease(operation, issue, issueRelease, requestContext);
        }

        if (issue != null && issueRelease != null) {
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCPrepareIssueReleaseForReadingOperation.ContextListener) {
                            ((KCPrepareIssueReleaseForReadingOperation.ContextListener) listener).contextWillStartPreparingForReadingIssueRelease(operation, issue, issueRelease, requestContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * The start of content removal carries no request context, matching the other removal
     * callbacks.
     */
    @Override
    public void contextWillStartRemovingContentOfIssueRelease(@NonNull KCRemoveIssueReleaseContentOperation operation, @Nullable KCIssue issue, @Nullable KCIssueRelease issueRelease) {
        for (KCRemoveIssueReleaseContentOperation.ContextListener listener : this.getListenersOfType(issue, KCRemoveIssueReleaseContentOperation.ContextListener.class)) {
            listener.contextWillStartRemovingContentOfIssueRelease(operation, issue, issueRelease);
        }

        if (issue != null && issueRelease != null) {
            List<KCContextListener> contextListeners = this.copyListeners(this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueRelease.getFormat()));
            if (contextListeners != null) {
                for (KCContextListener listener : contextListeners) {
                    if (listener != null) {
                        if (listener instanceof KCRemoveIssueReleaseContentOperation.ContextListener) {
                            ((KCRemoveIssueReleaseContentOperation.ContextListener) listener).contextWillStartRemovingContentOfIssueRelease(operation, issue, issueRelease);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes only from the strong map; a null issue or listener is ignored. Weak registrations
     * have no removal method here. The emptied list stays in the map, which behaves the same as
     * having no entry.
     */
    public void removeListener(@Nullable KCIssue issue, @Nullable KCContextListener listener) {
        if (issue != null && listener != null) {
            List<KCContextListener> listeners = this.issueListeners.get(issue.getObjectId());
            if (listeners != null) {
                // List.remove uses equals and removes a single occurrence, so a listener added
                // twice stays registered once.
                listeners.remove(listener);
            }
        }
    }

    /**
     * Passes the release's format on, or null when there is no release, in which case the listener
     * is registered for issue status only.
     */
    public void addWeakListener(@NonNull KCIssue issue, @Nullable KCIssueRelease issueRelease, @NonNull KCContextListener listener) {
        this.addWeakListener(issue, (issueRelease != null) ? issueRelease.getFormat() : null, listener);
    }

    /**
     * With a format, the listener is stored in both weak maps, so it hears issue-status changes
     * through the issue map and release events for that one format through the release map.
     */
    public void addWeakListener(@NonNull KCIssue issue, @Nullable String issueReleaseFormat, @NonNull KCContextListener listener) {
        if (issueReleaseFormat != null) {
            // The same concatenated key is computed twice, once for the lookup and once for the
            // put; both must match the key the callbacks build.
            WeakArrayList<KCContextListener> listeners = this.weakReleaseListeners.get(issue.getObjectId() + "_" + issueReleaseFormat);
            if (listeners == null) {
                listeners = new WeakArrayList<>();
                this.weakReleaseListeners.put(issue.getObjectId() + "_" + issueReleaseFormat, listeners);
            }
            listeners.add(listener);
        }

        // This step runs whether or not a format was given, so every weak listener is reachable by
        // issue id.
        WeakArrayList<KCContextListener> listeners = this.weakIssueListeners.get(issue.getObjectId());
        if (listeners == null) {
            listeners = new WeakArrayList<>();
            this.weakIssueListeners.put(issue.getObjectId(), listeners);
        }
        listeners.add(listener);
    }

}
