/*
 * Builds the settings screen in code: a vertical list of switch rows inside a ScrollView, one row
 * per option the configuration enables. Each row starts from a stored boolean and, when toggled,
 * writes the value back, either through KSSetting or to the default SharedPreferences. It then
 * runs an optional follow-up that copies the change to the KC context or posts a KSEvent. The add
 * methods append to optionsLayout, so they need onCreateView to have created it and an attached
 * KSRootActivity. Each start of the screen also posts CORE_PRESENT_SETTINGS.
 */
package com.evdarix.mlks.module.settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.utilities.model.KSSetting;
import com.evdarix.mlks.module.base.KSFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings panel: a switch for each option the configuration shows, stored where the app reads it (the KC settings
 * for the download options, the default preferences for the storage, offline mode and notifications).
 */
public final class KSSettingsFragment extends KSFragment {

    /**
     * Created anew in each onCreateView; rows are appended in the order the option blocks below
     * run.
     */
    @Nullable
    public LinearLayout optionsLayout;

    @Nullable
    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.settings_title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every onStart, so coming back to the screen reports it again.
        if (mRootActivity != null) {
            mRootActivity.getKSEvents().onNext(new KSEvent(KSEvent.Event.CORE_PRESENT_SETTINGS, null));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootActivity == null) {
            return null;
        }
        final KSConfiguration configuration = mRootActivity.getAppConfiguration();
        final KCContext kcContext = mRootActivity.getKCContext();
        optionsLayout = new LinearLayout(mRootActivity);
        optionsLayout.setOrientation(LinearLayout.VERTICAL);

        if (configuration.settingsShowWifiDownloadOnlySetting()) {
            // The switch stores WIFI_ONLY through KSSetting, then copies the value into the KC
            // settings.
            addSettingOption(getString(R.string.settings_wifi_only_title), "WIFI_ONLY", new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    kcContext.getSettings().setIsWifiOnly(checked);
                }
            });
        }
        // The per-title picker takes the place of the single auto-download switch; the else branch
        // runs only when the picker is off.
        if (configuration.settingsShowAutoDownloadLastIssueTitlePicker()) {
            if (configuration.settingsShowAutoDownloadLabel()) {
                TextView labelView = new TextView(mRootActivity);
                String info = configuration.settingsLastIssueTitlePickerInfoLabel(mRootActivity);
                // When the info text exists, it goes below the label after a newline.
                labelView.setText(configuration.settingsLastIssueTitlePickerLabel(mRootActivity) + (info != null ? "\n" + info : ""));
                labelView.setTypeface(configuration.settingsOptionTitleFontFace(mRootActivity));
                labelView.setTextColor(configuration.settingsOptionTitleColor());
                optionsLayout.addView(labelView);
            }
            // One switch per title whose inCatalog is true. The key embeds the title's mid, so mid
            // abc gives auto_download_title_abc.
            for (final KCTitle title : Utils.getRealmInstance().where(KCTitle.class).equalTo("inCatalog", true).findAll()) {
                final String titleMid = title.getMid();
                addSettingOption(title.getName(), "auto_download_title_" + titleMid, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        Map<String, Object> infos = new HashMap<>(1);
                        infos.put("titleMid", titleMid);
                        // After the per-title key is saved, the toggle is announced as an add or
                        // remove event carrying the mid.
                        mRootActivity.getKSEvents().onNext(new KSEvent(checked ? KSEvent.Event.SETTINGS_ADD_AUTODOWNLOAD_TITLE
                                : KSEvent.Event.SETTINGS_REMOVE_AUTODOWNLOAD_TITLE, infos));
                    }
                });
            }
        } else if (configuration.settingsShowAutoDownloadLastIssueSetting()) {
            // No follow-up here, so only the stored value changes.
            addSettingOption(getString(R.string.settings_auto_download_last_issue_title), "AUTO_DOWNLOAD_TITLE", null);
        }
        if (configuration.settingsShowAutoDownloadAddInsSetting()) {
            addSettingOption(getString(R.string.settings_auto_download_addins_title), "AUTO_DOWNLOAD_ADDINS_TITLE", null);
        }
        if (configuration.settingsStorageTypeSelectable()) {
            // The configured default applies only while the preference has never been written.
            addPreferenceOption(getString(R.string.settings_external_storage_title), "SP_USE_EXTERNAL_STORAGE",
                    configuration.settingsStorageTypeSelectableDefaultValue(), new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            kcContext.getSettings().setUseExternalStorage(checked);
                        }
                    });
        }
        if (configuration.settingsOfflineModeEnabled()) {
            // Offline mode starts off, and notifications below start on, until the user changes
            // them.
            addPreferenceOption(getString(R.string.settings_offline_mode_title), "SP_OFFLINE_MODE_ENABLED", false,
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean checked) {
                            kcContext.getSettings().setIsOfflineMode(checked);
                        }
                    });
        }
        if (configuration.pushEnableNotifications()) {
            // Notifications only store the preference; no follow-up runs.
            addPreferenceOption(getString(R.string.settings_notifications_title), "SP_NOTIFICATION_ENABLED", true, null);
        }

        ScrollView scrollView = new ScrollView(mRootActivity);
        scrollView.addView(optionsLayout);
        return scrollView;
    }

    /**
     * An option stored as a {@link KSSetting}.
     */
    public void addSettingOption(String name, final String key, @Nullable final CompoundButton.OnCheckedChangeListener then) {
        // The stored value is read once, when the row is built, and defaults to false.
        addOption(name, KSSetting.getBoolean(mRootActivity.getKCContext(), key, false), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The write uses the switch's own context, taken when the toggle happens.
                KSSetting.setBoolean(button.getContext(), key, checked);
                if (then != null) {
                    then.onCheckedChanged(button, checked);
                }
            }
        });
    }

    /**
     * An option stored in the default shared preferences.
     */
    public void addPreferenceOption(String name, final String key, boolean defaultValue, @Nullable final CompoundButton.OnCheckedChangeListener then) {
        addOption(name, PreferenceManager.getDefaultSharedPreferences(mRootActivity).getBoolean(key, defaultValue), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // apply() saves asynchronously; the follow-up runs right after with the same
                // checked value.
                PreferenceManager.getDefaultSharedPreferences(button.getContext()).edit().putBoolean(key, checked).apply();
                if (then != null) {
                    then.onCheckedChanged(button, checked);
                }
            }
        });
    }

    /**
     * The starting state is set before the listener is attached, so building a row is not handled
     * as a user toggle. Rows go into optionsLayout, which onCreateView must have created.
     */
    public void addOption(String name, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        KSSettingsOptionView optionView = new KSSettingsOptionView(mRootActivity);
        optionView.setName(name);
        optionView.setSwitchChecked(checked);
        optionView.setOnSwitchCheckedChangeListener(listener);
        optionsLayout.addView(optionView);
    }
}
