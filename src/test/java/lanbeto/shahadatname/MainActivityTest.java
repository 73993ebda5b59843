/*
 * Drives MainActivity under Robolectric and checks what the user would see. It covers the cover
 * image giving way to the flipper, settings read from shared preferences, the contents asset
 * copied to external storage, swipes, menu actions, back presses and the page navigator. Each test
 * gets a freshly set-up activity from the fields, because JUnit builds a new test object per
 * method. The helpers stand in for input: open clicks a menu item, pageStarted fires the WebView
 * client's start callback, and swipe feeds a down/up pair. Every expected URL comes from book, so
 * it matches the activity's storage layout.
 */
package lanbeto.shahadatname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ViewFlipper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final ViewFlipper flip = (ViewFlipper) activity.findViewById(R.id.flip);

	private static String book(String page) {
		// Builds the file URL under external storage; a page name may carry a query, as in
		// 28302-11.html?t=n, which is appended unchanged.
		return "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanbeto/moharam/" + page;
	}

	private WebView open(int menuItem) {
		shadowOf(activity).clickMenuItem(menuItem);
		// Menu pages are expected to show inside the flipper, so the displayed child is the
		// WebView that received the load.
		return (WebView) flip.getCurrentView();
	}

	private String loaded(WebView wv) {
		return shadowOf(wv).getLastLoadedUrl();
	}

	private void pageStarted(WebView wv, String page) {
		// Fires only the start notification, with a null favicon; it records no load of its own.
		shadowOf(wv).getWebViewClient().onPageStarted(wv, book(page), null);
	}

	private int swipe(Predicate<MotionEvent> target, float fromX, float toX, float toY) {
		// The down event is at y 0 and the up event at toY, so toY is the vertical travel and toX
		// minus fromX the horizontal one; 300 to 100 is 200 pixels leftward. The boolean from
		// onTouchEvent is ignored.
		target.test(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 0, 0));
		target.test(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
		return flip.getDisplayedChild();
	}

	@Test
	public void startShowsCoverReadsSettingsAndCopiesBook() throws Exception {
		// commit writes synchronously, so the activity built below reads 3 and 0 during setup
		// instead of defaults.
		RuntimeEnvironment.getApplication().getSharedPreferences("lanbeto_moharam", Context.MODE_PRIVATE)
				.edit().putInt("text_size", 3).putInt("show_foots", 0).commit();
		MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, started.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.GONE, started.findViewById(R.id.flip).getVisibility());
		assertEquals(3, started.size);
		assertEquals(0, started.showfoots);
		File copy = new File(Environment.getExternalStorageDirectory(), "lanbeto/moharam/contents.html");
		// Relative path, so this comparison needs the module root as working directory.
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/contents.html"))),
				new String(Files.readAllBytes(copy.toPath())));
	}

	@Test
	public void tapOnCoverShowsFlipper() {
		activity.findViewById(R.id.imageView1).performClick();
		assertEquals(View.VISIBLE, flip.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.imageView1).getVisibility());
	}

	@Test
	public void swipesMoveFlipperByItsRules() {
		// The flipper starts on child 1, and each line below expects the index after one gesture,
		// starting from the previous result.
		assertEquals(1, flip.getDisplayedChild());
		assertEquals(1, swipe(activity::onTouchEvent, 300, 100, 0));
		assertEquals(2, swipe(activity::onTouchEvent, 100, 300, 200));
		assertEquals(0, swipe(activity::onTouchEvent, 100, 300, 0));
		assertEquals(0, swipe(activity::onTouchEvent, 100, 300, 0));
		assertEquals(2, swipe(activity::onTouchEvent, 300, 100, 0));
		assertEquals(2, swipe(activity::onTouchEvent, 100, 200, 300));
		// After the contents page opens, a leftward swipe delivered to the WebView itself is
		// expected to leave child 1 showing.
		WebView page = open(R.id.action_contents);
		assertEquals(1, swipe(page::onTouchEvent, 300, 100, 0));
	}

	@Test
	public void menuPagesOpenInOneWebViewInsideFlipper() {
		WebView wv = open(R.id.action_contents);
		assertTrue(wv instanceof TouchyWebView);
		assertEquals(book("contents.html"), loaded(wv));
		// The same WebView instance is reused for every menu page; only its URL changes.
		assertEquals(wv, open(R.id.action_info));
		assertEquals(book("bookinfo.html"), loaded(wv));
		assertEquals(wv, open(R.id.action_lanbeto));
		assertEquals(book("lanbeto.html"), loaded(wv));
	}

	@Test
	public void menuLinksAskBrowserAndSettingsOpens() {
		// External links are expected as ACTION_VIEW intents carrying the URL, while settings
		// starts SettingsActivity explicitly.
		shadowOf(activity).clickMenuItem(R.id.action_hadithsoft);
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.software-vendor.example/", link.getDataString());
		shadowOf(activity).clickMenuItem(R.id.action_digital);
		assertEquals("http://www.publisher.example/n144.html?ref=android-moharam",
				shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOpensContentsThenEndsApp() {
		// On the cover, the first back press opens contents instead of leaving.
		activity.onBackPressed();
		WebView wv = (WebView) flip.getCurrentView();
		assertEquals(book("contents.html"), loaded(wv));
		pageStarted(wv, "28302-11.html?t=n");
		activity.onBackPressed();
		// With a book page marked as started, back must not finish the activity.
		assertFalse(activity.isFinishing());
		SecurityManager old = System.getSecurityManager();
		// The last back press is expected to exit the VM. Runtime.exit asks the security manager
		// for an exitVM permission, so throwing here turns the exit into a caught
		// SecurityException instead of killing the test JVM. The old manager is restored in
		// finally so later tests are unaffected.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
				if (perm.getName().startsWith("exitVM"))
					throw new SecurityException("exit trapped");
			}
		});
		try {
			activity.onBackPressed();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(old);
		}
		// finish must run before the exit attempt, since the exception cuts the back handler
		// short.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bookPageShowsNavigatorOtherPagesHideIt() {
		WebView wv = open(R.id.action_contents);
		View navigator = activity.findViewById(R.id.navigator);
		// A name of the form 28302-N.html shows the navigator and puts N, here 57, in the page
		// field.
		pageStarted(wv, "28302-57.html?t=n");
		assertEquals(View.VISIBLE, navigator.getVisibility());
		assertEquals("57", ((EditText) activity.findViewById(R.id.text_page_num)).getText().toString());
		pageStarted(wv, "contents.html");
		assertEquals(View.GONE, navigator.getVisibility());
		// Any other page hides the navigator and resets currentpage to -1.
		assertEquals(-1, activity.currentpage);
	}

	@Test
	public void navigatorMovesWithinBook() {
		WebView wv = open(R.id.action_contents);
		pageStarted(wv, "28302-11.html?t=n");
		// From page 11, previous is expected to load the contents page rather than page 10.
		activity.findViewById(R.id.button_prev_page).performClick();
		assertEquals(book("contents.html"), loaded(wv));
		activity.findViewById(R.id.button_next_page).performClick();
		assertEquals(book("28302-12.html?t=n"), loaded(wv));
		EditText pagenum = (EditText) activity.findViewById(R.id.text_page_num);
		pagenum.setText("1046");
		activity.findViewById(R.id.button_go).performClick();
		assertEquals(book("28302-1046.html?t=n"), loaded(wv));
		// An empty page field is ignored: the last loaded URL stays at page 1046.
		pagenum.setText("");
		activity.findViewById(R.id.button_go).performClick();
		assertEquals(book("28302-1046.html?t=n"), loaded(wv));
	}
}
