/*
 * Drives the app's menu and category screens under Robolectric and checks what they show, play and
 * store. Each test builds its activities fresh. The helpers tapMenu and open chain them the way a
 * device would: the intent the menu starts becomes the launch intent of the category screen. State
 * shared across screens lives in Content's static width fields, the MediaPlayer shadow hooks and
 * the shared preferences, and freshStart resets the first two before every test. Pages are looked
 * up by fragment tag, which works only for pages the pager has already created.
 */
package jalvivan.kids.sound.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Holds the shadow of every MediaPlayer the app creates, in creation order. JUnit makes a new
	 * test instance per test, so the list starts empty each time.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void freshStart() {
		// These Content fields are static, so without this reset they would keep widths measured
		// by an earlier test and change the margins titleIsSpelledInTheMiddleSlots expects.
		Content.rootViewTmp = null;
		Content.charViewTmp = null;
		Content.rootViewWidth = Content.charViewWidth = Content.charBtnWidth = 0;
		// Every sound source reports a length of 1000 ms with no preparation delay, which is why
		// one second of idling plays a sound to its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * Pager fragments are tagged "android:switcher:<pagerId>:<position>". Only the current page
	 * and its neighbours exist, so a farther page gives a null fragment and a NullPointerException
	 * until setCurrentItem brings the pager near it.
	 */
	private static View page(FragmentActivity activity, int pagerId, int position) {
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pagerId + ":" + position).getView();
	}

	/**
	 * Returns the drawable resource the background was inflated from, or 0 if it did not come from
	 * a resource.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Swipes the launcher to menu page {@code number}, taps it and returns the intent it sends. */
	private static Intent tapMenu(int number) {
		// Page numbers start at 1 and pager positions at 0, so menu page 4 is position 3. The
		// pager is moved first so that the page's fragment exists.
		Menu2 menu = Robolectric.buildActivity(Menu2.class).setup().get();
		((ViewPager) menu.findViewById(R.id.menuPager)).setCurrentItem(number - 1);
		page(menu, R.id.menuPager, number - 1).findViewById(R.id.menuBtn).performClick();
		// Robolectric records the started intent instead of launching it, so it can be handed to
		// open unchanged, sub_id extra included.
		return shadowOf(menu).getNextStartedActivity();
	}

	private static ActivityController<Content> open(int number) {
		return Robolectric.buildActivity(Content.class, tapMenu(number)).setup();
	}

	/**
	 * The cast holds only while charView sits inside a RelativeLayout.
	 */
	private static int leftMargin(View page) {
		return ((RelativeLayout.LayoutParams) page.findViewById(R.id.charView).getLayoutParams()).leftMargin;
	}

	@Test
	public void menuHasOnePagePerCategory() {
		Menu2 menu = Robolectric.buildActivity(Menu2.class).setup().get();
		ViewPager pager = (ViewPager) menu.findViewById(R.id.menuPager);
		assertEquals(8, pager.getAdapter().getCount());
		assertEquals(R.drawable.menu_01, background(page(menu, R.id.menuPager, 0).findViewById(R.id.menuBtn)));
		// Page 7 is created only once the pager is moved next to it.
		pager.setCurrentItem(7);
		assertEquals(R.drawable.menu_08, background(page(menu, R.id.menuPager, 7).findViewById(R.id.menuBtn)));
	}

	@Test
	public void menuButtonOpensItsCategory() {
		Intent intent = tapMenu(4);
		assertEquals(Content.class.getName(), intent.getComponent().getClassName());
		assertEquals(4, intent.getIntExtra("sub_id", 0));
	}

	@Test
	public void interstitialIsRequestedAtMostOnceAMinuteAndShownWhenLoaded() {
		ActivityController<Menu2> controller = Robolectric.buildActivity(Menu2.class).setup();
		// The key "timeDelayToShowAds" stores when the last ad request was made. A positive value
		// right after setup shows that the menu requested an ad on start.
		SharedPreferences prefs = controller.get().getSharedPreferences("showAds", 0);
		InterstitialAd ad = ReflectionHelpers.getField(controller.get(), "interstitial");
		long requested = prefs.getLong("timeDelayToShowAds", 0);
		assertTrue(requested > 0);
		// The stub reports loaded the moment it is asked to load, so a false here means the app's
		// onAdLoaded handler already called show().
		assertFalse("a loaded ad is shown", ad.isLoaded());

		controller.pause().resume();
		assertEquals("no second request within the minute", requested, prefs.getLong("timeDelayToShowAds", 0));

		// Sets the stored request time back 61 seconds, just past the one-minute gap. The next
		// resume then requests again and stores the current time, which is at least the old value.
		prefs.edit().putLong("timeDelayToShowAds", requested - 61 * 1000).commit();
		controller.pause().resume();
		assertTrue(prefs.getLong("timeDelayToShowAds", 0) >= requested);
	}

	@Test
	public void adTapSkipsRequestsUntilRearmedAndAdsInTheSameHour() {
		ActivityController<Menu2> controller = Robolectric.buildActivity(Menu2.class).setup();
		Menu2 menu = controller.get();
		SharedPreferences prefs = menu.getSharedPreferences("showAds", 0);
		InterstitialAd ad = ReflectionHelpers.getField(menu, "interstitial");
		// Plays a tap on the ad. The expected result is that the menu intent's show_ads_extra is
		// cleared and the time of the tap is stored under dateShowAds.
		ad.getAdListener().onAdLeftApplication();
		assertFalse(menu.getIntent().getBooleanExtra("show_ads_extra", true));
		assertTrue(prefs.getInt("dateShowAds", 0) > 0);

		// A minute later the cleared flag blocks this request, then is re-armed.
		prefs.edit().putLong("timeDelayToShowAds", 1).commit();
		// A stored time of 1 is long past the minute, so only the cleared flag can stop the
		// request. The stamp stays 1, and the flag is set back to true for the next resume.
		controller.pause().resume();
		assertEquals(1, prefs.getLong("timeDelayToShowAds", 0));
		assertTrue(menu.getIntent().getBooleanExtra("show_ads_extra", false));

		controller.pause().resume();
		assertTrue(prefs.getLong("timeDelayToShowAds", 0) > 1);
		// This time the request goes out, but because the tap happened in the same hour the loaded
		// ad is kept rather than shown.
		assertTrue("the ad is not shown in the hour of the tap", ad.isLoaded());
	}

	@Test
	public void categoryPicksItsAnimalsAndBackground() {
		// Category 3 should use seaworldTitle, background bg_03, dolphin first and octopus at
		// position 10, which needs the pager moved to 10 before it can be read.
		Content content = open(3).get();
		ViewPager pager = (ViewPager) content.findViewById(R.id.pager);
		assertEquals(Content.seaworldTitle.length, pager.getAdapter().getCount());
		assertEquals(R.drawable.bg_03, background(content.getWindow().getDecorView()));
		assertEquals(R.drawable.dolphin, background(page(content, R.id.pager, 0).findViewById(R.id.mainBtn)));
		pager.setCurrentItem(10);
		assertEquals(R.drawable.octopus, background(page(content, R.id.pager, 10).findViewById(R.id.mainBtn)));
	}

	@Test
	public void pictureAndLettersPlayTheirSounds() {
		View page = page(open(1).get(), R.id.pager, 0);
		page.findViewById(R.id.mainBtn).performClick();
		// The picture and the charBtn3 letter slot create separate players, so the list holds two:
		// the animal sound first, then its read-aloud sound.
		page.findViewById(R.id.charBtn3).performClick();
		assertEquals(2, players.size());
		assertEquals(R.raw.penguin, players.get(0).getSourceResId());
		assertEquals(R.raw.penguin_read, players.get(1).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		// One second matches the 1000 ms length set in freshStart, so both sounds finish. END
		// means each player was released once it completed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("released once played", ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	@Test
	public void titleIsSpelledInTheMiddleSlots() {
		ActivityController<Content> controller = open(1);
		View page = page(controller.get(), R.id.pager, 0);
		String penguin = "penguin";
		for (int i = 0; i < penguin.length(); i++) {
			// Letters fill the slots from btnId[2] onward, and charBg is indexed by letter minus
			// 'a'. For example, 'p' is 15, so the first slot shows charBg[15] and "penguin" covers
			// btnId[2] through btnId[8].
			assertEquals(Content.charBg[penguin.charAt(i) - 'a'], background(page.findViewById(Content.btnId[2 + i])));
		}
		// Letter slots that hold no letter get no click listener, so tapping them plays nothing.
		assertFalse(page.findViewById(R.id.charBtn2).hasOnClickListeners());
		assertFalse(page.findViewById(R.id.charBtn10).hasOnClickListeners());

		// Widths are known only after the window gains focus and layout runs. Before that, the
		// static widths reset in freshStart stay 0.
		controller.windowFocusChanged(true);
		int root = page.getWidth(), row = page.findViewById(R.id.charView).getWidth();
		int button = page.findViewById(R.id.charBtn6).getWidth();
		assertTrue(root > row && button > 0);
		// "penguin" has seven letters, an odd count, so the row is centred by half the spare
		// width. With root 480 and row 400 the margin is 40.
		assertEquals((root - row) / 2, leftMargin(page));

		// Pages made after the focus use the measured widths: "seal" even, "polarbear" odd.
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
		pager.setCurrentItem(1);
		// Moving to page 1 creates page 2, "seal". Its even count shifts the row by half a button
		// more: with root 480, row 400 and button 40 the margin is 60 instead of 40.
		assertEquals((root - row + button) / 2, leftMargin(page(controller.get(), R.id.pager, 2)));
		pager.setCurrentItem(2);
		assertEquals((root - row) / 2, leftMargin(page(controller.get(), R.id.pager, 3)));
	}

	@Test
	public void hintShowsUntilClosedOnce() {
		Content content = open(1).get();
		View hint = content.findViewById(R.id.viewHint);
		assertEquals(View.VISIBLE, hint.getVisibility());
		content.findViewById(R.id.btnCloseHint).performClick();
		assertEquals(View.GONE, hint.getVisibility());
		// The hint stays closed because the flag is stored in preferences, which outlive the
		// activity. Category 2 opened later therefore starts with it hidden.
		assertEquals(1, content.getSharedPreferences("showHint", 0).getInt("hasShowHint", 0));
		assertEquals(View.GONE, open(2).get().findViewById(R.id.viewHint).getVisibility());
	}

	@Test
	public void previousAndNextStopAtTheEnds() {
		Content content = open(7).get();
		ViewPager pager = (ViewPager) content.findViewById(R.id.pager);
		View previous = content.findViewById(R.id.previousBtn), next = content.findViewById(R.id.nexttn);
		// Previous at the first page leaves the pager at 0 rather than wrapping around.
		previous.performClick();
		assertEquals(0, pager.getCurrentItem());
		next.performClick();
		assertEquals(1, pager.getCurrentItem());
		previous.performClick();
		assertEquals(0, pager.getCurrentItem());
		// Position 5 is treated as the last page of category 7, so next must leave the pager
		// there.
		pager.setCurrentItem(5);
		next.performClick();
		assertEquals(5, pager.getCurrentItem());
	}

	@Test
	public void bannerChoiceFollowsApi19() {
		Content content = open(1).get();
		// At Robolectric's default API level, which is 19 or higher, the Google banner layout is
		// shown and the StartApp banner is hidden.
		assertEquals(View.VISIBLE, content.findViewById(R.id.adsViewLayout2).getVisibility());
		assertEquals(View.VISIBLE, content.findViewById(R.id.adView2).getVisibility());
		assertEquals(View.GONE, content.findViewById(R.id.startAppBanner).getVisibility());

		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
		try {
			// Only this creation runs with SDK_INT forced to 18. The finally block restores the
			// real level even if setup throws, so later tests are unaffected.
			content = open(1).get();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertEquals(View.VISIBLE, content.findViewById(R.id.startAppBanner).getVisibility());
		assertEquals(View.GONE, content.findViewById(R.id.adsViewLayout2).getVisibility());
	}

	@Test
	public void pressedButtonsDimAndRestore() {
		Content content = open(1).get();
		Menu2 menu = Robolectric.buildActivity(Menu2.class).setup().get();
		View[] buttons = { content.findViewById(R.id.previousBtn), content.findViewById(R.id.nexttn),
				page(content, R.id.pager, 0).findViewById(R.id.mainBtn),
				page(menu, R.id.menuPager, 0).findViewById(R.id.menuBtn) };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL };
		for (View button : buttons) {
			int[] alpha = new int[actions.length];
			for (int i = 0; i < actions.length; i++) {
				// The events arrive at (1,1) with times 0. For each button, press must dim the
				// background alpha, release must raise it again, and cancel must leave it at the
				// released value.
				button.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 1, 1, 0));
				alpha[i] = button.getBackground().getAlpha();
			}
			assertTrue(alpha[0] < alpha[1]);
			assertEquals(alpha[1], alpha[2]);
		}
	}
}
