/*
 * A debug screen that lists a fixed set of Realm model classes in a navigation drawer and shows
 * every stored record of the chosen class as an HTML table in a WebView. Columns come from
 * reflection over the class's instance getters. The objectId column is forced first, and a "raw"
 * getter is swapped for a matching static getter when one exists. Tapping a header calls back into
 * Java through a JavaScript bridge. The bridge updates the shared sortColumn and sortDescending
 * fields on the UI thread and rebuilds the whole page, while picking a new class resets sorting.
 */
package com.evdarix.lib.mlkc.utilities.debug.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.evdarix.lib.mlkc.R;
import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueArticle;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCProduct;
import com.evdarix.lib.mlkc.model.KCRight;
import com.evdarix.lib.mlkc.model.KCSale;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.model.KCTicket;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.model.Tag;
import com.evdarix.lib.mlkc.model.carousel.KCCarousel;
import com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide;
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle;
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewSection;
import com.evdarix.lib.mlkc.utilities.Utils;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KCDebugActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * List order sets the drawer order. Titles come from getDisplayName, and findRealmClass maps a
	 * title back by scanning this list, so if two classes shared a display name the first one
	 * would win.
	 */
	@NonNull
	public static final List<Class <? extends RealmObject>> realmClasses =
			new ArrayList<Class<? extends RealmObject>>() {{
				add(KCCategory.class);
				add(KCTitle.class);
				add(KCVersion.class);
				add(KCIssue.class);
				add(KCIssueRelease.class);
				add(KCIssueArticle.class);
				add(KCMember.class);
				add(KCProduct.class);
				add(KCSale.class);
				add(KCTerm.class);
				add(KCTicket.class);
				add(KCRight.class);
				add(KCConsumable.class);
				add(KCCarousel.class);
				add(KCCarouselSlide.class);
				add(Tag.class);
				add(RealmPressReviewSection.class);
				add(RealmPressReviewArticle.class);
			}};

	/**
	 * Stays null until a drawer item resolves to a class; renderTable does nothing while it is
	 * null.
	 */
	@Nullable
	public Class<? extends RealmObject> selectedClass = null;

	/**
	 * Holds a column label that serves both as the highlighted header and as the Realm field name
	 * passed to sort; null keeps the query's natural order.
	 */
	@Nullable
	public String sortColumn = null;

	public boolean sortDescending = false;

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer and only leaves the screen when the drawer is already
		// closed.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kcdebug);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Colours are ARGB ints, so the leading ff makes them fully opaque.
		toolbar.setBackgroundColor(0xffcccccc);
		toolbar.setTitleTextColor(0xff000000);

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open_kcdebug, R.string.navigation_drawer_close_kcdebug);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		// Menu items carry only their title, so onNavigationItemSelected has to recover the class
		// from that title text.
		for (Class<? extends RealmObject> realmClass : realmClasses) {
			navigationView.getMenu().add(getDisplayName(realmClass));
		}

		WebView webView = (WebView) findViewById(R.id.webview_kcdebug);
		// JavaScript must stay enabled for the inline ml.trigger script and header onclick
		// handlers. The bridge name must match the ml_web_bridge the script looks for.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new WebBridge(), "ml_web_bridge");

		// Opened on start because the WebView stays empty until a class is picked.
		drawer.openDrawer(GravityCompat.START);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kcdebug, menu);
		return true;
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		// If the title matches no class, selectedClass becomes null and renderTable returns
		// without touching the page.
		selectedClass = findRealmClass("" + item.getTitle());
		sortColumn = null;
		sortDescending = false;
		renderTable();
		((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Strips the prefix before the suffix, e.g. "KCIssueRealmProxy" becomes "IssueRealmProxy" and
	 * then "Issue". It is also used for linked objects in cells, whose runtime class may carry the
	 * suffix.
	 */
	public final String getDisplayName(@NonNull Class<? extends RealmObject> realmClass) {
		String displayName = realmClass.getSimpleName();
		if (displayName.startsWith("KC")) {
			displayName = displayName.substring(2);
		}
		if (displayName.endsWith("RealmProxy")) {
			displayName = displayName.substring(0, displayName.length() - 10);
		}
		return displayName;
	}

	public final Class<? extends RealmObject> findRealmClass(String displayName) {
		for (Class<? extends RealmObject> realmClass : realmClasses) {
			if (getDisplayName(realmClass).equals(displayName)) {
				return realmClass;
			}
		}
		// Returned when no listed class has this display name.
		return null;
	}

	public final void renderTable() {
		if (selectedClass == null) {
			return;
		}

		List<String> labels = new ArrayList<>();
		List<Method> getters = new ArrayList<>();
		Map<Class, Method> getObjectIdMethods = new HashMap<>();

		// getDeclaredMethods lists only methods declared on this class, in no guaranteed order, so
		// column order apart from objectId is not fixed.
		Method[] methods = selectedClass.getDeclaredMethods();
		for (Method method : methods) {
			// Static getters are skipped here; they are picked up only through the raw branch
			// below.
			if (!method.getName().startsWith("get") || Modifier.isStatic(method.getModifiers())) {
				continue;
			}
			String label = method.getName().substring(3);
			// Drops "get" and lowercases the first letter, e.g. getTitleName gives "titleName".
			label = label.substring(0, 1).toLowerCase() + label.substring(1);
			// Inserting at index 0 of both lists keeps labels and getters parallel and puts
			// objectId under the hard-coded "id" header.
			if ("objectId".equals(label)) {
				getters.add(0, method);
				labels.add(0, label);
				continue;
			} else if (label.startsWith("raw")) {
				/*
				 Looking for a static getter with the same name as the getter without "raw" (e.g. getRawTags -> getTags).
				 */
				boolean foundStatic = false;
				for (Method otherMethod : methods) {
					// Worked example: for getRawTags, substring(6) is "Tags", so this looks for a
					// static getTags.
					if (!otherMethod.getName().equals("get" + method.getName().substring(6)) || !Modifier.isStatic(otherMethod.getModifiers())) {
						continue;
					}
					// Found a static getter, like "getTags" for "getRawTags"
					foundStatic = true;
					getters.add(otherMethod);
					// Turns label "rawTags" into "tags" by dropping "raw" and lowercasing the next
					// letter.
					labels.add(label.substring(3, 4).toLowerCase() + label.substring(4));
					break;
				}
				// Without a static counterpart, the raw getter itself becomes a column named like
				// "rawTags".
				if (foundStatic) {
					continue;
				}
			}
			getters.add(method);
			labels.add(label);
		}

		// The query is rebuilt on every render. Sorting uses the column label as a field name, and
		// a failure here reaches the bridge's catch, which clears the sort.
		RealmResults<? extends RealmObject> results = Utils.getRealmInstance().where(selectedClass).findAll();
		if (sortColumn != null) {
			results = results.sort(sortColumn, sortDescending ? Sort.DESCENDING : Sort.ASCENDING);
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<!DOCTYPE html>\n");
		sb.append("<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\"><title>Debug</title>\n");
		sb.append("<style type=\"text/css\">\n");
		sb.append("html, body { margin: 0; padding: 0 }\n");
		sb.append("table { border: 1px solid #ccc; border-collapse: collapse }\n");
		sb.append("table tr.selected { background-color: #ccc }\n");
		sb.append("table tr th.selected { background-color: #aaa }\n");
		sb.append("table tr { -webkit-tap-highlight-color: rgba(0, 0, 0, 0) }\n");
		sb.append("table th { border: 1px solid #aaa; padding: 10px; white-space: nowrap; font-family: 'Helvetica'; background-color: #ddd }\n");
		sb.append("table td { border: 1px solid #aaa; padding: 10px; font-family: 'Helvetica'; font-size: 14px }\n");
		sb.append("table td:not(.large) { white-space: nowrap }\n");
		sb.append("\n</style>\n");

		sb.append("<script>\n");
		// Defines ml.trigger; on Android it forwards the event name and JSON-stringified params to
		// ml_web_bridge.trigger.
		sb.append("(function(){var isAndroid,isIOS,ml;ml={},isIOS=navigator.userAgent.match(/(iPad|iPhone|iPod)/i)?!0:!1,isAndroid=-1!==navigator.userAgent.toLowerCase().indexOf(\"android\"),ml.trigger=isIOS?function(event,params){var iframe;return null==params&&(params={}),iframe=document.createElement(\"IFRAME\"),iframe.setAttribute(\"src\",\"js-frame:\"+event+\":\"+encodeURIComponent(JSON.stringify(params))),document.documentElement.appendChild(iframe),iframe.parentNode.removeChild(iframe),iframe=null}:isAndroid?function(event,params){return null==params&&(params={}),\"undefined\"!=typeof ml_web_bridge&&null!==ml_web_bridge?\"function\"==typeof ml_web_bridge.trigger?ml_web_bridge.trigger(event,JSON.stringify(params)):void 0:void 0}:function(event,params){null==params&&(params={})},this.ml=ml}).call(this);");
		sb.append("\n</script>");

		sb.append("</head><body>");
		sb.append("<table>");
		sb.append("<thead><tr>");
		sb.append("<th>id</th>");
		for (String label : labels) {
			// objectId already has the "id" header emitted above, so it is not repeated.
			if (label.equals("objectId")) {
				continue;
			}
			// The active sort column shows an arrow. Other headers mark themselves selected on tap
			// as feedback before the page reloads.
			if (TextUtils.equals(sortColumn, label)) {
				String sortIcon = sortDescending ? "↓" : "↑";
				sb.append("<th class=\"selected\" onclick=\"ml.trigger('sort',{name:'").append(label).append("'});return false;\">").append(sortIcon).append(" ").append(label).append("</th>");
			} else {
				sb.append("<th onclick=\"ml.trigger('sort',{name:'").append(label).append("'});this.className='selected';return false;\">").append(label).append("</th>");
			}
		}
		sb.append("</tr></thead>");

		try {
			for (RealmObject object : results) {
				Object value;
				Method valueGetter = getters.get(0); // objectId
				sb.append("<tr>");

				// Getters are visited in label order, so each cell lines up with its header.
				for (Method getter : getters) {
					boolean isStaticGetter = Modifier.isStatic(getter.getModifiers());
					// Static getters from the raw branch take the record as their single argument.
					value = isStaticGetter ? getter.invoke(null, object) : getter.invoke(object);
					// Linked records are shown as "DisplayName@objectId" rather than their
					// toString.
					if (value instanceof RealmObject) {
						// Value is another Realm object, show its class and objectId
						Class clazz = value.getClass();
						Method getObjectIdMethod = getObjectIdMethods.get(clazz);
						// A null is cached for classes without getObjectId, so containsKey
						// separates "looked up, none found" from "not yet looked up" and each
						// class is reflected once per render.
						if (getObjectIdMethod == null && !getObjectIdMethods.containsKey(clazz)) {
							try {
								getObjectIdMethod = value.getClass().getMethod("getObjectId");
							} catch (NoSuchMethodException e) {
								e.printStackTrace();
							}
							getObjectIdMethods.put(clazz, getObjectIdMethod);
						}
						if (getObjectIdMethod != null) {
							sb.append("<td>").append(getDisplayName(clazz)).append("@").append(getObjectIdMethod.invoke(value)).append("</td>");
						} else {
							sb.append("<td>null</td>");
						}
					} else {
						// String concatenation turns a null value into the text "null".
						String valueStr = "" + value;
						// If value appears to be JSON, make that a large text cell
						if (valueStr.startsWith("{")) {
							sb.append("<td class=\"large\"><pre><code>").append(Html.escapeHtml(valueStr)).append("</code></pre></td>");
						} else {
							sb.append("<td>").append(Html.escapeHtml(valueStr)).append("</td>");
						}
					}
				}

				sb.append("</tr>");
			}

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		sb.append("</table>")
				.append("</body></html>");

		WebView webView = (WebView) findViewById(R.id.webview_kcdebug);
		webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
	}

	public class WebBridge {
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void trigger(final String event, final String json) {
			// Called on the bridge's own thread: the table's Realm and WebView belong to the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (TextUtils.equals(event, "sort")) {
						try {
							JSONObject data = new JSONObject(json);
							String columnName = data.getString("name");
							// A new column starts descending and the same column toggles
							// direction. Example: tap "title" to get descending, tap it again to
							// get ascending, then tap "date" to get date descending.
							if (sortColumn == null || !TextUtils.equals(columnName, sortColumn)) {
								sortColumn = columnName;
								sortDescending = true;
							} else {
								sortDescending = !sortDescending;
							}
							renderTable();
						} catch (Throwable t) {
							t.printStackTrace();
							sortDescending = false;
							sortColumn = null;
							renderTable();
						}
					}
				}
			});
		}
	}

}
