/*
 * Starts the KC debug activity from the KioskApp rule's activity. It picks the second drawer item,
 * "Title", and checks that the web view receives an HTML table with a sortable name column and
 * rows for both title names.
 */
package com.evdarix.mlks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.evdarix.lib.mlkc.utilities.debug.ui.KCDebugActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The KC's debug screen, started over the running app: its Realm tables, one at a time. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {
    /**
     * The rule starts the app, whose activity is the origin of the debug screen's intent.
     */
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void showsTheTableChosenInItsDrawer() {
        KCDebugActivity debug = Robolectric.buildActivity(KCDebugActivity.class, new Intent(app.activity, KCDebugActivity.class)).setup().get();
        Menu tables = ((NavigationView) debug.findViewById(R.id.nav_view)).getMenu();
        // Index 1 is both checked and picked, so both assertions concern the same table.
        assertEquals("Title", tables.getItem(1).getTitle().toString());

        ((MenuBuilder) tables).performItemAction(tables.getItem(1), 0);

        // The table is loaded as data, so it is read from Robolectric's record of that call; each
        // assertion's message is the whole HTML, shown on failure.
        String table = shadowOf((WebView) debug.findViewById(R.id.webview_kcdebug)).getLastLoadDataWithBaseURL().data;
        assertTrue(table, table.contains("<th onclick=\"ml.trigger('sort',{name:'name'});this.className='selected';return false;\">name</th>"));
        assertTrue(table, table.contains("<td>La Gazette du Matin</td>") && table.contains("<td>Le Mensuel Auto</td>"));
    }
}
