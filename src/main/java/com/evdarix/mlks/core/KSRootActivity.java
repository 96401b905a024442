/*
 * Hosts the kiosk app's UI and links it to the KC core context. onCreate sets up the purchase
 * backend, configuration and listener registration on the KC context, then builds the toolbar, the
 * optional search button and the navigation drawer from the configured module items. Screens are
 * fragment swaps in one container, either as a tagged root or as back-stack entries. Lifecycle
 * changes, KC operation callbacks and reader stats are emitted as KSEvent values on one
 * PublishSubject, which observers subscribed in onCreate consume. While resumed, a timer calls
 * refreshKioskContents; fetch and rights callbacks then call autoDownloadIssues, and a prepared
 * release opens the PdfReader, whose last page is stored per issue mid.
 */
package com.evdarix.mlks.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.evdarix.lib.mlkc.KC;
import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.RequestContext;
import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCSale;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCCompileRightsOperation;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCategoriesOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteCompiledRightsOperation;
import com.evdarix.lib.mlkc.operations.standard.KCFetchRemoteIssuesForVersionOperation;
import com.evdarix.lib.mlkc.operations.standard.KCPrepareIssueReleaseForReadingOperation;
import com.evdarix.lib.mlkc.operations.standard.KCPurchaseProductOperation;
import com.evdarix.lib.mlkc.operations.standard.KCUpdateDeviceIdFromGoogleAccountOperation;
import com.evdarix.lib.mlkc.operations.standard.KCUseConsumableOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils;
import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.KCGooglePlayPurchaseBackend;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.stats.StatsListener;
import com.evdarix.lib.pdfreader.ui.PageListener;
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.events.observers.KSDebugObserver;
import com.evdarix.mlks.core.events.observers.KSMediametrieObserver;
import com.evdarix.mlks.core.events.observers.KSOJDObserver;
import com.evdarix.mlks.core.events.observers.KSStatsObserver;
import com.evdarix.mlks.core.events.observers.KSTutorialObserver;
import com.evdarix.mlks.core.events.observers.KSWebAuthObserver;
import com.evdarix.mlks.core.ui.search.KSSearchFragment;
import com.evdarix.mlks.core.utilities.KSDateFormatter;
import com.evdarix.mlks.core.utilities.KSModuleItem;
import com.evdarix.mlks.core.utilities.model.KSIssue;
import com.evdarix.mlks.core.utilities.model.KSSetting;
import com.evdarix.mlks.core.utilities.model.KSTitle;
import com.evdarix.mlks.module.account.KSMemberFragment;
import com.evdarix.mlks.module.base.KSDialogFragment;
import com.evdarix.mlks.module.base.KSModuleInterface;
import com.evdarix.mlks.module.base.KSOnMarketingViewChangeListener;
import com.evdarix.mlks.module.kiosk.KSKioskFragment;
import com.evdarix.mlks.module.library.KSLibraryFragment;
import com.evdarix.mlks.module.tutorial.KSTutorialView;
import com.evdarix.mlks.utils.DeepLinkingUtils;
import com.evdarix.mlks.utils.GlideUtils;
import com.evdarix.mlks.utils.KCUtils;
import com.evdarix.mlks.utils.KSActionsUtils;
import com.evdarix.mlks.utils.StorageUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Abstract base: a subclass must supply createAppConfiguration, which the constructor calls. It
 * therefore runs before the subclass's own field initializers, so it must not depend on them. The
 * activity listens to nine KC operation listener interfaces plus the reader's StatsListener, and
 * onCreate registers it with the KC context.
 */
@SuppressLint("Registered")
public abstract class KSRootActivity extends RxAppCompatActivity implements
                                                                  KCFetchRemoteCategoriesOperation.ContextListener,
                                                                  KCCompileRightsOperation.ContextListener,
                                                                  KCFetchRemoteIssuesForVersionOperation.ContextListener,
                                                                  KCUseConsumableOperation.ContextListener,
                                                                  KCFetchRemoteCompiledRightsOperation.ContextListener,
                                                                  KCUpdateDeviceIdFromGoogleAccountOperation.ContextListener,
                                                                  KCPurchaseProductOperation.ContextListener,
                                                                  KCPrepareIssueReleaseForReadingOperation.ContextListener,
                                                                  KCDownloadIssueReleaseOperation.ContextListener,
                                                                  StatsListener
{

    //region ##### Constants #####

    public static final String SEARCH_FRAGMENT_TAG = "SEARCH_FRAGMENT_TAG";

    //endregion

    //region ##### Fields #####

    public final static String CLASS_NAME = KSRootActivity.class.getName();

    /**
     * Created only when the layout contains a drawer layout, and set back to null in onDestroy.
     * When it exists, it decides whether the home button shows the burger or the back arrow.
     */
    @Nullable
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Set in onCreate only when a module item's title equals the review module string; if several
     * match, the last one wins. It stays null otherwise, and setMenuItemReviewVisible then does
     * nothing.
     */
    public MenuItem reviewMenuItem;
    /**
     * Starts as the first menu item created, then holds whichever module item was clicked last.
     * The click listener resets its font to the normal face before giving the newly clicked item
     * the pressed face.
     */
    @Nullable
    public MenuItem firstModuleMenuItem;
    /**
     * Null when the layout has no drawer. lockNavigationDrawer, unlockNavigationDrawer and the
     * storage-error snackbar all check for that.
     */
    @Nullable
    public DrawerLayout drawerLayout;
    /**
     * Replaced by a new view on each displayTutorial call. Whether it is currently shown is judged
     * by whether it has a parent, not by nullness.
     */
    @Nullable
    public KSTutorialView tutorialView;
    /**
     * Looked up once in onCreate and returned by getToolbar.
     */
    @Nullable
    public Toolbar toolbar;
    /**
     * Exists only when title or article search is enabled; otherwise it stays null.
     */
    public AppCompatImageButton searchButton;

    /**
     * Fixed for the activity's lifetime because it is assigned once in the constructor. Almost
     * every UI, refresh and reader decision below reads it.
     */
    @NonNull
    public final KSConfiguration mConfiguration;

    /**
     * The set removes duplicate URLs. It grows in onCreate and in
     * syncCarouselSourceUrlsWithDbData. When it is non-empty, refreshKioskContents also
     * invalidates carousels.
     */
    @NonNull
    public final Set<String> carouselSourceUrls = new HashSet<>();

    /**
     * Because this is a hash set, a listener added twice is notified once. Notification order is
     * unspecified.
     */
    @NonNull
    public final Set<KSOnMarketingViewChangeListener> marketingViewChangeListeners = new HashSet<>();

    /**
     * A PublishSubject only delivers events emitted after an observer subscribes, which is why
     * onCreate subscribes all observers before firing APP_CREATE. onDestroy completes it, and
     * further onNext calls are then dropped.
     */
    @NonNull
    public PublishSubject<KSEvent> mKSEvents = PublishSubject.create();

    //endregion

    //region ##### Abstract methods #####

    @NonNull
    public abstract KSConfiguration createAppConfiguration();

    //endregion

    //region ##### Construction, initialisation #####

    public KSRootActivity ()
    {
        // initialize mConfiguration field
        mConfiguration = createAppConfiguration();
    }

    /**
     * The order of steps here matters. The KC context gets its purchase backend, activity getter
     * and configuration before any UI exists. Event observers are subscribed before the first
     * event is fired. The drawer and menu are built before the default module becomes the root
     * fragment. Intent handling, or the forced member screen, comes after the root fragment has
     * been requested.
     */
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /*
        *   Initialize KC
        */
        KCContext kcContext = getKC().context();

        // Set purchase backend if license public key exists
        String purchaseBackendLicensePublicKey = mConfiguration.licensePublicKey();
        // A null or empty key leaves the KC context without a purchase backend; the problem is
        // only logged, and startup continues.
        if (purchaseBackendLicensePublicKey != null && purchaseBackendLicensePublicKey.length() > 0)
        {
            // The backend receives this activity as well as the context.
            kcContext.setPurchaseBackend(new KCGooglePlayPurchaseBackend(kcContext, this, purchaseBackendLicensePublicKey));
        }
        else
        {
            Log.e(CLASS_NAME, "Application license public key is missing. Can't initialize purchase backend.");
        }

        // Set current activity getter
        kcContext.setCurrentActivityGetter(new KCContext.CurrentActivityGetter()
        {
            // Any KC code that asks for the current activity gets this root activity instance.
            @Nullable
            @Override
            public Activity getCurrentActivity()
            {
                return KSRootActivity.this;
            }
        });

        /*
         *   Set config
         */
        KCUtils.loadConfig(kcContext,
                           KCUtils.fromKSConfigAndSp(kcContext, this.getApplicationContext(), mConfiguration)
                                  .withCarouselSourceUrls(carouselSourceUrls));

        /*
         *   Notify KC that the root activity was created
         */
        kcContext.onRootActivityCreate(this);

        // Listen to some KC contexts events
        kcContext.addListener(this);

        // Register carousels and event observers for this activity instance
        {
            /*
             *   Lazy load carousels
             */
            if (mConfiguration.marketingCarouselViewSourceUrlForCatalog() != null)
            {
                // The catalog carousel URL is added after the configuration was loaded with this
                // set. refreshKioskContents later uses the set's size to decide whether carousels
                // are invalidated.
                carouselSourceUrls.add(mConfiguration.marketingCarouselViewSourceUrlForCatalog());
            }

            // Passing a null category asks the configuration for its category-independent carousel
            // URL. The set ignores it if it equals the catalog URL.
            if (mConfiguration.marketingCarouselViewSourceUrlForCategory(null) != null)
            {
                carouselSourceUrls.add(mConfiguration.marketingCarouselViewSourceUrlForCategory(null));
            }

            /*
             *   Configurable web authentification module BEGIN
             */
            if (mConfiguration.memberWebAuthUrl() != null)
            {
                // The web authentication observer is subscribed only when a member web-auth URL is
                // configured.
                mKSEvents.subscribe(new KSWebAuthObserver(this));
            }
            /*
             *   Configurable web authentification module END
             */

            /*
             *   KSRootActivity base modules BEGIN
             */
            mKSEvents.subscribe(new KSDebugObserver());
            // These observers are subscribed unconditionally, so each of them sees every later
            // KSEvent, including APP_CREATE and APP_N_LAUNCH from this method.
            mKSEvents.subscribe(new KSMediametrieObserver(this));
            mKSEvents.subscribe(new KSOJDObserver(this));
            mKSEvents.subscribe(new KSStatsObserver(this));
            mKSEvents.subscribe(new KSTutorialObserver(this));

            // Subscribe the analytics tagging plan, if analytics are enabled and a tagging plan is defined
            if (mConfiguration.enableAnalytics())
            {
                // The tagging plan is subscribed only when analytics are enabled and the
                // configuration returns a non-null observer.
                Observer<KSEvent> taggingPlan = mConfiguration.analyticsTaggingPlan(this);

                if (taggingPlan != null)
                {
                    mKSEvents.subscribe(taggingPlan);
                }
            }

            /*
             *   KSRootActivity base modules END
             */
        }

        /*
         *   Set and configure toolbar and status bar
         */
        setContentView(R.layout.activity_kiosk);
        // The window status bar color can only be set from API 21 on; older devices keep the theme
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(mConfiguration.themeStatusBarColor(getApplicationContext()));
        }
        // The toolbar is colored and installed as the support action bar only when the layout
        // contains it.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null)
        {
            toolbar.setBackgroundColor(mConfiguration.navigationTintColor(getApplicationContext()));
            toolbar.setTitleTextColor(mConfiguration.navigationTintColorComplement());
            setSupportActionBar(toolbar);
        }
        // Enabling home-as-up gives the drawer toggle an indicator slot, showing the burger or the
        // back arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Zero elevation removes the app bar shadow on API 21+, where elevation exists.
            AppBarLayout appbarLayout = findViewById(R.id.appbar_layout);
            appbarLayout.setElevation(0);
        }


        // The search button is added only if at least one of the two search modes is enabled.
        if (mConfiguration.searchTitleEnabled() || mConfiguration.searchArticleEnabled()) {

            // The toolbar navigation button style makes the search button match the navigation
            // icon's look and touch area.
            searchButton = new AppCompatImageButton(getApplicationContext(), null, R.attr.toolbarNavigationButtonStyle);

            searchButton.setImageResource(R.drawable.ic_search_white);

            // Padding is added only on the right, which spaces the icon from the toolbar's end
            // edge.
            searchButton.setPadding(0, 0, (int) getResources().getDimension(R.dimen.search_button_padding_right), 0);

            // Gravity END places the button at the end side of the toolbar.
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Gravity.END);

            toolbar.addView(searchButton, layoutParams);

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each click builds a new search fragment. pushFragment makes it the root when
                    // there is no current fragment; otherwise it goes on the back stack.
                    KSSearchFragment searchFragment = new KSSearchFragment();

                    pushFragment(searchFragment);
                }
            });
        }


        /*
         *   Init left & right drawers
         */
        drawerLayout = findViewById(R.id.drawer_layout);
        // Without a drawer layout, no toggle or drawer listeners are set up, and drawerToggle
        // stays null.
        if (drawerLayout != null)
        {
            // The toggle turns drawer slides into burger-icon animation and handles taps on the
            // home button.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.ks_navigation_drawer_open, R.string.ks_navigation_drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
            // A second listener, added next to the toggle, handles keyboard and event side
            // effects.
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener()
            {
                @Override
                public void onDrawerSlide (@NonNull View drawerView, float slideOffset)
                {
                    // Ignore
                }

                @Override
                public void onDrawerOpened (@NonNull View drawerView)
                {
                    // The keyboard is hidden with the drawer view's window token so it does not
                    // cover the drawer.
                    KSRootActivity.this.closeKeyboard(drawerView);
                    // Observers get KIOSK_OPEN_DRAWER each time the drawer fully opens. Closing
                    // fires no event.
                    mKSEvents.onNext(new KSEvent(KSEvent.Event.KIOSK_OPEN_DRAWER, null));
                }

                @Override
                public void onDrawerClosed (@NonNull View drawerView)
                {
                    KSRootActivity.this.closeKeyboard(drawerView);
                }

                @Override
                public void onDrawerStateChanged (int i)
                {
                    // Ignore
                }
            });
            // Syncing the toggle makes its indicator match the drawer's current open or closed
            // state.
            drawerToggle.syncState();

            // The back arrow, tinted with the navigation complement color, is what the toggle
            // shows when the drawer indicator is disabled, meaning the back stack is not empty.
            Drawable arrowImage = com.evdarix.mlks.utils.Utils.getDrawable(this, R.drawable.ic_arrow_back, mConfiguration.navigationTintColorComplement());
            drawerToggle.setHomeAsUpIndicator(arrowImage);
        }

        // Sets toolbar navigation burger's color
        Drawable drawerToolbarArrow = toolbar.getNavigationIcon();
        // The toolbar may have no navigation icon yet, in which case no tint is applied.
        if (drawerToolbarArrow != null)
        {
            // SRC_IN keeps the icon's shape and replaces its color with the tint.
            drawerToolbarArrow.setColorFilter(mConfiguration.navigationTintColorComplement(), PorterDuff.Mode.SRC_IN);
            // Full alpha, because the toggle's drawable may otherwise be partly transparent.
            drawerToolbarArrow.setAlpha(0xFF);
        }

        /*
         *   Init main navigation drawer
         */
        NavigationView navigationView = findViewById(R.id.nav_view_left);
        // This single-entry color state list gives enabled items the configured menu text color.
        navigationView.setItemTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}}, new int[]{mConfiguration.menuItemTextColor()}));
        // The selection handler maps the item id back to a module item, swaps the root fragment,
        // runs any custom action, then closes the drawer.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected (@NonNull MenuItem item)
            {
                // Item ids were assigned in the loop below as positions in appModuleItems. That
                // includes null separators, so the id indexes the same list directly.
                int itemId = item.getItemId();
                // The module list is fetched again here, so it must return the same items in the
                // same order as when the menu was built.
                KSModuleItem modItem = mConfiguration.appModuleItems(KSRootActivity.this).get(itemId);

                // Manages transition
                Class fragmentClass = modItem.fragmentClass;
                // Items with no fragment class do not change the screen; only their custom action,
                // if any, runs.
                if (fragmentClass != null)
                {
                    // If instantiation throws, fragment stays null. setRootFragment then reaches
                    // showFragment, which returns early because null is not a KSModuleInterface.
                    Fragment fragment = null;
                    try
                    {
                        fragment = (Fragment) fragmentClass.newInstance();
                    }
                    catch (Throwable t)
                    {
                        t.printStackTrace();
                    }

                    // A drawer selection always becomes the new root, which clears the whole back
                    // stack.
                    setRootFragment(fragment);
                }

                // Custom actions
                Runnable customAction = modItem.customAction;
                // The custom action runs after the root fragment was requested, so it can push on
                // top of it.
                if (customAction != null)
                {
                    customAction.run();
                }

                // Close drawer
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                // The drawer is closed after the action, whether or not a fragment was shown.
                drawer.closeDrawer(GravityCompat.START);

                // Return
                return true;
            }
        });

        // Nested menu groups with app module items
        int currentGroupId = 0;
        // Items are added with order 0 in list order, and the group id changes at each null entry.
        Menu menu = navigationView.getMenu();
        // Must advance for every list entry, including nulls, so that ids keep matching list
        // positions.
        int moduleItemId = 0;
        // Example: items [A, B, null, C] give A id 0 and B id 1 in group 0. The null moves the
        // group to 1 and the id to 3, so C gets id 3 in group 1, matching its list index.
        for (final KSModuleItem modItem : mConfiguration.appModuleItems(this))
        {
            // If module item is null, create a new menu group (item ids still follow the module items positions)
            if (modItem == null)
            {
                ++currentGroupId;
                ++moduleItemId;
                continue;
            }

            // Create menu item
            MenuItem menuItem = menu.add(currentGroupId, moduleItemId, 0, modItem.title);
            // The review item is found by comparing its title with the review string resource,
            // because module items carry no other marker here.
            if (modItem.title.equals(getString(R.string.module_item_review)))
            {
                reviewMenuItem = menuItem;
                // The initial visibility follows the configuration; setMenuItemReviewVisible can
                // change it later.
                menuItem.setVisible(getAppConfiguration().reviewEnabled());
            }
            menuItem.setIcon(modItem.icon);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                // Returning false does not consume the click, so the NavigationView's
                // item-selected handler above still runs after the font swap.
                @Override
                public boolean onMenuItemClick (@NonNull MenuItem menuItem)
                {
                    // Redefine previous selected item in main module menu
                    if (firstModuleMenuItem != null)
                    {
                        // Reset font of previously selected menu item
                        com.evdarix.mlks.utils.Utils.setMenuItemTypeface(mConfiguration.menuItemFontFace(KSRootActivity.this),
                                                                          firstModuleMenuItem);
                    }

                    // Update font for current selected
                    com.evdarix.mlks.utils.Utils.setMenuItemTypeface(mConfiguration.menuItemPressedFontFace(KSRootActivity.this),
                                                                      menuItem);

                    // Remember selected item
                    firstModuleMenuItem = menuItem;

                    // OK
                    return false;
                }
            });

            // Init font
            com.evdarix.mlks.utils.Utils.setMenuItemTypeface(mConfiguration.menuItemFontFace(this), menuItem);

            // Save first module item menu
            if (firstModuleMenuItem == null)
            {
                // The first created item is remembered, so the first click can reset its font even
                // if the user never clicked it.
                firstModuleMenuItem = menuItem;
            }

            // upgrade id for next menu item
            ++moduleItemId;
        }

        /*
         *   Init back pile
         */
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener()
        {
            // The drawer indicator shows only when the back stack is empty. With entries present,
            // the toggle shows the home-as-up arrow set earlier.
            @Override
            public void onBackStackChanged ()
            {
                int n = getSupportFragmentManager().getBackStackEntryCount();
                drawerToggle.setDrawerIndicatorEnabled(n == 0);
            }
        });
        // The default module becomes the root before intents are handled, so a deep link or
        // shortcut can replace it or push on top of it.
        setDefaultModuleAsRootFragment();

        /*
         *   If member must be forced to login, show the member screen instead of handling the intent
         */
        if (!mConfiguration.memberForceLogin() || KCMember.getMainAuthenticatedMember() != null)
        {
            // The intent is handled unless login is forced and there is no authenticated main
            // member.
            this.handleIntent(getIntent());
        }
        else
        {
            // In the forced-login case, the launch intent is not handled at all; the member screen
            // is pushed instead.
            pushFragment(new KSMemberFragment());
        }

        /*
         *  Fire app create event
         */
        mKSEvents.onNext(new KSEvent(KSEvent.Event.APP_CREATE, null));

        /*
         *   Record a new launch
         */
        recordAppLaunch();
    }

    /**
     * super runs first, then the activity unregisters from the KC context and tells it the root
     * activity is going away. Completing the subject ends all observers, and releasing the toggle
     * drops its references.
     */
    @Override
    public void onDestroy ()
    {
        super.onDestroy();

        /*
         *   Let the KC know the activity is going to be destroyed
         */
        KC kc = getKC();
        kc.context().removeListener(this);
        kc.context().onRootActivityDestroy();

        mKSEvents.onComplete();

        drawerToggle = null;
    }

    /**
     * Keeps a persistent launch counter in default shared preferences and reports the new total.
     * Example: a stored value of 4 becomes 5, and nbLaunch is 5. With no stored value the default
     * 0 gives 1.
     */
    public final void recordAppLaunch ()
    {
        // Increments launch count
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int nLaunch = prefs.getInt("SP_APP_N_LAUNCH", 0) + 1;
        // apply writes to disk asynchronously; the in-memory value is updated at once.
        prefs.edit().putInt("SP_APP_N_LAUNCH", nLaunch).apply();

        // Send event
        Map<String, Object> props = new HashMap<>(1);
        props.put("nbLaunch", nLaunch);
        mKSEvents.onNext(new KSEvent(KSEvent.Event.APP_N_LAUNCH, props));
    }

    //endregion

    //region ##### Events #####

    @NonNull
    public PublishSubject<KSEvent> getKSEvents ()
    {
        // Callers get the subject itself, so they can both subscribe to events and emit their own.
        return mKSEvents;
    }

    //endregion

    //region ##### Intent handling #####

    @Override
    public void onNewIntent (Intent intent)
    {
        super.onNewIntent(intent);
        // A new intent for the running activity goes through the same deep-link and shortcut
        // handling as the launch intent.
        this.handleIntent(intent);
    }

    /**
     * Tries, in order, a data URI deep link, then an EXTRA_DEEP_LINK deep link, then the shortcut
     * extra. The first successful step ends handling, so a shortcut extra is ignored when either
     * deep link parses.
     */
    public final void handleIntent (@NonNull Intent intent)
    {
        if (this.handleDeepLinkData(intent)) return;
        if (this.handleDeepLinkExtra(intent)) return;

        String appShortcutAction = intent.getAction();
        // Only ACTION_VIEW intents are checked for a shortcut screen; other actions fall through
        // with no effect.
        if (appShortcutAction != null && appShortcutAction.equals(Intent.ACTION_VIEW))
        {
            String paramShortcutScreen = intent.getStringExtra("EXTRA_SHORTCUT_SCREEN");
            if (paramShortcutScreen != null && paramShortcutScreen.equals("EXTRA_SHORTCUT_MY_EDITIONS"))
            {
                // The library fragment replaces the whole navigation as the new root.
                setRootFragment(KSLibraryFragment.newInstance(0));
            }
        }
    }

    /**
     * Performs deep linking & returns if deep link was read successfully.
     *
     * @param intent Intent.
     * @return {@code true} iff data was read successfully.
     * @see DeepLinkingUtils#parseDeeplink(Context, String)
     */
    public final boolean handleDeepLinkData(@NonNull Intent intent)
    {
        // Without a data URI the result is false, and parsing is skipped.
        Uri data = intent.getData();
        return data != null && DeepLinkingUtils.parseDeeplink(this, data.toString());
    }

    /**
     * Performs deep linking & returns if deep link was read successfully.
     *
     * @param intent Intent.
     * @return {@code true} iff extras was read successfully.
     * @see DeepLinkingUtils#parseDeeplink(Context, String)
     */
    public final boolean handleDeepLinkExtra(@NonNull Intent intent)
    {
        // An extra that is present but holds a null string also gives false.
        if(intent.hasExtra("EXTRA_DEEP_LINK")){
            String deepLink = intent.getStringExtra("EXTRA_DEEP_LINK");
            if (deepLink != null)
                return DeepLinkingUtils.parseDeeplink(this, deepLink);
        }
        return false;
    }

    //endregion

    //region ##### View changing methods #####

    public void setDefaultModuleAsRootFragment ()
    {
        // Any failure is printed and swallowed, whether it is a missing default module or a class
        // that cannot be instantiated. The activity then has no root fragment.
        try
        {
            // Fragment class transition
            Class fragmentClass = mConfiguration.getDefaultModule(this).fragmentClass;
            if (fragmentClass != null)
            {
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                setRootFragment(fragment);
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * Same as pushing with no back-stack tag.
     */
    public void pushFragment (Fragment fragment)
    {
        this.pushFragment(fragment, null);
    }

    /**
     * Always adds a back-stack entry, even if nothing is shown yet; pushFragment would make the
     * fragment the root in that case.
     */
    public void pushFragmentToBackStack (Fragment fragment)
    {
        this.showFragment(fragment, false, null);
    }

    /**
     * The fragment becomes the root only when getCurrentFragment finds nothing. The tag lets a
     * later push with the same tag replace this entry.
     */
    public void pushFragment (Fragment fragment, @Nullable String backStackTag)
    {
        this.showFragment(fragment, this.getCurrentFragment() == null, backStackTag);
    }

    /**
     * Clears the back stack and shows the fragment under the root tag.
     */
    public void setRootFragment (Fragment fragment)
    {
        this.showFragment(fragment, true, null);
    }

    /**
     * With back-stack entries, this queries the fragment manager using the top entry's id;
     * otherwise it looks up the fragment tagged ROOT_FRAGMENT_TAG. A result that is not a
     * KSModuleInterface gives null.
     */
    @Nullable
    public KSModuleInterface getCurrentFragment ()
    {
        KSModuleInterface ksModuleInterfaceFragment = null;

        FragmentManager fragMgr = getSupportFragmentManager();
        int n = fragMgr.getBackStackEntryCount();
        if (n > 0)
        {
            // Index n - 1 is the most recently added entry.
            FragmentManager.BackStackEntry backStackEntry = fragMgr.getBackStackEntryAt(n - 1);
            Fragment fragment = fragMgr.findFragmentById(backStackEntry.getId());
            if (fragment instanceof KSModuleInterface)
            {
                ksModuleInterfaceFragment = (KSModuleInterface) fragment;
            }
        }
        else
        {
            Fragment fragment = fragMgr.findFragmentByTag("ROOT_FRAGMENT_TAG");
            if (fragment != null && fragment instanceof KSModuleInterface)
            {
                ksModuleInterfaceFragment = (KSModuleInterface) fragment;
            }
        }

        return ksModuleInterfaceFragment;
    }

    /**
     * Anything that is not a KSModuleInterface, null included, is ignored. On large screens,
     * dialog fragments are shown as dialogs, with no back-stack, toolbar menu or title changes.
     */
    public final void showFragment (Fragment fragment, Boolean isRoot, @Nullable String backStackTag)
    {
        if (!(fragment instanceof KSModuleInterface))
        {
            return;
        }

        // Display fragment
        FragmentManager fragMgr = getSupportFragmentManager();
        // A KSDialogFragment on a small screen falls through to the normal container replacement
        // below.
        if (fragment instanceof KSDialogFragment && com.evdarix.mlks.utils.Utils.isLargeScreen(this))
        {
            ((KSDialogFragment) fragment).show(fragMgr, "fragment_alert");
        }
        else
        {
            // clear toolbar menu items (specially searchView)
            ((Toolbar) findViewById(R.id.toolbar)).getMenu().clear();

            // For a root, the whole stack is popped synchronously first, so the new fragment never
            // sits above old entries.
            if (isRoot)
            {
                // A null name with INCLUSIVE pops every back-stack entry.
                fragMgr.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // commit is asynchronous. Reordering is disabled so transactions run in order
                // without being merged.
                fragMgr.beginTransaction()
                        .setReorderingAllowed(false)
                        .replace(R.id.app_main_container, fragment, "ROOT_FRAGMENT_TAG")
                        .commit();
            }
            else
            {
                if (backStackTag != null)
                {
                    // An inclusive pop by tag removes the previous entry with this tag and
                    // everything above it. Example: stack [A, x, B] and a push tagged x leaves [A]
                    // before the new x is added, giving [A, x].
                    fragMgr.popBackStackImmediate(backStackTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }

                // The open transition animates the new fragment in. addToBackStack means Back
                // returns to the previous fragment.
                fragMgr.beginTransaction()
                        .setReorderingAllowed(false)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.app_main_container, fragment)
                        .addToBackStack(backStackTag)
                        .commit();
            }

            // Init title & toolbar logo if needed
            if (fragMgr.getBackStackEntryCount() == 0 && fragment instanceof KSKioskFragment)
            {
                // The count is read before the asynchronous commit runs, so it reflects the stack
                // after any immediate pops. A kiosk fragment shown with an empty stack gets the
                // logo instead of a title.
                this.setToolbarLogo();
            }
            else
            {
                this.setToolbarTitle();
                // The title comes from the fragment, via its KSModuleInterface.
                this.setTitle(((KSModuleInterface) fragment).getTitle(this));
            }
        }
    }

    //endregion

    //region ##### Toolbar & action bar methods #####

    public void setMenuItemReviewVisible (boolean isVisible)
    {
        // Does nothing when no menu item matched the review title in onCreate.
        if (reviewMenuItem != null)
        {
            reviewMenuItem.setVisible(isVisible);
        }
    }

    /**
     * Shows the configured logo instead of the title, scaled to the logo height dimension with its
     * aspect ratio kept. The logo must be a BitmapDrawable, because it is cast to one. Example: a
     * 400×100 logo with a 50 px target height gives scale 0.5 and a 200×50 icon.
     */
    public void setToolbarLogo ()
    {
        Drawable applicationLogo = mConfiguration.appLogoImage(KSRootActivity.this);
        if (getSupportActionBar() != null && applicationLogo != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // The target height in whole pixels, from the logo_height dimension.
            int logoDesiredHeight = getResources().getDimensionPixelOffset(R.dimen.logo_height);

            Bitmap appLogoBitmapImage = ((BitmapDrawable)applicationLogo).getBitmap();

            float bitmapLogoHeight = appLogoBitmapImage.getHeight();
            float bitmapLogoWidth = appLogoBitmapImage.getWidth();

            // Float values keep the division below from truncating to zero.
            float bitmapLogoFinalHeight = logoDesiredHeight * 1.0f;
            // The same factor is applied to the width, so the proportions stay unchanged.
            float scaleFactor = bitmapLogoFinalHeight/bitmapLogoHeight;

            // The width is truncated to an int after scaling.
            int bitmapLogoFinalWidth = (int)(bitmapLogoWidth*1.0f*scaleFactor);

            // The last argument enables bilinear filtering, for smoother downscaling.
            Bitmap resizedBiMap = Bitmap.createScaledBitmap(appLogoBitmapImage, bitmapLogoFinalWidth, logoDesiredHeight, true);

            BitmapDrawable finalResizedDrawable = new BitmapDrawable(getResources(), resizedBiMap);

            // The title was hidden above, so only the icon is shown.
            getSupportActionBar().setIcon(finalResizedDrawable);

        }
    }

    public void setToolbarTitle ()
    {
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // Resource id 0 removes any logo icon set by setToolbarLogo.
            getSupportActionBar().setIcon(0);
        }
    }

    @Nullable
    public Toolbar getToolbar()
    {
        return toolbar;
    }

    public void closeKeyboard (View view)
    {
        // A missing input method service is tolerated silently.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
        {
            // The keyboard is hidden for whatever window the given view belongs to.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //endregion

    //region ##### Marketing view change listeners methods #####

    public void addOnMarketingViewChangeListener(@NonNull KSOnMarketingViewChangeListener onMarketingViewChangeListener)
    {
        // Listeners are kept strongly until removed, so callers should remove them when they go
        // away.
        marketingViewChangeListeners.add(onMarketingViewChangeListener);
    }

    public void removeOnMarketingViewChangeListener(@NonNull KSOnMarketingViewChangeListener onMarketingViewChangeListener)
    {
        marketingViewChangeListeners.remove(onMarketingViewChangeListener);
    }

    /**
     * Calls each registered listener once, in set order.
     */
    public void notifyMarketingViewChange()
    {
        for (KSOnMarketingViewChangeListener onMarketingViewChangeListener : marketingViewChangeListeners)
        {
            onMarketingViewChangeListener.onMarketingViewChange();
        }
    }

    //endregion

    //region ##### Tutorial view methods #####

    public void displayTutorial ()
    {
        // When tutorials are disabled, neither the event nor the view is produced. TUTO_OPEN is
        // fired before the view is attached.
        if (mConfiguration.tutorialEnabled())
        {
            mKSEvents.onNext(new KSEvent(KSEvent.Event.TUTO_OPEN, null));

            DrawerLayout parent = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Each call creates a fresh view and overwrites the reference, so only the latest view
            // can be hidden by hideTutorial.
            tutorialView = new KSTutorialView(this);
            parent.addView(tutorialView);
        }
    }

    public void hideTutorial ()
    {
        // Removes the view only when it is still attached; the reference is kept.
        if (tutorialView != null && tutorialView.getParent() != null)
        {
            DrawerLayout parent = (DrawerLayout) findViewById(R.id.drawer_layout);
            parent.removeView(tutorialView);
        }
    }

    //endregion

    //region ##### Back button event methods #####

    @Override
    public void onBackPressed ()
    {
        // Back first closes an open drawer; if none is open, it hides a shown tutorial; only
        // otherwise does it perform normal back navigation. APP_ON_BACK_PRESSED is fired in all
        // three cases.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            if (tutorialView != null && tutorialView.getParent() != null)
            {
                hideTutorial();
            }
            else
            {
                // super pops the top back-stack entry, or finishes the activity when the stack is
                // empty.
                super.onBackPressed();

                // After the pop, the toolbar is refreshed with the same logo-or-title rule as
                // showFragment.
                KSModuleInterface currentFragment = getCurrentFragment();
                if (currentFragment != null)
                {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0 &&
                        currentFragment instanceof KSKioskFragment)
                    {
                        this.setToolbarLogo();
                    }
                    else
                    {
                        this.setToolbarTitle();
                        this.setTitle(currentFragment.getTitle(this));
                    }
                }
            }
        }

        mKSEvents.onNext(new KSEvent(KSEvent.Event.APP_ON_BACK_PRESSED, null));
    }

    @Override
    public boolean onSupportNavigateUp ()
    {
        // The toolbar's up arrow behaves exactly like the system Back button.
        onBackPressed();
        return true;
    }

    //endregion

    //region ##### Activity state methods #####

    @Override
    public void onStart ()
    {
        super.onStart();

        // Going offline only shows a long toast here; the refresh timer checks connectivity
        // separately.
        if (!com.evdarix.mlks.utils.Utils.isConnected(this))
        {
            Toast.makeText(this, getString(R.string.ks_core_popup_no_network_connection_text), Toast.LENGTH_LONG).show();
        }

        mKSEvents.onNext(new KSEvent(KSEvent.Event.APP_START, null));
    }

    /**
     * True between onResume and onPause, and read through isForeground.
     */
    public boolean foreground = false;

    public boolean isForeground ()
    {
        return foreground;
    }

    @Override
    public void onResume ()
    {
        super.onResume();

        foreground = true;

        /*
         *  Configure kiosk auto refresh
         */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The first tick waits for the rest of the interval since the last saved refresh. Example:
        // a 600000 ms interval with the last refresh 200000 ms ago gives 400000. With no saved
        // time the default 0 makes the result strongly negative, so the refresh starts at once.
        int firstRefreshDelay = Math.round(mConfiguration.kioskAutoRefreshTimeInterval() -
                                           new Date().getTime() +
                                           sharedPreferences.getLong("SP_LAST_KIOSK_REFRESH_TIME", 0));

        // Flowable.interval ticks on RxJava's computation scheduler, so refreshKioskContents runs
        // off the main thread. The binding disposes the timer on PAUSE, and each onResume starts a
        // new one.
        Flowable.interval(firstRefreshDelay > 0 ? firstRefreshDelay : 0,
                          mConfiguration.kioskAutoRefreshTimeInterval(),
                          TimeUnit.MILLISECONDS)
                .repeat()
                .compose(this.bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept (@io.reactivex.annotations.NonNull Object o)
                    {
                        // Each tick triggers a full refresh; errors reach the second consumer,
                        // which only logs them.
                        KSRootActivity.this.refreshKioskContents();
                    }
                }, new Consumer<Throwable>()
                   {
                       @Override
                       public void accept (Throwable throwable)
                       {
                           Log.e(KSRootActivity.getTag(), "Error on kiosk refresh.");
                       }
                   });

        /*
         *  Fire first start event
         */
        if (KSSetting.getBoolean(this.getKCContext(), "IS_FIRST_LAUNCH", true))
        {
            // The flag is read through the KC context and written through the activity, so
            // APP_FIRST_START fires once per install, on the first resume.
            mKSEvents.onNext(new KSEvent(KSEvent.Event.APP_FIRST_START, null));
            KSSetting.setBoolean(this, "IS_FIRST_LAUNCH", false);
        }

        /*
         *  Fire app resume event
         */
        mKSEvents.onNext(new KSEvent(KSEvent.Event.APP_RESUME, null));

        // The flag is cleared only after APP_RESUME is emitted. onActivityResult runs before
        // onResume, so observers of that event can still see that the reader has just closed.
        this.readerActivityJustFinished = false;
    }

    /**
     * Set in onActivityResult for the reader request code and reset at the end of onResume.
     */
    public boolean readerActivityJustFinished = false;

    public boolean isReaderActivityJustFinished()
    {
        return readerActivityJustFinished;
    }

    @Override
    public void onPause ()
    {
        super.onPause();

        // Cleared before APP_PAUSE is emitted, so observers of the pause event see the activity as
        // not in the foreground.
        foreground = false;

        /*
         *  Fire app pause event
         */
        mKSEvents.onNext(new KSEvent(KSEvent.Event.APP_PAUSE, null));
    }

    /**
     * Pending image requests are cancelled before APP_STOP is emitted.
     */
    @Override
    public void onStop ()
    {
        super.onStop();

        /*
         *  Cancel glide requests
         */
        GlideUtils.cancelAllRequest();

        /*
         *  Fire app stop event
         */
        mKSEvents.onNext(new KSEvent(KSEvent.Event.APP_STOP, null));
    }

    @Override
    public void onTrimMemory (int level)
    {
        super.onTrimMemory(level);
        // Passes the system memory level to Glide, so its caches shrink along with the app.
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if (drawerToggle != null)
        {
            // Keeps the toggle's indicator consistent after rotation or other configuration
            // changes.
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The KC context sees the result first, for example purchase flows, before super dispatches it
     * to fragments.
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // context
        getKC().context().onActivityResult(requestCode, resultCode, data);

        // super
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the reader activity
        if(requestCode == com.evdarix.lib.pdfreader.Constants.READER_ACTIVITY_REQUEST_CODE){
            // Records that the reader activity returned, which onResume reads and clears.
            readerActivityJustFinished = true;
        }
    }

    /**
     * Permission results also reach the KC context before super dispatches them.
     */
    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // context
        getKC().context().onRequestPermissionsResult(requestCode, permissions, grantResults);

        // super
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //endregion

    //region ##### Options items methods #####

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        // The toggle gets the first chance to consume the home item, for example to open the
        // drawer. Default handling runs only when it does not consume the item or is absent.
        return (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) ||
               super.onOptionsItemSelected(item);
    }

    //endregion

    //region ##### Kiosk refresh methods #####

    public static String getTag ()
    {
        return CLASS_NAME;
    }

    /**
     * Does nothing offline. It always invalidates rights, catalog, categories and terms, adds
     * optional contents by configuration, and then calls refreshInvalidatedContents once for
     * everything. It can run on the refresh timer's thread, and finally stores the refresh time
     * that onResume uses to compute the next delay.
     */
    public final void refreshKioskContents ()
    {
        final KC kc = getKC();
        KCContext context = kc.context();

        // Check for network
        if (!com.evdarix.mlks.utils.Utils.isConnected(this.getApplicationContext()))
        {
            return;
        }

        // Refresh title catalog
        context.invalidateRights();
        context.invalidateCatalog();
        context.invalidateCategories();
        context.invalidateTerms();

        // Carousels
        if (carouselSourceUrls.size() > 0)
        {
            // Carousels are refreshed only if at least one source URL is known.
            context.invalidateCarousels();
        }

        // Consumables
        if (mConfiguration.consumablesEnabled())
        {
            context.invalidateConsumables();
        }

        // Sales
        if (mConfiguration.salesEnabled())
        {
            context.invalidateSales();
        }

        // Tags
        if (!mConfiguration.tagCmsUrl().isEmpty())
        {
            // tagCmsUrl must not return null, because isEmpty is called on it directly.
            context.invalidateTags();
        }

        // Press review
        if (mConfiguration.reviewEnabled() && !mConfiguration.reviewUrl().isEmpty())
        {
            // Press review needs both the review flag and a non-empty review URL.
            context.invalidatePressReview();
        }

        // Refresh the invalidated contents
        context.refreshInvalidatedContents();

        /*
         *  Fetch all issues
         */
        if (mConfiguration.kioskEnableLazyLoading())
        {
            // Fetch issues of the auto-download titles on the KC background thread
            Flowable.just(new Object())
                    .observeOn(AndroidSchedulers.from(getKCContext().getBackgroundHandler().getLooper()))
                    .subscribe(new Consumer<Object>()
            {
                // Flowable.just emits once; observeOn moves that single emission to the KC
                // background handler's looper, so the issue checks run on that thread.
                @Override
                public void accept (@io.reactivex.annotations.NonNull Object o) throws Exception
                {
                    // Titles without a user version, or whose version is already fetching, are
                    // skipped. This avoids a second concurrent fetch.
                    for (KCTitle currTitle : KSTitle.getTitlesForAutodownload(KSRootActivity.this.getKCContext(),
                                                                              mConfiguration))
                    {
                        KCVersion userVersion = KSTitle.getUserVersion(KSRootActivity.this, currTitle);
                        if (userVersion == null ||
                            KCVersion.getFetchingstate(KSRootActivity.this.getKCContext(), userVersion).getValue() == KCVersion.FetchingState.FETCHING.getValue())
                        {
                            continue;
                        }

                        long now = new Date().getTime();
                        long interval = now - KCVersion.getLastFetchTime(KSRootActivity.this.getKCContext(), userVersion);
                        // Example: with a 600000 ms interval, a version last fetched 700000 ms ago
                        // is fetched again, while one fetched 300000 ms ago is left alone.
                        if (interval >= mConfiguration.kioskAutoRefreshTimeInterval())
                        {
                            KCVersion.fetchIssues(kc.context(), userVersion);
                        }
                    }
                }
            });
        }

        /*
         *   RSS
         */
        Runnable rssAction = this.getAppConfiguration().rssToExecuteOnRSSDisplay(this);
        // The configuration may supply an RSS action to run on each refresh; null means none.
        if (rssAction != null)
        {
            rssAction.run();
        }

        /*
         *  Save the last refresh time
         */
        PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext())
                         .edit()
                         .putLong("SP_LAST_KIOSK_REFRESH_TIME", new Date().getTime())
                         .apply();
    }

    /**
     * For each auto-download title, asks for the last issue to be downloaded if needed. Under lazy
     * loading, titles with no user version or an expired catalog are skipped. Example: with a
     * 600000 ms interval, a fetch 1300000 ms ago exceeds 1200000, so the title is skipped and the
     * log shows 1300s.
     */
    public final void autoDownloadIssues ()
    {
        for (KCTitle title : KSTitle.getTitlesForAutodownload(getKCContext(), mConfiguration))
        {
            // With lazy loading, skip titles whose catalog is expired
            if (mConfiguration.kioskEnableLazyLoading())
            {
                KCVersion userVersion = KSTitle.getUserVersion(this, title);
                if (userVersion == null)
                {
                    Log.e(CLASS_NAME, "autoDownloadIfNeeded() : Can't check last fetchTime. Skipping...");
                    continue;
                }

                long now = new Date().getTime();
                long elapsed = now - KCVersion.getLastFetchTime(getKCContext(), userVersion);
                // The 2L factor makes the doubling use long arithmetic. A catalog counts as
                // expired only after twice the refresh interval.
                if (elapsed > mConfiguration.kioskAutoRefreshTimeInterval() * 2L)
                {
                    Log.v(CLASS_NAME, "autoDownloadIfNeeded() : " + userVersion.getName() + "(" + userVersion.getMid()
                                      + "). Catalog is expired : " + elapsed / 1000L + "s");
                    continue;
                }
            }

            // Titles with no last issue are skipped.
            KCIssue lastIssue = KSIssue.getLastIssue(this, title);
            if (lastIssue != null)
            {
                KSActionsUtils.downloadIssueIfNeeded(this, lastIssue, true);
            }
        }
    }

    //endregion

    //region ##### Various #####

    @NonNull
    public KC getKC ()
    {
        // The application object must be a KSApplication, since it is cast to one.
        return ((KSApplication) getApplication()).getKC();
    }

    @NonNull
    public KCContext getKCContext ()
    {
        return getKC().context();
    }

    @NonNull
    public KSConfiguration getAppConfiguration ()
    {
        return mConfiguration;
    }

    /**
     * Resolves the string resources and shows a dialog with a single OK button that dismisses it.
     */
    public void showMessage (int title, int message)
    {
        this.showMessage(getString(title), getString(message));
    }

    /**
     * Shows only a positive button, which runs the given listener.
     */
    public void showMessage (int title, int message, DialogInterface.OnClickListener actionListener)
    {
        this.showMessage(getString(title), getString(message), actionListener, null);
    }

    public void showMessage (int title, int message, DialogInterface.OnClickListener yesActionListener, DialogInterface.OnClickListener noActionListener)
    {
        this.showMessage(getString(title), getString(message), yesActionListener, noActionListener);
    }

    public void showMessage (String title, String message)
    {
        // The default positive action only dismisses the dialog.
        this.showMessage(title, message, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick (@NonNull DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }, null);
    }

    /**
     * A negative button is added only when a listener for it is given, so a null no-listener gives
     * a one-button dialog.
     */
    public void showMessage (String title, String message, DialogInterface.OnClickListener yesActionListener, DialogInterface.OnClickListener noActionListener)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, yesActionListener);

        if (noActionListener != null)
        {
            alertDialogBuilder.setNegativeButton(android.R.string.no, noActionListener);
        }

        // show creates and displays the dialog; its buttons exist only from this point.
        AlertDialog alertDialog = alertDialogBuilder.show();
        // The positive button is recolored after show, because getButton returns nothing before
        // the dialog is created.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mConfiguration.themeMainTextColor());
    }

    public void lockNavigationDrawer ()
    {
        if (this.drawerLayout != null)
        {
            // Locked closed, so neither swipes nor the toggle can open the drawer until it is
            // unlocked.
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void unlockNavigationDrawer ()
    {
        if (this.drawerLayout != null)
        {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Adds carousel URLs for stored categories. If any URL is new, every pending KC operation is
     * cancelled, and, when online, carousels are invalidated and refreshed. Offline, the
     * operations are still cancelled and the new URLs wait for the next refresh.
     */
    public void syncCarouselSourceUrlsWithDbData ()
    {
        // Build new URLs
        boolean needsCarouselRefresh = false;

        // Reads every category stored in Realm, through the shared instance from Utils.
        for (KCCategory category : Utils.getRealmInstance().where(KCCategory.class).findAll())
        {
            String carouselUrl = mConfiguration.marketingCarouselViewSourceUrlForCategory(category);
            // Null URLs and URLs already in the set do not trigger a refresh.
            if (carouselUrl != null && !carouselSourceUrls.contains(carouselUrl))
            {
                carouselSourceUrls.add(carouselUrl);
                needsCarouselRefresh = true;
            }
        }

        // If there are new URLs, we have to refresh
        if (needsCarouselRefresh)
        {
            // Cancel operations to launch a new sync
            for (KCBaseOperation currBaseOperation : KCBaseOperation.getPendingOperations())
            {
                // Cancellation covers all pending operations, not only carousel ones.
                currBaseOperation.cancel();
            }

            // Refresh carousels
            if (com.evdarix.mlks.utils.Utils.isConnected(this))
            {
                KCContext kcContext = this.getKCContext();
                kcContext.invalidateCarousels();
                kcContext.refreshInvalidatedContents();
            }
        }
    }

    //endregion

    //region ##### KCCompileRightsOperation.ContextListener #####

    @Override
    public void contextWillStartCompilingRights (@NonNull KCCompileRightsOperation operation)
    {
        // KC ContextListener methods
    }

    /**
     * Once compiled rights are available, auto-downloads are attempted, since the checks may
     * depend on them.
     */
    @Override
    public void contextDidFinishCompilingRights (@NonNull KCCompileRightsOperation operation)
    {
        // KC ContextListener methods
        this.autoDownloadIssues();
    }

    @Override
    public void contextDidFailCompilingRights (@NonNull KCCompileRightsOperation operation)
    {
        // KC ContextListener methods
    }

    //endregion

    //region ##### KCFetchRemoteCategoriesOperation.ContextListener #####
    @Override
    public void contextWillStartFetchingRemoteCategories (@NonNull KCFetchRemoteCategoriesOperation operation)
    {
        // KC ContextListener methods
    }

    /**
     * New categories may bring new carousel URLs, so the set is resynchronized after every
     * successful category fetch.
     */
    @Override
    public void contextDidFinishFetchingRemoteCategories (@NonNull KCFetchRemoteCategoriesOperation operation)
    {
        // KC ContextListener methods
        this.syncCarouselSourceUrlsWithDbData();
    }

    @Override
    public void contextDidFailToFetchRemoteCategories (@NonNull KCFetchRemoteCategoriesOperation operation)
    {
        // KC ContextListener methods
    }

    //endregion

    //region ##### KCDownloadIssueReleaseOperation.ContextListener #####

    @Override
    public void contextWillStartDownloadingIssueRelease (final @NonNull KCDownloadIssueReleaseOperation operation,
                                                         final @Nullable KCIssue issue,
                                                         final @Nullable KCIssueRelease release,
                                                         final @NonNull RequestContext context)
    {
        // Fire start download event
        Map<String, Object> props = new HashMap<>(3);
        // The release may be null; it is passed into the event properties as is.
        props.put("release", release);
        // Auto-download is recognised by the request context's trigger source.
        props.put("isAutoDownload", context.getTriggerSource() == RequestContext.AUTODOWNLOAD);
        props.put("requestCtx", context);
        mKSEvents.onNext(new KSEvent(KSEvent.Event.CORE_START_DOWNLOAD, props));

        Log.i(KSRootActivity.CLASS_NAME, "start: KCDowloadIssueReleaseOperation");

        // Auto download add-ins
        if (issue != null && !issue.getIsAddIn() && KSSetting.getBoolean(this.getKCContext(), "AUTO_DOWNLOAD_ADDINS_TITLE", false))
        {
            // Download the most relevant release of each add-in
            for (KCIssue addIn : KCIssue.getAddIns(issue))
            {
                // Only non-add-in issues trigger this, and only when the
                // AUTO_DOWNLOAD_ADDINS_TITLE setting is on (default false). Each add-in's most
                // relevant release is requested for download.
                KSActionsUtils.downloadIssueIfNeeded(this, KSIssue.getMostRelevantAddin(this.getKCContext(), addIn), true);
            }
        }
    }

    /**
     * Progress is not reported as an event.
     */
    @Override
    public void contextDidProgressDownloadingIssueRelease (final @NonNull KCDownloadIssueReleaseOperation operation,
                                                           final @Nullable KCIssue issue,
                                                           final @Nullable KCIssueRelease release,
                                                           final long downloadedBytes,
                                                           final long totalBytes,
                                                           final @NonNull RequestContext context)
    {

    }

    @Override
    public void contextDidFinishDownloadingIssueRelease (final @NonNull KCDownloadIssueReleaseOperation operation,
                                                         final @Nullable KCIssue issue,
                                                         final @Nullable KCIssueRelease release,
                                                         final @NonNull RequestContext context)
    {
        // Fire downloaded event
        Map<String, Object> props = new HashMap<>(1);
        props.put("release", release);
        // Observers get the release that finished downloading.
        mKSEvents.onNext(new KSEvent(KSEvent.Event.CORE_FINISH_DOWNLOAD, props));
    }

    @Override
    public void contextDidPauseDownloadingIssueRelease (final @NonNull KCDownloadIssueReleaseOperation kcDownloadIssueReleaseOperation,
                                                        final @Nullable KCIssue issue,
                                                        final @Nullable KCIssueRelease release,
                                                        final @NonNull RequestContext context)
    {
        // Fire stop download event
        Map<String, Object> props = new HashMap<>(1);
        props.put("release", release);
        // A paused download is reported as CORE_PAUSE_DOWNLOAD.
        mKSEvents.onNext(new KSEvent(KSEvent.Event.CORE_PAUSE_DOWNLOAD, props));
    }

    @Override
    public void contextDidFailToDownloadIssueRelease (final @NonNull KCDownloadIssueReleaseOperation operation,
                                                      final @Nullable KCIssue issue,
                                                      final @Nullable KCIssueRelease release,
                                                      final @NonNull RequestContext context)
    {
        // Fire download failed event
        Map<String, Object> props = new HashMap<>();
        props.put("release", release);
        // The failure event is fired before any user message. Codes other than those listed below
        // show nothing else.
        mKSEvents.onNext(new KSEvent(KSEvent.Event.CORE_FAIL_DOWNLOAD, props));

        // Inform the user of the error
        if (operation.getResultError() != null)
        {
            switch (operation.getResultError().code)
            {
                // Maximum number of downloads reached for the issue
                case -42303:
                    Toast.makeText(this, getString(R.string.ks_core_popup_max_download_for_issue_text), Toast.LENGTH_LONG).show();
                    break;

                // No free space on the device
                case 42:
                    Toast.makeText(this, getString(R.string.ks_core_toast_no_free_space), Toast.LENGTH_LONG).show();
                    break;

                // External storage not mounted
                case 43:
                    // The snackbar needs a parent view and uses the drawer layout; without one, no
                    // message is shown.
                    if (drawerLayout != null)
                    {
                        Snackbar mSnackbar = Snackbar
                                .make(drawerLayout, R.string.ks_core_error_external_storage_not_mounted, Snackbar.LENGTH_LONG);

                        int customColor = this.getAppConfiguration().snackbarCustomBackgroundColor(this.getApplicationContext());
                        // When the configured value is -1, the snackbar keeps its default
                        // background.
                        if (customColor != -1)
                        {
                            View sbView;

                            sbView = mSnackbar.getView();
                            sbView.setBackgroundColor(customColor);
                        }

                        mSnackbar.show();
                    }
                    break;
            }
        }


    }

    //endregion

    //region ##### KCFetchRemoteCompiledRightsOperation.ContextListener #####

    @Override
    public void contextWillStartFetchingRemoteCompiledRights (@NonNull KCFetchRemoteCompiledRightsOperation operation)
    {
        // KC ContextListener methods
    }

    @Override
    public void contextDidFinishFetchingRemoteCompiledRights (@NonNull KCFetchRemoteCompiledRightsOperation operation)
    {
        // KC ContextListener methods

        // KSCatalog rights for app usage
        if(!mConfiguration.kioskEnableRawRights()) {
            // With raw rights enabled, auto-download is not triggered from this callback.
            this.autoDownloadIssues();
        }

    }

    @Override
    public void contextDidFailToFetchRemoteCompiledRights (@NonNull KCFetchRemoteCompiledRightsOperation operation)
    {
        // KC ContextListener methods
    }

    //endregion

    //region ##### KCUpdateDeviceIdFromGoogleAccountOperation.ContextListener #####

    @Override
    public void contextWillStartUpdatingDeviceIdFromGoogleAccount (@NonNull KCUpdateDeviceIdFromGoogleAccountOperation operation)
    {
        // KC ContextListener methods
    }

    /**
     * Every %s in the string is replaced with the synchronized account name, or with an empty
     * string when the operation has no response.
     */
    @Override
    public void contextDidFinishUpdatingDeviceIdFromGoogleAccount (@NonNull KCUpdateDeviceIdFromGoogleAccountOperation operation)
    {
        // KC ContextListener methods
        KSRootActivity.this.showMessage(mConfiguration.kioskTitle(this),
                                        getString(R.string.ks_purchases_device_google_account_synchronized)
                                        .replace("%s", operation.getResponse() != null ? ((KCUpdateDeviceIdFromGoogleAccountOperation.Response) operation.getResponse()).accountName : ""));
    }

    /**
     * Failure shows the not-synchronized message, titled with the kiosk title.
     */
    @Override
    public void contextDidFailToUpdateDeviceIdFromGoogleAccount (@NonNull KCUpdateDeviceIdFromGoogleAccountOperation operation)
    {
        // KC ContextListener methods
        KSRootActivity.this.showMessage(mConfiguration.kioskTitle(this),
                                        getString(R.string.ks_purchases_device_google_account_not_synchronized));
    }

    //endregion

    //region ##### KCUseConsumableOperation.ContextListener #####

    @Override
    public void contextWillStartUsingConsumable (@NonNull KCUseConsumableOperation operation,
                                                 @Nullable KCConsumable consumableToUse,
                                                 @Nullable KCIssue issueToConsume)
    {
        // KC ContextListener methods
        Log.i(KSRootActivity.CLASS_NAME, "start: KCUseConsumableOperation");
    }

    @Override
    public void contextDidFinishUsingConsumable (@NonNull KCUseConsumableOperation operation,
                                                 @Nullable KCConsumable usedConsumable,
                                                 @Nullable KCIssue consumedIssue)
    {
        // KC ContextListener methods
        Log.i(KSRootActivity.CLASS_NAME, "finish: KCUseConsumableOperation");

        // Looks up the main member's auto-renewing sale and the next unused consumable. A toast is
        // shown only if an unused consumable remains.
        Realm realm = Utils.getRealmInstance();
        KCMember kCMember = KCMember.getMainAuthenticatedMember();
        // The count shown is always 1, since one consumable is used per operation.
        Integer usedConsumablesCount = 1;
        // With no authenticated member, the sale is null and no query runs.
        KCSale automaticalRenewSale = kCMember != null ? realm.where(KCSale.class)
                                                              .equalTo("member.objectId", kCMember.getObjectId())
                                                              .equalTo("automaticRenew", true)
                                                              .findFirst() : null;

        // Next unused consumable, by expiration date (null if there is none left)
        KCConsumable nextConsumableToUse = realm.where(KCConsumable.class)
                                                .equalTo("isUsed", false)
                                                .findAll()
                                                .sort("expiresDate")
                                                .first(null);
        // first(null) gives null when no unused consumable is left, and then no toast is shown.
        if (nextConsumableToUse != null)
        {
            String consumablesUsedMessage;

            // Consumables with expire date
            if (nextConsumableToUse.getExpiresDate() != null)
            {
                // The remaining count is the usable total minus one. Example: 5 usable gives a
                // message with 1 used and 4 remaining.
                consumablesUsedMessage = String.format(this.getString(R.string.ks_core_consumable_use_finish_toast),
                                                       usedConsumablesCount,
                                                       KCConsumableUtils.getNumberOfUsableConsumables() - 1,
                                                       KSDateFormatter.getInstance().format(nextConsumableToUse.getExpiresDate()));
            }
            else // Consumables without expire date
            {
                // Without an expiring consumable, the auto-renew sale's expiration date is shown
                // if there is one; otherwise the date is an empty string.
                String dateExpiration = automaticalRenewSale != null &&
                                        automaticalRenewSale.getExpirationDate() != null ?
                                        KSDateFormatter.getInstance().format(automaticalRenewSale.getExpirationDate()) :
                                        "";
                consumablesUsedMessage = String.format(this.getString(R.string.ks_core_consumable_use_finish_no_remaining_credits_toast),
                                                       usedConsumablesCount,
                                                       dateExpiration);
            }

            // The message text was chosen above, depending on whether the next consumable has an
            // expiry date.
            Toast.makeText(this, consumablesUsedMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void contextDidFailToUseConsumable (@NonNull KCUseConsumableOperation operation,
                                               @Nullable KCConsumable consumableToUse,
                                               @Nullable KCIssue issueToConsume)
    {
        // KC ContextListener methods
        Log.i(KSRootActivity.CLASS_NAME, "fail: KCUseConsumableOperation");
    }

    //endregion

    //region ##### KCFetchRemoteIssuesForVersionOperation.ContextListener #####

    @Override
    public void contextWillStartFetchingRemoteIssuesForVersion (@NonNull KCFetchRemoteIssuesForVersionOperation kcFetchRemoteIssuesForVersionOperation)
    {
        // KC ContextListener methods
        Log.i(KSRootActivity.CLASS_NAME, "start: KCFetchRemoteIssuesForVersionOperation");
    }

    @Override
    public void contextDidFinishFetchingRemoteIssuesForVersion (@NonNull KCFetchRemoteIssuesForVersionOperation kcFetchRemoteIssuesForVersionOperation)
    {
        // KC ContextListener methods
        Log.i(KSRootActivity.CLASS_NAME, "finish: KCFetchRemoteIssuesForVersionOperation");
        // Newly fetched issues may include ones to auto-download, so the check runs after each
        // successful fetch.
        this.autoDownloadIssues();
    }

    @Override
    public void contextDidFailToFetchRemoteIssuesForVersion (@NonNull KCFetchRemoteIssuesForVersionOperation kcFetchRemoteIssuesForVersionOperation)
    {
        // KC ContextListener methods
        Log.i(KSRootActivity.CLASS_NAME, "fail: KCFetchRemoteIssuesForVersionOperation");
    }

    //endregion

    //region ##### KCPurchaseProductOperation.ContextListener #####

    @Override
    public void contextWillStartPurchasingProduct (@NonNull KCPurchaseProductOperation operation, @NonNull RequestContext context)
    {
        // KC ContextListener methods
        if (operation.getIssueObjectId() != null)
        {
            // The issue id takes precedence over the term id. If Realm finds no match, the event
            // still fires with a null issue.
            KCIssue issue = Utils.getRealmInstance()
                                      .where(KCIssue.class)
                                      .equalTo("objectId", operation.getIssueObjectId())
                                      .findFirst();

            Map<String, Object> props = new HashMap<>(2);
            props.put("issue", issue);
            props.put("requestCtx", context);
            mKSEvents.onNext(new KSEvent(KSEvent.Event.CORE_START_PURCHASE_ISSUE, props));

        }
        else if (operation.getTermObjectId() != null)
        {
            // Only used when the operation carries no issue id.
            KCTerm term = Utils.getRealmInstance()
                                    .where(KCTerm.class)
                                    .equalTo("objectId", operation.getTermObjectId())
                                    .findFirst();

            Map<String, Object> props = new HashMap<>(2);
            props.put("term", term);
            props.put("requestCtx", context);
            mKSEvents.onNext(new KSEvent(KSEvent.Event.CORE_START_PURCHASE_TERM, props));
        }
    }

    @Override
    public void contextDidFinishPurchasingProduct (@NonNull KCPurchaseProductOperation operation, int result, @NonNull RequestContext context)
    {
        // KC ContextListener methods
        if (operation.getIssueObjectId() != null)
        {
            // Same issue-first lookup as the start callback, without the request context.
            KCIssue issue = Utils.getRealmInstance()
                                      .where(KCIssue.class)
                                      .equalTo("objectId", operation.getIssueObjectId())
                                      .findFirst();

            Map<String, Object> props = new HashMap<>(1);
            props.put("issue", issue);
            mKSEvents.onNext(new KSEvent(KSEvent.Event.CORE_FINISH_PURCHASE_ISSUE, props));

        }
        else if (operation.getTermObjectId() != null)
        {
            KCTerm term = Utils.getRealmInstance()
                                    .where(KCTerm.class)
                                    .equalTo("objectId", operation.getTermObjectId())
                                    .findFirst();

            Map<String, Object> props = new HashMap<>(1);
            props.put("term", term);
            mKSEvents.onNext(new KSEvent(KSEvent.Event.CORE_FINISH_PURCHASE_TERM, props));
        }
    }

    @Override
    public void contextDidFailToPurchaseProduct (@NonNull KCPurchaseProductOperation operation, int statusCode, @NonNull RequestContext context)
    {
        // KC ContextListener methods
        switch (statusCode)
        {
            // Each listed status code maps to one toast; any other code is only logged. The event
            // below fires whatever the code.
            default:
                Log.w(CLASS_NAME, "Unknow purchase statusCode");
                break;

            case 0:
                Toast.makeText(this, R.string.ks_core_popup_purchase_success, Toast.LENGTH_LONG).show();
                break;

            case 1:
                Toast.makeText(this, R.string.ks_core_popup_purchase_failure, Toast.LENGTH_LONG).show();
                break;

            case 2:
                Toast.makeText(this, R.string.ks_core_popup_purchase_already, Toast.LENGTH_LONG).show();
                break;

            case 3:
                Toast.makeText(this, R.string.ks_core_popup_purchase_not_found, Toast.LENGTH_LONG).show();
                break;
        }

        if (operation.getIssueObjectId() != null)
        {
            KCIssue issue = Utils.getRealmInstance()
                                      .where(KCIssue.class)
                                      .equalTo("objectId", operation.getIssueObjectId())
                                      .findFirst();

            Map<String, Object> props = new HashMap<>(1);
            props.put("issue", issue);
            mKSEvents.onNext(new KSEvent(KSEvent.Event.CORE_FAIL_PURCHASE_ISSUE, props));

        }
        else if (operation.getTermObjectId() != null)
        {
            KCTerm term = Utils.getRealmInstance()
                                    .where(KCTerm.class)
                                    .equalTo("objectId", operation.getTermObjectId())
                                    .findFirst();

            Map<String, Object> props = new HashMap<>(1);
            props.put("term", term);
            // A failed term purchase is reported as CORE_CANCEL_PURCHASE_TERM, while an issue
            // reports CORE_FAIL_PURCHASE_ISSUE.
            mKSEvents.onNext(new KSEvent(KSEvent.Event.CORE_CANCEL_PURCHASE_TERM, props));
        }
    }

    //endregion

    //region ##### KCPrepareIssueReleaseForReadingOperation.ContextListener #####
    @Override
    public void contextWillStartPreparingForReadingIssueRelease (@NonNull KCPrepareIssueReleaseForReadingOperation operation,
                                                                 @Nullable KCIssue issueToRead,
                                                                 @Nullable KCIssueRelease releaseToRead,
                                                                 @NonNull RequestContext context)
    {
        // KC ContextListener methods
    }

    /**
     * If the release's content file exists in the database but cannot be read, the user is asked
     * whether to delete the release from the database.
     */
    @Override
    public void contextDidFailToPrepareForReadingIssueRelease (@NonNull KCPrepareIssueReleaseForReadingOperation operation,
                                                               @Nullable KCIssue issueToRead,
                                                               @Nullable KCIssueRelease releaseToRead,
                                                               @NonNull RequestContext context)
    {
        // KC ContextListener methods

        if (releaseToRead != null && releaseToRead.getContentPath() != null)
        {
            // Without a content path this check is skipped, and nothing is shown.
            File contentFile = new File(releaseToRead.getContentPath());
            if (!contentFile.canRead())
            {
                StorageUtils.askUserToDeleteReleaseFromDB(this, releaseToRead);
            }
        }
    }

    /**
     * Opens the PdfReader for a prepared release. It returns early if the release, the issue or
     * the content path is null, or if a reader is already open. Otherwise it builds the reader
     * configuration, reuses or creates the reader, attaches listeners, starts the reader activity
     * and fires CORE_PRESENT_READER.
     */
    @Override
    public void contextDidFinishPreparingForReadingIssueRelease (@NonNull KCPrepareIssueReleaseForReadingOperation operation,
                                                                 @Nullable final KCIssue issueToRead,
                                                                 @Nullable final KCIssueRelease releaseToRead,
                                                                 @NonNull RequestContext context)
    {
        // KC ContextListener methods

        if (releaseToRead == null || issueToRead == null)
        {
            Log.e(KSRootActivity.CLASS_NAME, "Unable to open PDFReader because release or issue is null.");
            return;
        }

        if (releaseToRead.getContentPath() == null)
        {
            Log.e(KSRootActivity.CLASS_NAME, "Unable to open PDFReader because release content path is null.");
            return;
        }

        PdfReader currentReader = PdfReader.getCurrentReader();

        // A reader that exists but is closed is not an obstacle; it is reused through reset below.
        if (currentReader != null && !currentReader.isClosed())
        {
            Log.e(KSRootActivity.CLASS_NAME, "Unable to open PDFReader because it is already opened.");
            return;
        }

        // Open reader
        PdfReader.Configuration readerConfiguration = new PdfReader.Configuration()
        {
            // The reader configuration's methods delegate to the app configuration, so the reader
            // follows the kiosk's settings.
            @NonNull
            @Override
            public ArticleWebView createArticleWebView (@NonNull Context context, @NonNull String displayedBoxType)
            {
                return mConfiguration.createArticleWebView(context, displayedBoxType);
            }

            @Override
            public boolean isArticlesSharingEnabled ()
            {
                return mConfiguration.readerEnableSharing();
            }

            @Override
            public boolean usePageNumbersAsArticleSections ()
            {
                return mConfiguration.usePageNumbersAsArticleSections();
            }

            @Override
            public boolean areSectionsEnabled ()
            {
                return mConfiguration.readerSectionsEnabled();
            }

            // Builds the share text: a kiosk share link when a base URL is configured, otherwise a
            // header, intro and shortened text of the article. The text stays empty when the
            // release has no parent issue.
            @Override
            public void shareArticleContent (@NonNull PdfReader.Article article, @NonNull Activity srcActivity)
            {
                String extraText = "";

                if (releaseToRead.getParentIssue() != null)
                {

                    // Use the kiosk share URL when a base URL is configured
                    String baseUrl = KSRootActivity.this.mConfiguration.sharingKioskBaseURL();
                    if (baseUrl != null)
                    {
                        extraText = String.format((java.util.Locale) null,
                                                  "%s%s/share/article/%s/%s",
                                                  KSRootActivity.this.mConfiguration.sharingHeaderText(issueToRead, article), // Header
                                                  baseUrl,                                                                    // Base url
                                                  releaseToRead.getParentIssue().getMid(),                                    // Issue mid
                                                  article.mid);                                                               // Article mid
                    }
                    else
                    {
                        // Build extra intent text
                        String articleContent = article.getContent(); // Article content
                        // Removes the head section. Example: "<html><head>t</head>b" has "<head>"
                        // at 6 and "</head>" at 13, so stopHeader is 20 and the result is
                        // "<html>b".
                        int startHeader = articleContent.indexOf("<head>", 0);
                        int stopHeader = articleContent.indexOf("</head>", 0) + 7;
                        // A missing "</head>" gives -1 + 7 = 6, below 7. Either tag missing resets
                        // both bounds to 0, so substring(0, 0) plus substring(0) keeps the whole
                        // content.
                        if (startHeader < 0 || stopHeader < 7)
                        {
                            // No head section: keep the whole content
                            startHeader = 0;
                            stopHeader = 0;
                        }
                        String articleContentWithoutHead = String.format((java.util.Locale) null,
                                                                         "%s%s",
                                                                         articleContent.substring(0, startHeader),
                                                                         articleContent.substring(stopHeader));

                        // Header, intro and the article's plain text, cut to the configured
                        // maximum number of characters.
                        extraText = String.format((java.util.Locale) null,
                                                  "%s%s%s",
                                                  KSRootActivity.this.mConfiguration.sharingHeaderText(issueToRead, article),    // Header
                                                  KSRootActivity.this.mConfiguration.sharingIntroText(srcActivity),              // Intro
                                                  com.evdarix.mlks.utils.Utils.ellipsizeTextIfNeeded(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                                                                                      Html.fromHtml(articleContentWithoutHead,
                                                                                                                    Html.FROM_HTML_MODE_LEGACY) :
                                                                                                      Html.fromHtml(articleContentWithoutHead),
                                                                                                      KSRootActivity.this.mConfiguration.sharingMaxTextCharacter())); // + first n characters
                    }
                }

                // Share intent creation
                ShareCompat.IntentBuilder sharerIntent = ShareCompat.IntentBuilder.from(srcActivity)
                                                                                  .setText(extraText)
                                                                                  .setSubject(KSRootActivity.this.mConfiguration.sharingSubject(issueToRead,
                                                                                                                                                article));

                // The email-only option uses the message/rfc822 type, which narrows the chooser to
                // apps that handle that type.
                if (KSRootActivity.this.mConfiguration.sharingOnlyEmail())
                {
                    sharerIntent.setType("message/rfc822");
                }
                else
                {
                    sharerIntent.setType("text/plain");
                }

                // The chooser is started from the reader's activity, not from this one.
                sharerIntent.startChooser();

                // Log
                Log.i(KSRootActivity.getTag(), String.format((java.util.Locale) null, "Share article content with extra text : %s", extraText));
            }

            @Override
            public int getSelectedPageBorderColor (@NonNull Context context)
            {
                // The page border and the deselected section text share the main tint color.
                return KSRootActivity.this.mConfiguration.themeMainTintColor(context);
            }

            @Override
            public int getSelectedSectionTextColor ()
            {
                return KSRootActivity.this.mConfiguration.themeMainTintColorComplement();
            }

            @Override
            public int getDeselectedSectionTextColor (@NonNull Context context)
            {
                return KSRootActivity.this.mConfiguration.themeMainTintColor(context);
            }

            @Override
            public int getNavigationTintColor (@NonNull Context context)
            {
                return KSRootActivity.this.mConfiguration.navigationTintColor(context);
            }

            @Override
            public int getNavigationTextColor ()
            {
                return KSRootActivity.this.mConfiguration.navigationTintColorComplement();
            }
        };

        // Open reader on the saved position if possible (= if the user has already come back to this issue after it had been previously opened)
        final String contentPath = releaseToRead.getContentPath();
        final String issueMid = issueToRead.getMid();

        // A reused reader only gets the configuration and path; the start page and target article
        // are computed only for a new reader.
        if (currentReader != null)
        {
            currentReader.reset(this, readerConfiguration, contentPath);
        }
        else
        {
            // The target page from a deep link wins; otherwise the saved page for this issue is
            // used.
            int desiredStartPage = this.getReaderStartPage(issueMid, context);
            currentReader = new PdfReader(this.getApplicationContext(),
                                          contentPath,
                                          context.getReaderTargetArticleMid(),
                                          desiredStartPage,
                                          readerConfiguration);
        }

        // Save the reader position when the user swipes pages
        if (issueMid != null)
        {
            // The issue mid is the storage key, so without one page positions are not saved.
            currentReader.setPageListener(new PageListener()
            {
                @Override
                public void onPdfReaderSwipePage (int pageNumber)
                {

                    // Writes the same file and key that getReaderStartPage reads, so reopening an
                    // issue resumes at the last swiped page.
                    SharedPreferences.Editor editor = getSharedPreferences("prefs_reader_pages", MODE_PRIVATE).edit();
                    editor.putInt(issueMid, pageNumber);
                    editor.apply();
                }
            });
        }

        currentReader.setReaderListener(new PdfReader.Listener()
        {
            @Override
            public void onPdfLoadingError (Exception e)
            {
                // A loading error is shown as a toast from this activity.
                Toast.makeText(KSRootActivity.this, R.string.pdf_error_loading, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinishReading (PdfReader reader)
            {
            }
        });

        // Enables stats listening system
        currentReader.setStatsListener(this);
        // The activity is the stats listener, so reader interactions arrive below as READER_
        // events.
        currentReader.startReaderActivity(KSRootActivity.this);

        // Fire event
        Map<String, Object> props = new HashMap<>(1);
        props.put("release", releaseToRead);
        // Observers get the release being presented.
        mKSEvents.onNext(new KSEvent(KSEvent.Event.CORE_PRESENT_READER, props));
    }

    /**
     * The priority order is an explicit target page from the request, then -1 for a target
     * article, then -1 when there is no issue mid, and finally the page saved by the page
     * listener, or -1 if none is saved.
     */
    public final int getReaderStartPage (String issueMid, RequestContext context)
    {
        if (context.getReaderTargetPage() != RequestContext.READER_TARGET_PAGE_UNSET)
        {
            // The page number to open comes from the deeplink
            return context.getReaderTargetPage();
        }
        else if (context.getReaderTargetArticleMid() != null)
        {
            // The article to open comes from the deeplink
            return -1;
        }
        else if (issueMid == null)
        {
            return -1;
        }
        else
        {
            // Retrieve the last page the user read
            SharedPreferences prefs = getSharedPreferences("prefs_reader_pages", MODE_PRIVATE);
            // The key is the issue mid, written on each page swipe in the reader.
            return prefs.getInt(issueMid, -1);
        }
    }

    //endregion

    //region ##### StatsListener and related

    @Override
    public void onOpenHtml5BoxWithResourceName (@NonNull PdfReader reader, String resourceId)
    {
        // Each stats callback finds the release from the reader's content path and emits an event
        // carrying it with the callback's own value.
        Log.i(KSRootActivity.CLASS_NAME, "READER_OPEN_HTML5");
        Map<String, Object> props = new HashMap<>(2);
        props.put("release", KCIssueRelease.getRelaseFromContentPath(reader.getContentPath()));
        props.put("zipName", resourceId);
        mKSEvents.onNext(new KSEvent(KSEvent.Event.READER_OPEN_HTML5, props));
    }

    @Override
    public void onOpenSlideshowBoxWithResourceName (@NonNull PdfReader reader, String resourceId)
    {
        Log.i(KSRootActivity.CLASS_NAME, "READER_OPEN_SLIDESHOW");
        Map<String, Object> props = new HashMap<>(2);
        props.put("release", KCIssueRelease.getRelaseFromContentPath(reader.getContentPath()));
        // The resource id is passed under the slideshow key.
        props.put("slideshow", resourceId);
        mKSEvents.onNext(new KSEvent(KSEvent.Event.READER_OPEN_SLIDESHOW, props));
    }

    @Override
    public void onOpenLinkBoxWithContentUrl (@NonNull PdfReader reader, String resourceId)
    {
        Log.i(KSRootActivity.CLASS_NAME, "READER_OPEN_LINK");
        Map<String, Object> props = new HashMap<>(2);
        props.put("release", KCIssueRelease.getRelaseFromContentPath(reader.getContentPath()));
        // For link boxes, the content URL is passed under the link key.
        props.put("link", resourceId);
        mKSEvents.onNext(new KSEvent(KSEvent.Event.READER_OPEN_LINK, props));
    }

    @Override
    public void onOpenVideoBoxWithContentUrl (@NonNull PdfReader reader, String resourceId)
    {
        Log.i(KSRootActivity.CLASS_NAME, "READER_OPEN_VIDEO");
        Map<String, Object> props = new HashMap<>(2);
        props.put("release", KCIssueRelease.getRelaseFromContentPath(reader.getContentPath()));
        // The video content URL is passed under the video key.
        props.put("video", resourceId);
        mKSEvents.onNext(new KSEvent(KSEvent.Event.READER_OPEN_VIDEO, props));
    }

    @Override
    public void onOpenArticle (@NonNull PdfReader reader, Map<String, Object> article)
    {
        Log.i(KSRootActivity.CLASS_NAME, "READER_OPEN_ARTICLE");
        Map<String, Object> props = new HashMap<>(2);
        props.put("release", KCIssueRelease.getRelaseFromContentPath(reader.getContentPath()));
        // The article map from the reader is forwarded unchanged.
        props.put("article", article);
        mKSEvents.onNext(new KSEvent(KSEvent.Event.READER_OPEN_ARTICLE, props));
    }

    @Override
    public void onMoveToPageNumber (@NonNull PdfReader reader, int page)
    {
        Log.i(KSRootActivity.CLASS_NAME, "READER_MOVE_TO_PAGE");
        Map<String, Object> props = new HashMap<>(2);
        props.put("release", KCIssueRelease.getRelaseFromContentPath(reader.getContentPath()));
        // The page number is passed as reported by the reader.
        props.put("page", page);
        mKSEvents.onNext(new KSEvent(KSEvent.Event.READER_MOVE_TO_PAGE, props));
    }

    @Override
    public void onSwipeArticle (PdfReader reader, Map<String, Object> article)
    {
        Log.i(KSRootActivity.CLASS_NAME, "READER_SWIPE_ARTICLE");
        Map<String, Object> props = new HashMap<>(2);
        props.put("release", KCIssueRelease.getRelaseFromContentPath(reader.getContentPath()));
        // A swipe sends the same article payload as opening an article, under its own event type.
        props.put("article", article);
        mKSEvents.onNext(new KSEvent(KSEvent.Event.READER_SWIPE_ARTICLE, props));
    }

    // endregion

}
