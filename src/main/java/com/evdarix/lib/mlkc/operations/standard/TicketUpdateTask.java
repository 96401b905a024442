/*
 * Applies the ticket part of an API reply to the download that asked for it. Without a non-empty
 * mid the release is paused and the operation fails. Otherwise the ticket is found or created, its
 * lifetime, expiry, release link and download-limit flag are updated in one transaction, and then
 * the format-specific download starts.
 */
package com.evdarix.lib.mlkc.operations.standard;

import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCTicket;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;

import java.util.Date;
import java.util.Map;

public class TicketUpdateTask implements Runnable {
    public final ReleaseInfoListener listener;
    public final Map ticketMap;
    public final Date now;

    public TicketUpdateTask(final ReleaseInfoListener listener, final Map ticketMap, final Date now) {
        this.listener = listener;
        this.ticketMap = ticketMap;
        this.now = now;
    }

    @Override
    public void run() {
        final String ticketMid = KCKeyPath.getNonEmptyString(ticketMap, "mid");

        if (ticketMid == null) {
            KCDownloadIssueReleaseOperation.setReleaseStatusOf(this.listener.outer, this.listener.release, KCIssueRelease.Status.PAUSED);
            this.listener.outer.triggerFailure(KCKeyPath.getNonEmptyString(ticketMap, "mid") + " is not a valid ticket mid");
            return;
        }

        // find the ticket
        this.listener.realm.beginTransaction();
        // A matching stored ticket is updated in place; a new one is created only when no ticket
        // has this mid.
        KCTicket ticketSheet = this.listener.realm.where(KCTicket.class).equalTo("mid", ticketMid).findFirst();
        if (ticketSheet == null) {
            ticketSheet = KCRealm.createWithObjectId(this.listener.realm, KCTicket.class);
            ticketSheet.setMid(ticketMid);
        }
        long tempLifetime = KCKeyPath.getLong(ticketMap, "lifetime");
        if (tempLifetime > 0) ticketSheet.setLifetime(tempLifetime);
        // Example: a lifetime of 3600 sets expiry to now plus 3,600,000 ms. A lifetime of zero or
        // less leaves the stored lifetime alone, and the expiry is then computed from that
        // non-positive value.
        ticketSheet.setExpirationDate(new Date(now.getTime() + tempLifetime * 1000));
        ticketSheet.setIssueRelease(this.listener.release);
        ticketSheet.setDownloadLimitExceeded(KCKeyPath.getBoolean(ticketMap, "download_limit_exceeded"));

        this.listener.realm.commitTransaction();

        // Runs after the commit, so the download starts with the ticket already stored.
        KCDownloadIssueReleaseOperation.chooseDownloadByFormatOf(this.listener.outer, this.listener.realm, ticketSheet, this.listener.issue, this.listener.release);
    }
}
