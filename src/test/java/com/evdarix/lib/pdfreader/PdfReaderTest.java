/*
 * Robolectric tests that build a PdfReader over a release unpacked by TestRelease into a temporary
 * folder and wait until it is ready. Each test then starts the reader's activity from a bare host
 * activity and drives the resulting PdfReaderView with synthetic taps, clicks and pager moves. The
 * helpers share one pattern: they poll a condition while idling the main looper, so that
 * background loading and rendering can post their results before the assertions run. Page, stats
 * and reader listener callbacks all go into one list, which each test compares in order with the
 * expected sequence.
 */
package com.evdarix.lib.pdfreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdarix.lib.pdfreader.stats.StatsListener;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.lib.pdfreader.ui.PdfReaderView;
import com.evdarix.lib.pdfreader.ui.arrow.ArrowDownButton;
import com.evdarix.lib.pdfreader.ui.pdf.PdfZoomView;
import com.evdarix.lib.pdfreader.ui.railway.RailwayThumbnailListView;
import com.evdarix.lib.pdfreader.ui.slideshow.SlideshowPageView;
import com.evdarix.lib.pdfreader.ui.zoom.renderer.tiled.TiledZoomRenderer;
import com.evdarix.lib.pdfreader.ui.zoom.view.ZoomView;
import com.evdarix.lib.pdfreader.utils.general.Worker;
import com.evdarix.lib.pdfreader.utils.io.FileCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Opens {@link TestRelease} the way the app does (new PdfReader, then startReaderActivity) and uses the reader. This
 * app has no licence for the reader: its dialog shows over the reader each time it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfReaderTest {

  /**
   * Each test gets a new folder and unpacks its own release under it, so tests share no release
   * files.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Records listener callbacks in arrival order: page indexes, tagged stats strings or exception
   * classes, depending on the test.
   */
  final List<Object> events = new ArrayList<>();

  @After
  public void forgetReader() {
    // PdfReader keeps the open reader in a static field, and Glide keeps a singleton; resetting
    // both stops one test's state from reaching the next.
    PdfReader.currentReader = null;
    Glide.tearDown();
  }

  /**
   * Polls until the condition returns true, running the queued main-looper tasks between checks,
   * and fails with "timed out" after about ten seconds of wall-clock time; the short sleep gives
   * background threads time to post results, since idling only runs main-thread work.
   */
  static void waitFor(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.call()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
  }

  /**
   * Moves the main looper's clock forward by the given time and runs every task that falls due,
   * for delays such as animations or the gap between two taps.
   */
  static void idleFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /**
   * The encrypted flag picks which release TestRelease unpacks, and targetPageIndex is the page to
   * open at; with -1 the tests expect index 0.
   */
  PdfReader reader(boolean encrypted, int targetPageIndex) throws Exception {
    return new PdfReader(RuntimeEnvironment.getApplication(), TestRelease.unpack(tmp.getRoot(), encrypted), null,
        targetPageIndex, null);
  }

  /** Starts the reader's activity from a host activity, as the app does, and returns its view once it shows a page. */
  static PdfReaderView open(PdfReader reader) throws Exception {
    // Loading runs in the background, so the activity is started only once the reader reports
    // ready.
    waitFor(reader::isReady);
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    reader.startReaderActivity(host);
    // Robolectric records the started intent instead of launching it; the test checks the request
    // code, then builds PdfReaderActivity from that intent by hand.
    ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
    assertEquals(Constants.READER_ACTIVITY_REQUEST_CODE, started.requestCode);
    PdfReaderView view = Robolectric.buildActivity(PdfReaderActivity.class, started.intent).setup().get().getReaderView();
    // Returns only after the first item has its renderers, so callers get a view that already
    // shows a page.
    currentZoomView(view);
    return view;
  }

  /** The zoom view of the current item, once its page images are loaded (it then draws over them). */
  static PdfZoomView currentZoomView(PdfReaderView view) throws Exception {
    // pdfPager stays null until the reader view creates it, and the zoom view has no renderers
    // until its page images are loaded; all three conditions must hold together.
    waitFor(() -> view.pdfPager != null && view.pdfPager.getCurrentZoomView() != null
        && !view.pdfPager.getCurrentZoomView().getRenderers().isEmpty());
    return view.pdfPager.getCurrentZoomView();
  }

  /** Taps the current page at (x, y), fractions of its width and height. */
  static void tap(PdfReaderView view, float x, float y) throws Exception {
    // Maps the fractions through the page's displayed rectangle; for example, a page at left 0,
    // top 100, 800 wide and 1200 tall maps (0.25, 0.25) to (200, 400).
    RectF page = currentZoomView(view).getDisplayRect();
    float viewX = page.left + page.width() * x;
    float viewY = page.top + page.height() * y;
    long time = SystemClock.uptimeMillis();
    // Down and up at one point, 50 ms apart, form a tap rather than a drag; the idle afterwards
    // runs whatever the touch handling posted to the main looper.
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, viewX, viewY, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Depth-first walk that adds root and each matching descendant to found, parents before
   * children, and returns that same list so a call can be used inline.
   */
  static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
    if (type.isInstance(root)) {
      found.add(type.cast(root));
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        find(((ViewGroup) root).getChildAt(i), type, found);
      }
    }
    return found;
  }

  /**
   * Collects the text of each TextView under root, in tree order, to check the labels on screen.
   */
  static List<String> texts(View root) {
    List<String> texts = new ArrayList<>();
    for (TextView text : find(root, TextView.class, new ArrayList<>())) {
      texts.add(text.getText().toString());
    }
    return texts;
  }

  /** Draws the current page, then waits for its PDF tile. */
  static void renderTile(PdfZoomView zoomView) throws Exception {
    // Draws into an offscreen bitmap of the view's own size, which plays the part of a frame on
    // screen.
    zoomView.draw(new Canvas(Bitmap.createBitmap(zoomView.getWidth(), zoomView.getHeight(), Bitmap.Config.ARGB_8888)));
    // Keeps the last TiledZoomRenderer in the list; if there is none, tiles stays null and the
    // lookup below fails with a NullPointerException.
    TiledZoomRenderer tiles = null;
    for (ZoomView.ZoomRenderer renderer : zoomView.getRenderers()) {
      if (renderer instanceof TiledZoomRenderer) {
        tiles = (TiledZoomRenderer) renderer;
      }
    }
    // Takes the first tile of zoom level 1 and waits until its drawable has been set.
    TiledZoomRenderer.Tile tile = tiles.mTilesByZoomLevel.get(1)[0];
    waitFor(() -> tile.drawable != null);
  }

  @Test
  public void showsTheReleasesPagesBehindTheLicenceDialog() throws Exception {
    // With -1 the reader opens at index 0, shown as a bitmap drawable, and the licence dialog
    // still sits over the page.
    PdfReader reader = reader(false, -1);
    PdfReaderView view = open(reader);

    PdfZoomView zoomView = currentZoomView(view);
    assertEquals(0, zoomView.getFirstPage().getIndex());
    assertTrue(zoomView.getDrawable() instanceof BitmapDrawable);
    renderTile(zoomView);

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("This application (com.evdarix.mlks) is not licensed to use the evdaRix PDF reader.",
        shadowOf(dialog).getMessage().toString());
    // The positive button closes the reader, and the reader activity is finishing once the looper
    // has run.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(reader.isClosed());
    assertTrue(view.getContext() instanceof Activity && ((Activity) view.getContext()).isFinishing());
  }

  @Test
  public void pageChangesAndInternalLinksReachThePageListener() throws Exception {
    // Opening at index 1 reports nothing to the listener; only later moves are recorded.
    PdfReader reader = reader(false, 1);
    reader.setPageListener(events::add);
    PdfReaderView view = open(reader);
    assertEquals(1, currentZoomView(view).getFirstPage().getIndex());

    // Moving to item 0 reports 0, and the tap at the upper-left quarter hits a link in the release
    // that leads to index 2, so the list ends with 2 and the pager shows that page.
    view.pdfPager.setCurrentItem(0, false);
    tap(view, 0.25f, 0.25f);

    assertEquals(List.of(0, 2), events);
    assertEquals(2, currentZoomView(view).getFirstPage().getIndex());
  }

  @Test
  @Config(qualifiers = "land")
  public void landscapeShowsTheCoverAloneThenSpreads() throws Exception {
    PdfReader reader = reader(false, -1);
    reader.setPageListener(events::add);
    PdfReaderView view = open(reader);
    assertFalse(currentZoomView(view).isDoublePage());

    view.pdfPager.setCurrentItem(1, false);

    PdfZoomView spread = currentZoomView(view);
    assertEquals(1, spread.getFirstPage().getIndex());
    assertEquals(2, spread.getSecondPage().getIndex());
    assertEquals(List.of(1), events);
  }

  @Test
  public void aDoubleTapZoomsThePageWhichThenPansBeforeThePagerPages() throws Exception {
    PdfReaderView view = open(reader(false, -1));
    PdfZoomView zoomView = currentZoomView(view);
    // At its starting scale the page cannot scroll horizontally, so a swipe would go to the pager.
    assertFalse(zoomView.canScrollHorizontally(1));

    // The point is in the lower-left quarter, away from the link at (0.25, 0.25) and the slideshow
    // box at (0.75, 0.75); two taps 100 ms apart zoom the page to mediumScale, after which it can
    // pan both ways.
    tap(view, 0.25f, 0.75f);
    idleFor(100);
    tap(view, 0.25f, 0.75f);

    assertEquals(zoomView.mediumScale, zoomView.getScale(), 0.01f);
    assertTrue(zoomView.canScrollHorizontally(1) && zoomView.canScrollHorizontally(-1));
  }

  @Test
  public void articleModeShowsTheSummarysArticles() throws Exception {
    PdfReaderView view = open(reader(false, -1));

    // After the switch animation the summary's two articles are paged, the first loaded from
    // a1.html, and the list shows page headings next to article titles.
    view.drawerView.toolbar.articlesButton.performClick();
    idleFor(500);

    assertTrue(view.isInArticlesMode());
    assertEquals(2, view.articlesViewPager.getAdapter().getCount());
    assertTrue(shadowOf(view.articlesViewPager.getCurrentArticleWebView()).getLastLoadedUrl().endsWith("/p/summary/a1.html"));
    assertTrue(texts(view.articlesList).containsAll(List.of("Page 1", "Editorial", "Page 2", "City news")));
  }

  @Test
  public void aSummaryWhoseFirstArticleHasNoPageLetsTheReaderOpen() throws Exception {
    String content = TestRelease.unpack(tmp.getRoot(), false);
    // Rewrites the summary so that a0 is built without the trailing page argument that a1 gets,
    // leaving the first article with no page.
    Files.write(new File(content, "p/summary/summary.plist").toPath(), TestRelease.plist("<dict><key>sections</key><dict>"
        + "<key>toc</key><dict><key>items</key><array>"
        + "<dict><key>collection</key><string>articles</string><key>name</key><string>a0</string></dict>"
        + "<dict><key>collection</key><string>articles</string><key>name</key><string>a1</string></dict>"
        + "</array></dict></dict><key>articles</key><dict>"
        + TestRelease.article("a0", "Cover", "Opinion") + TestRelease.article("a1", "Editorial", "Opinion", 1) + "</dict></dict>")
        .getBytes(StandardCharsets.UTF_8));

    PdfReader reader = new PdfReader(RuntimeEnvironment.getApplication(), content, null, -1, null);

    // Waiting for either outcome ends the wait as soon as a failed load closes the reader; the
    // assertion then requires that the load succeeded.
    waitFor(() -> reader.isReady() || reader.isClosed());
    assertTrue(reader.isReady());
  }

  @Test
  public void railwayShowsThePageThumbnails() throws Exception {
    PdfReader reader = reader(false, -1);
    reader.setPageListener(events::add);
    PdfReaderView view = open(reader);

    // The arrow button opens the drawer, and each round of the wait finds the thumbnails again
    // until three exist and each holds a bitmap.
    view.arrowButton.performClick();
    idleFor(500);
    assertTrue(view.isDrawerVisible());
    List<RailwayThumbnailListView.ThumbnailItemView> thumbnails = new ArrayList<>();
    waitFor(() -> {
      thumbnails.clear();
      find(view.drawerView, RailwayThumbnailListView.ThumbnailItemView.class, thumbnails);
      return thumbnails.size() == 3 && thumbnails.stream().allMatch(t -> t.thumbnailImage.getDrawable() instanceof BitmapDrawable);
    });
    List<Integer> pages = new ArrayList<>();
    for (RailwayThumbnailListView.ThumbnailItemView thumbnail : thumbnails) {
      pages.add(thumbnail.page.getIndex());
    }
    // containsAll is used because the order of the items is not checked.
    assertTrue(pages.containsAll(List.of(0, 1, 2)));

    // Clicking the thumbnail for index 2 moves the reader there, which is reported once to the
    // page listener.
    thumbnails.get(pages.indexOf(2)).performClick();
    assertEquals(List.of(2), events);
  }

  @Test
  public void aRotatedReaderKeepsOneArrowButton() throws Exception {
    PdfReaderView view = open(reader(false, -1));
    // Measuring again with width and height swapped acts as a rotation; the pager container must
    // still hold a single ArrowDownButton.
    view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY));

    assertEquals(1, find(view.pagerContainer, ArrowDownButton.class, new ArrayList<>()).size());
  }

  @Test
  public void aSlideshowBoxOpensItsSlideshow() throws Exception {
    PdfReaderView view = open(reader(false, -1));

    // The box at the lower-right quarter opens a slideshow with one photo that has a title, a
    // caption and a loaded bitmap; the back press closes it and detaches the view.
    tap(view, 0.75f, 0.75f);
    idleFor(100);

    assertTrue(view.slideshowView.isAttachedToWindow());
    assertEquals(1, view.slideshowView.getAdapter().getCount());
    SlideshowPageView photo = find(view.slideshowView, SlideshowPageView.class, new ArrayList<>()).get(0);
    assertEquals(List.of("Gallery", "The harbour"), List.of(photo.titleView.getText().toString(), photo.captionView.getText().toString()));
    assertTrue(photo.currentBitmap != null);

    ((Activity) view.getContext()).onBackPressed();
    assertFalse(view.slideshowView.isAttachedToWindow());
  }

  @Test
  public void theReadersStatsReachItsListener() throws Exception {
    PdfReader reader = reader(false, -1);
    // Each callback adds a string tagged with its kind, so one list shows the order of events
    // across all kinds.
    reader.setStatsListener(new StatsListener() {
      public void onMoveToPageNumber(PdfReader r, int pageNumber) { events.add("page " + pageNumber); }
      public void onOpenArticle(PdfReader r, Map<String, Object> article) { events.add("article " + article.get("mid")); }
      public void onSwipeArticle(PdfReader r, Map<String, Object> article) { events.add("swipe " + article.get("mid")); }
      public void onOpenVideoBoxWithContentUrl(PdfReader r, String url) { events.add("video " + url); }
      public void onOpenLinkBoxWithContentUrl(PdfReader r, String link) { events.add("link " + link); }
      public void onOpenHtml5BoxWithResourceName(PdfReader r, String name) { events.add("html5 " + name); }
      public void onOpenSlideshowBoxWithResourceName(PdfReader r, String name) { events.add("slideshow " + name); }
    });
    PdfReaderView view = open(reader);

    // Page numbers here count from one: the link that leads to index 2 in the page-listener test
    // reports "page 3" before the link event itself, and moving the articles pager back to item 0
    // is reported as a swipe.
    tap(view, 0.75f, 0.75f);
    ((Activity) view.getContext()).onBackPressed();
    tap(view, 0.25f, 0.25f);
    view.drawerView.toolbar.articlesButton.performClick();
    idleFor(500);
    view.articlesViewPager.setCurrentItem(0, false);

    assertEquals(List.of("slideshow ../../resources/gallery.plist", "page 3", "link evdarix://reader/leafmode/3",
        "article a2", "page 1", "swipe a1"), events);
  }

  @Test
  public void anEncryptedReleasesPdfIsReadThroughTheDriverForTheTimeOfTheReading() throws Exception {
    PdfReader reader = reader(true, -1);
    PdfReaderView view = open(reader);

    // Rendering a tile leaves exactly one file in the FileCache directory, byte-for-byte equal to
    // the product's content/document.pdf, and closing the reader deletes that file.
    renderTile(currentZoomView(view));

    File pdf = new File(reader.getMaterial().getProduct().getPath("content/document.pdf"));
    File[] copies = FileCache.getInstance(view.getContext()).directory.listFiles();
    assertEquals(1, copies.length);
    assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(copies[0].toPath()));
    reader.close();
    assertFalse(copies[0].exists());
  }

  @Test
  public void aReleaseWithoutItsMaterialEndsInALoadingError() throws Exception {
    String contentPath = TestRelease.unpack(tmp.getRoot(), false);
    // Without material.plist, loading fails with FileNotFoundException.
    assertTrue(new File(contentPath, "p/content/material.plist").delete());
    // The worker named pdf_reader_background runs the loading, so its looper is the one that is
    // paused.
    Looper worker = Worker.get("pdf_reader_background", false).getHandler().getLooper();
    shadowOf(worker).pause(); // the listener is set before the loading runs
    PdfReader reader = new PdfReader(RuntimeEnvironment.getApplication(), contentPath);
    reader.setReaderListener(new PdfReader.Listener() {
      public void onFinishReading(PdfReader r) { events.add("finished"); }
      public void onPdfLoadingError(Exception e) { events.add(e.getClass()); }
    });
    shadowOf(worker).unPause();

    // The listener receives the error first and then onFinishReading; the reader never becomes
    // ready, and the static current reader is cleared.
    waitFor(reader::isClosed);

    assertEquals(List.of(FileNotFoundException.class, "finished"), events);
    assertFalse(reader.isReady());
    assertNull(PdfReader.getCurrentReader());
  }
}
