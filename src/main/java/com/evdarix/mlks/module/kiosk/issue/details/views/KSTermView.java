/*
 * Shows one purchasable term as a horizontal row: the term's name fills the free width and a
 * fixed-width button on the right shows the product price. Tapping the button starts a purchase of
 * this row's term. When the configuration enables the subscription warning and the issue is not
 * the most recent one, a confirmation message appears first, and the purchase runs from that
 * message's click listener.
 */
package com.evdarix.mlks.module.kiosk.issue.details.views;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCProduct;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.ui.form.KSButtonPrimary;
import com.evdarix.mlks.utils.KSActionsUtils;

@SuppressLint("ViewConstructor")
public final class KSTermView extends LinearLayout {

    @NonNull
    public final KCTerm term;

    public KSTermView(@NonNull final KSRootActivity activity,
                      @NonNull final KCTerm term,
                      @NonNull final KCIssue issue) {
        super(activity);
        this.term = term;
        setOrientation(HORIZONTAL);

        TextView nameView = new TextView(activity);
        nameView.setText(term.getName());
        // A width of 0 with weight 1 lets the name take all the width the button leaves free.
        LinearLayout.LayoutParams nameViewLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        nameViewLayoutParams.weight = 1;
        nameViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        nameView.setLayoutParams(nameViewLayoutParams);
        addView(nameView);

        // The 120 dp button width is converted to pixels with the screen density: a density of 2.0
        // gives 240 px and 1.5 gives 180 px.
        LinearLayout.LayoutParams priceButtonLayoutParams = new LayoutParams(Math.round(120F * getResources().getDisplayMetrics().density), LayoutParams.WRAP_CONTENT);
        KSButtonPrimary priceButton = new KSButtonPrimary(activity);
        // When the term has no product, the button shows no price but stays clickable.
        KCProduct product = KCTerm.getProduct(this.term);
        if (product != null) {
            priceButton.setText(product.getLocalizedPrice());
        }
        priceButton.setLayoutParams(priceButtonLayoutParams);
        addView(priceButton);
        priceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The library context is read at click time, and the dialog listener captures it
                // for later use.
                KCContext context = activity.getKC().context();

                // Both conditions must hold for the warning to appear; otherwise the term is
                // bought immediately.
                if (activity.getAppConfiguration().kioskEnableSubscriptionPurchaseWarningMessage()
                    && !KCIssue.isTheMostRecentIssue(issue)) {
                    activity.showMessage(R.string.ks_core_popup_confirm_subscription_title,
                        R.string.ks_core_popup_confirm_subscription_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialog, int which) {
                                // The dialog is dismissed before the purchase starts, so the
                                // purchase flow is not shown underneath it.
                                dialog.dismiss();
                                KSActionsUtils.purchaseTerm(context, getTerm(KSTermView.this));
                            }
                        });
                } else {
                    KSActionsUtils.purchaseTerm(context, getTerm(KSTermView.this));
                }
            }
        });
    }

    public static KCTerm getTerm(KSTermView view) {
        return view.term;
    }
}
