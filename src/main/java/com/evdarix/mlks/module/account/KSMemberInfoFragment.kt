/*
 * Builds the account screen in code. It is a scroll view around one vertical column, and cards,
 * texts and buttons are appended to that column in a fixed top-to-bottom order. The member cards
 * appear only when a main authenticated member exists. The consumables, restore, external-account
 * and coupon sections each depend on a configuration flag or a non-null value read from the root
 * activity's app configuration. The logout and spacer rows are always added. Click handlers either
 * log out, restore purchases, or open a configured URL with an ACTION_VIEW intent. No state is
 * kept in fields, so each onCreateView call rebuilds the whole tree.
 */
package com.evdarix.mlks.module.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.evdarix.lib.mlkc.model.KCConsumable
import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils
import com.evdarix.mlks.R
import com.evdarix.mlks.core.KSRootActivity
import com.evdarix.mlks.core.ui.form.KSButtonPrimary
import com.evdarix.mlks.core.ui.form.KSLabeledText
import com.evdarix.mlks.core.utilities.KSDateFormatter
import com.evdarix.mlks.module.base.KSFragment
import com.evdarix.mlks.utils.KSActionsUtils
import com.evdarix.mlks.utils.RestoreUtils

import kotlin.math.round

/**
 * Account fragment whose whole view hierarchy is created in onCreateView rather than inflated from
 * a layout resource.
 */
class KSMemberInfoFragment : KSFragment() {

    // ===========================================================
    // Methods
    // ===========================================================

    override fun getTitle(ctx: Context): String {
        // The title comes from a string resource, so it follows the device locale.
        return ctx.getString(R.string.ks_account_title)
    }

    // ===========================================================
    // Inherited methods
    // ===========================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // With no root activity the fragment returns no view at all. Below this line, rootActivity
        // is the non-null context used for most views.
        val rootActivity: KSRootActivity = mRootActivity ?: return null
        // We calculate density factor
        val densityFactor: Float = resources.displayMetrics.density
        // Density-scaled spacing in pixels, reused for card padding, row margins and spacer
        // heights. For example, density 2.0 gives round(20.0) = 20 px and density 1.5 gives 15 px.
        val margin = round(10 * densityFactor).toInt()

        // Every theme value, visibility flag and URL below is read from this configuration object.
        val appConfig = rootActivity.appConfiguration

        // The ScrollView's single child is lyt, so the column scrolls when its rows are taller
        // than the screen.
        val mainLyt = ScrollView(rootActivity)
        mainLyt.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val lyt = LinearLayout(rootActivity)
        lyt.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lyt.orientation = LinearLayout.VERTICAL
        // The same theme padding is applied on all four sides of the column.
        lyt.setPadding(appConfig.themeDefaultPadding(rootActivity),
                appConfig.themeDefaultPadding(rootActivity),
                appConfig.themeDefaultPadding(rootActivity),
                appConfig.themeDefaultPadding(rootActivity))

        mainLyt.addView(lyt)

        // When this is null, both the authentication and account-info cards are skipped, but the
        // consumables section and the buttons are still built.
        val mainAuthenticatedMember = KCMember.getMainAuthenticatedMember()

        if(mainAuthenticatedMember != null) {

            // A card view which contains authentication information
            val authenticationInfoessCard = CardView(rootActivity)
            // The card gets the scaled margin as padding, and its inner column sits inside it.
            authenticationInfoessCard.setPadding(margin, margin, margin, margin)
            authenticationInfoessCard.cardElevation = 10.0f
            lyt.addView(authenticationInfoessCard)

            val authenticationLyt = LinearLayout(rootActivity)
            authenticationLyt.orientation = LinearLayout.VERTICAL
            authenticationInfoessCard.addView(authenticationLyt)

            // A text view which displays the member form title
            val titleMemberCardView = TextView(rootActivity)
            titleMemberCardView.setText(R.string.ks_account_member_form_title)
            titleMemberCardView.setTextColor(appConfig.themeH3Color())
            // context!! throws if the fragment is not attached here; the other arguments use
            // rootActivity instead.
            titleMemberCardView.textSize = appConfig.themeH3FontSize(context!!)
            titleMemberCardView.typeface = appConfig.themeH3FontFace(rootActivity)
            titleMemberCardView.setPadding(margin, margin, margin, margin)
            authenticationLyt.addView(titleMemberCardView)

            val loginInfoCardView = KSLabeledText(rootActivity)
            loginInfoCardView.setLabel(R.string.ks_account_member_form_label_login)
            // Shows the member's login under the login label.
            loginInfoCardView.setText(mainAuthenticatedMember.login)
            val layParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layParam.setMargins(margin, margin, margin, margin)
            loginInfoCardView.layoutParams = layParam
            authenticationLyt.addView(loginInfoCardView)

            // When this is null the whole account-info card, title included, is left out.
            val infos = appConfig.memberDisplayedInfos()

            if(null != infos) {
                // A card view which contains account information
                val accountInfoCard = CardView(rootActivity)
                accountInfoCard.setPadding(margin, margin, margin, margin)
                accountInfoCard.cardElevation = 10.0f
                lyt.addView(accountInfoCard)

                val accountLyt = LinearLayout(rootActivity)
                accountLyt.orientation = LinearLayout.VERTICAL
                accountInfoCard.addView(accountLyt)

                // A text view which displays the account information title
                val titleTextView = TextView(rootActivity)
                titleTextView.setText(R.string.ks_account_member_form_account_info)
                titleTextView.setTextColor(appConfig.themeH3Color())
                titleTextView.textSize = appConfig.themeH3FontSize(context!!)
                titleTextView.typeface = appConfig.themeH3FontFace(rootActivity)
                titleTextView.setPadding(margin, margin, margin, margin)
                accountLyt.addView(titleTextView)

                // Each entry is destructured into a label and a key path. The value is looked up
                // through the configuration, and entries whose lookup returns null are dropped
                // silently, so the card can end up with only its title.
                for ((label, keyPath) in infos) {
                    val accountInfo = appConfig.memberInfoForKeyPath(keyPath)
                    if(accountInfo != null) {
                        val accountInfoCardView = KSLabeledText(rootActivity)
                        accountInfoCardView.setLabel(label)
                        accountInfoCardView.setText(accountInfo)
                        // A new LayoutParams is created for each row; it shadows the outer
                        // layParam of the authentication card.
                        val layParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        layParam.setMargins(margin, margin, margin, margin)
                        accountInfoCardView.layoutParams = layParam
                        accountLyt.addView(accountInfoCardView)
                    }
                }
            }
        }

        // Next row is a simple spacing between
        lyt.addView(View(rootActivity).apply {
            // A fixed-height empty view used as vertical spacing, one margin tall.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                margin
            )
        })

        // The consumables card is built only when the configuration enables it, whether or not a
        // member is authenticated.
        if(appConfig.memberDisplayConsumableInfo()) {
            // A card view which contains consumable information
            val consumablesInfoCard = CardView(rootActivity)
            consumablesInfoCard.setPadding(margin, margin, margin, margin)
            consumablesInfoCard.cardElevation = 10.0f
            lyt.addView(consumablesInfoCard)

            val consumableLyt = LinearLayout(rootActivity)
            consumableLyt.orientation = LinearLayout.VERTICAL
            consumablesInfoCard.addView(consumableLyt)

            // This count drives both the displayed credits and whether an expiry date is looked
            // up.
            val numberOfUsableConsumables = KCConsumableUtils.getNumberOfUsableConsumables()
            // One LayoutParams instance is passed to every row added to this card.
            val layParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layParam.setMargins(margin, margin, margin, margin)

            // A text view which displays number of available consumables
            val consumableTextView = KSLabeledText(rootActivity)
            consumableTextView.setLabel(R.string.ks_account_member_credits)
            // The count is shown as plain text, so zero is displayed as "0".
            consumableTextView.setText(numberOfUsableConsumables.toString())
            consumableTextView.layoutParams = layParam
            consumableLyt.addView(consumableTextView)

            // Here we display only one expire date : the next available date
            if(numberOfUsableConsumables > 0) {
                // Queries unused consumables, sorts them by expiresDate in ascending order and
                // takes the first. For example, with unused items expiring on days 10 and 20, day
                // 10 is shown. This runs only when the count above is positive.
                val consumableExpireDate = Utils.getRealmInstance().where(KCConsumable::class.java)
                        .equalTo("isUsed", false)
                        .findAll().sort("expiresDate").first()

                // The date is formatted only when both the result and its expiresDate are
                // non-null, which makes the !! on the next line hold.
                if(consumableExpireDate != null && consumableExpireDate.expiresDate != null) {
                    val consumableExpiredDateTextView = KSLabeledText(rootActivity)
                    consumableExpiredDateTextView.setLabel(R.string.ks_core_consumable_expires_date)
                    consumableExpiredDateTextView.setText(KSDateFormatter.getInstance().format(consumableExpireDate.expiresDate!!))
                    consumableExpiredDateTextView.layoutParams = layParam
                    consumableLyt.addView(consumableExpiredDateTextView)
                }
            }

            // The configuration getter is called twice, once for this check and once to read the
            // text.
            if(appConfig.memberConsumableInfoAdditionalText() != null) {
                // A text view which displays member consumable info text
                val textView = TextView(rootActivity)
                textView.text = appConfig.memberConsumableInfoAdditionalText()
                textView.layoutParams = layParam
                // This extra note uses the H3 theme text style.
                textView.textSize = appConfig.themeH3FontSize(context!!)
                textView.setTextColor(appConfig.themeH3Color())
                textView.typeface = appConfig.themeH3FontFace(rootActivity)
                consumableLyt.addView(textView)
            }
        }

        // Next row is a simple spacing between
        lyt.addView(View(rootActivity).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                margin
            )
        })

        // A button which, when clicked, logs out the member
        val logoutBtn: TextView = KSButtonPrimary(rootActivity)
        // The logout button is added unconditionally, below the sections above.
        logoutBtn.setText(R.string.ks_account_member_form_logout_button_text)
        logoutBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // mRootActivity is read when the button is clicked, not when the view is created,
                // and !! throws if it has become null by then.
                KSActionsUtils.logoutMember(mRootActivity!!)
            }
        })
        lyt.addView(logoutBtn)

        // Next row is a simple spacing between
        lyt.addView(View(rootActivity).apply {
            // This spacer uses plain ViewGroup.LayoutParams, unlike the earlier
            // LinearLayout.LayoutParams spacers.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                margin
            )
        })

        // Button allowing to restore purchases, depending on application configuration
        if(appConfig.kioskAllowPurchasesRestore()) {

            // A button which, when clicked, restores the purchases
            val restorePurchasesBtn: TextView = KSButtonPrimary(rootActivity)
            // Present only when the configuration allows restoring purchases.
            restorePurchasesBtn.setText(R.string.ks_purchases_restore)
            restorePurchasesBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The restore call receives the application context and the purchase manager
                    // from the kcContext, both looked up at click time.
                    RestoreUtils.restore(
                            mRootActivity!!.applicationContext,
                            mRootActivity!!.kcContext.purchaseManager
                    )
                }
            })
            lyt.addView(restorePurchasesBtn)
        }

        // Next row is a simple spacing between
        lyt.addView(View(rootActivity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                margin
            )
        })

        // Button to get access to external account management, if configured so in application configuration
        if (null != appConfig.memberExternalAccountManagementUrl()) {
            // requireContext() throws if the fragment is not attached. The heading uses the H1
            // style, with the configured title above the message.
            lyt.addView(TextView(requireContext()).apply {
                setTextColor(appConfig.themeH1Color())
                typeface = appConfig.themeH1FontFace(requireContext())
                // The H1 size is read without a context, while the H3 size takes one.
                textSize = appConfig.themeH1FontSize()
                text = appConfig.memberExternalAccountManagementTitle()
            })
            // The configured explanatory message uses the H3 style.
            lyt.addView(TextView(requireContext()).apply {
                setTextColor(appConfig.themeH3Color())
                typeface = appConfig.themeH3FontFace(requireContext())
                textSize = appConfig.themeH3FontSize(requireContext())
                text = appConfig.memberExternalAccountManagementMessage()
            })
            lyt.addView(View(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    margin
                )
            })
            // The button label comes from the configuration rather than from a string resource.
            val externalLinkBtn: TextView = KSButtonPrimary(rootActivity)
            externalLinkBtn.text = appConfig.memberExternalAccountManagementButtonText()
            externalLinkBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The URL is read again when the button is clicked and parsed into a Uri for
                    // an ACTION_VIEW intent.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appConfig.memberExternalAccountManagementUrl())))
                }
            })
            lyt.addView(externalLinkBtn)
        }


        //coupons
        if (null != appConfig.memberCouponURL()) {
            // The coupon section appears only when a coupon URL is configured, and it starts with
            // its own spacer.
            lyt.addView(View(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        margin
                )
            })
            // Unlike the external-account texts, the message and button label here come from
            // string resources.
            lyt.addView(TextView(requireContext()).apply {
                setTextColor(appConfig.themeH3Color())
                typeface = appConfig.themeH3FontFace(requireContext())
                textSize = appConfig.themeH3FontSize(requireContext())
                text = getString(R.string.ks_account_member_form_coupon_message)
            })
            lyt.addView(View(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        margin
                )
            })
            val couponLinkBtn: TextView = KSButtonPrimary(rootActivity)
            couponLinkBtn.text = getString(R.string.ks_account_member_form_coupon)
            couponLinkBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // As with the external link, the coupon URL is fetched again when the button
                    // is clicked.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appConfig.memberCouponURL())))
                }
            })
            lyt.addView(couponLinkBtn)
        }


        // The ScrollView becomes the fragment's root view.
        return mainLyt
    }
}
