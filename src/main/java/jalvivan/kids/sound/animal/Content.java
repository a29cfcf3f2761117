/*
 * Shows one animal category as swipeable pages. An Intent extra picks which parallel name,
 * picture, cry-sound and spoken-name arrays are copied into static fields, and the pager adapter
 * makes one fragment per entry. Each fragment reads those static arrays by its 1-based section
 * number to set the picture, lay out one letter tile per character of the name, and play sounds on
 * tap. The activity also picks an ad banner by platform level, shows a one-time hint kept in
 * shared preferences, and wires the previous and next buttons. Widths measured in
 * onWindowFocusChanged are stored statically and used by fragments built afterwards to center the
 * letter row, so onCreate must assign the arrays before any page is built.
 */
package jalvivan.kids.sound.animal;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.Calendar;

public class Content extends FragmentActivity {

	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager mViewPager;
	/**
	 * Root view of the page most recently inflated by onCreateView, which may be a neighbour of
	 * the visible page; onWindowFocusChanged measures widths from it.
	 */
	static View rootViewTmp;
	/**
	 * Widths in pixels, set in onWindowFocusChanged; they stay 0 until the first focus change, so
	 * pages built before it get a left margin of (0 - 0) / 2 = 0.
	 */
	static int rootViewWidth;
	static int charViewWidth;
	static int charBtnWidth;
	/**
	 * Letter row of the first page inflated while this was null; onWindowFocusChanged gives it the
	 * centering margin, and onDestroy clears it so the next activity records a fresh one.
	 */
	static View charViewTmp;
	/**
	 * The current category's arrays, assigned in onCreate and indexed by page; in every category
	 * the four arrays have the same length, and getCount takes it from drawableId.
	 */
	static int[] drawableId;
	static int[] soundId;
	static int[] soundReadId;
	/**
	 * One tile per letter a to z, indexed by character minus 'a', so titles may hold only
	 * lowercase ASCII letters; for example 'c' - 'a' = 2 selects c_bg.
	 */
	static int[] charBg = { 
		R.drawable.a_bg, R.drawable.b_bg, R.drawable.c_bg, 
		R.drawable.d_bg, R.drawable.e_bg, R.drawable.f_bg, 
		R.drawable.g_bg, R.drawable.h_bg, R.drawable.i_bg, 
		R.drawable.j_bg, R.drawable.k_bg, R.drawable.l_bg, 
		R.drawable.m_bg, R.drawable.n_bg, R.drawable.o_bg, 
		R.drawable.p_bg, R.drawable.q_bg, R.drawable.r_bg, 
		R.drawable.s_bg, R.drawable.t_bg, R.drawable.u_bg, 
		R.drawable.v_bg, R.drawable.w_bg, R.drawable.x_bg, 
		R.drawable.y_bg, R.drawable.z_bg };

	/**
	 * Eleven letter slots in the page layout; a title is centered among them, so no title may be
	 * longer than eleven letters, and index 5 is the middle slot.
	 */
	static int[] btnId = { 
		R.id.charBtn1, R.id.charBtn2, R.id.charBtn3, R.id.charBtn4, 
		R.id.charBtn5, R.id.charBtn6, R.id.charBtn7, R.id.charBtn8, 
		R.id.charBtn9, R.id.charBtn10, R.id.charBtn11 };
	static String[] title;
	/**
	 * Indexed by sub_id - 1, so sub_id 1 to 8 selects bg_01 to bg_08.
	 */
	static int[] bgId = { 
		R.drawable.bg_01, R.drawable.bg_02,R.drawable.bg_03,
		R.drawable.bg_04, R.drawable.bg_05,R.drawable.bg_06,
		R.drawable.bg_07, R.drawable.bg_08 };
	/**
	 * Each category below is four parallel arrays in one order: name, cry sound, spoken-name
	 * sound, picture; the same index describes one animal, so adding or reordering an animal must
	 * change all four.
	 */
	static String[] birdTitle = { "albatross", "crane", "flamingo",
			"frog", "condor", "seagull", "parrot", "quail", "swan" };
	static int[] birdSoundId = {
		R.raw.albatross, R.raw.crane, R.raw.flamingo,
		R.raw.frog, R.raw.condor, R.raw.seagull,
		R.raw.parrot, R.raw.quail, R.raw.swan };
	static int[] birdSoundReadId = {
		R.raw.albatross_read, R.raw.crane_read, R.raw.flamingo_read,
		R.raw.frog_read, R.raw.condor_read, R.raw.seagull_read,
		R.raw.parrot_read, R.raw.quail_read, R.raw.swan_read };
	static int[] birdDrawableId = { 
		R.drawable.albatross, R.drawable.crane, R.drawable.flamingo,
		R.drawable.frog, R.drawable.condor, R.drawable.seagull,
		R.drawable.parrot, R.drawable.quail, R.drawable.swan };
	static String[] desertTitle = { "gecko", "camel", "lizard",
			"mongoose", "scorpion", "ostrich" };
	static int[] desertSoundId = {
		R.raw.gecko, R.raw.camel, R.raw.lizard,
		R.raw.mongoose, R.raw.scorpion, R.raw.ostrich };
	static int[] desertSoundReadId = {
		R.raw.gecko_read, R.raw.camel_read, R.raw.lizard_read,
		R.raw.mongoose_read, R.raw.scorpion_read, R.raw.ostrich_read };
	static int[] desertDrawableId = { 
		R.drawable.gecko, R.drawable.camel, R.drawable.lizard,
		R.drawable.mongoose, R.drawable.scorpion, R.drawable.ostrich };
	static String[] farmTitle = { "yak", "pig", "duck", "bull",
			"vole", "goat", "goose", "rooster", "hen", "dog", "cat", "cow",
			"horse", "sheep" };
	static int[] farmSoundId = { 
		R.raw.yak, R.raw.pig, R.raw.duck,
		R.raw.bull, R.raw.vole, R.raw.goat,
		R.raw.goose, R.raw.rooster, R.raw.hen,
		R.raw.dog, R.raw.cat, R.raw.cow,
		R.raw.horse, R.raw.sheep };
	static int[] farmSoundReadId = { 
		R.raw.yak_read, R.raw.pig_read, R.raw.duck_read,R.raw.bull_read,
		R.raw.vole_read, R.raw.goat_read, R.raw.goose_read,
		R.raw.rooster_read, R.raw.hen_read, R.raw.dog_read, 
		R.raw.cat_read, R.raw.cow_read, R.raw.horse_read,
		R.raw.sheep_read };
	static int[] farmDrawableId = { 
		R.drawable.yak, R.drawable.pig, R.drawable.duck,
		R.drawable.bull, R.drawable.vole, R.drawable.goat,
		R.drawable.goose, R.drawable.rooster, R.drawable.hen,
		R.drawable.dog, R.drawable.cat, R.drawable.cow,
		R.drawable.horse, R.drawable.sheep };
	static String[] forestTitle = { "tiger", "unicorn", "bear",
			"wolf", "fox", "gorilla", "bunny", "koala", "crocodile", "panda" };
	static int[] forestSoundId = {
		R.raw.tiger, R.raw.unicorn, R.raw.bear,
		R.raw.wolf, R.raw.fox, R.raw.gorilla,
		R.raw.bunny, R.raw.koala, R.raw.crocodile,
		R.raw.panda };
	static int[] forestSoundReadId = {
		R.raw.tiger_read, R.raw.unicorn_read, R.raw.bear_read,
		R.raw.wolf_read, R.raw.fox_read, R.raw.gorilla_read,
		R.raw.bunny_read, R.raw.koala_read, R.raw.crocodile_read,
		R.raw.panda_read };
	static int[] forestDrawableId = { 
		R.drawable.tiger, R.drawable.unicorn, R.drawable.bear,
		R.drawable.wolf, R.drawable.fox, R.drawable.gorilla,
		R.drawable.bunny, R.drawable.koala, R.drawable.crocodile,
		R.drawable.panda };
	static String[] insectTitle = { "ant", "bee", "spider",
			"dragonfly", "fly", "bumblebee", "insect", "beetle", "mosquito",
			"snail" };
	static int[] insectSoundId = { 
		R.raw.ant, R.raw.bee, R.raw.spider,
		R.raw.dragonfly, R.raw.fly, R.raw.bumblebee,
		R.raw.insect, R.raw.beetle, R.raw.mosquito,
		R.raw.snail };
	static int[] insectSoundReadId = { 
		R.raw.ant_read, R.raw.bee_read, R.raw.spider_read,
		R.raw.dragonfly_read, R.raw.fly_read, R.raw.bumblebee_read,
		R.raw.insect_read, R.raw.beetle_read, R.raw.mosquito_read,
		R.raw.snail_read };
	static int[] insectDrawableId = { 
		R.drawable.ant, R.drawable.bee, R.drawable.spider,
		R.drawable.dragonfly, R.drawable.fly, R.drawable.bumblebee,
		R.drawable.insect, R.drawable.beetle, R.drawable.mosquito,
		R.drawable.snail };
	static String[] polarTitle = { "penguin", "walrus", "seal",
			"polarbear", "reindeer" };
	static int[] polarSoundId = {
		R.raw.penguin, R.raw.walrus, R.raw.seal,
		R.raw.polarbear, R.raw.reindeer};
	static int[] polarSoundReadId = { 
		R.raw.penguin_read, R.raw.walrus_read, R.raw.seal_read,
		R.raw.polarbear_read, R.raw.reindeer_read };
	static int[] polarDrawableId = { 
		R.drawable.penguin, R.drawable.walrus, R.drawable.seal,
		R.drawable.polarbear, R.drawable.reindeer };
	static String[] prairieTitle = { "eagle", "giraffe", "elephant",
			"deer", "kangaroo", "leopard", "lion", "rhinoceros", "hippo",
			"zebra" };
	static int[] prairieSoundId = { 
		R.raw.eagle, R.raw.giraffe, R.raw.elephant,
		R.raw.deer, R.raw.kangaroo, R.raw.leopard,
		R.raw.lion, R.raw.rhinoceros, R.raw.hippo,
		R.raw.zebra };
	static int[] prairieSoundReadId = { 
		R.raw.eagle_read, R.raw.giraffe_read, R.raw.elephant_read,
		R.raw.deer_read, R.raw.kangaroo_read, R.raw.leopard_read,
		R.raw.lion_read, R.raw.rhinoceros_read, R.raw.hippo_read,
		R.raw.zebra_read };
	static int[] prairieDrawableId = { 
		R.drawable.eagle, R.drawable.giraffe, R.drawable.elephant,
		R.drawable.deer, R.drawable.kangaroo, R.drawable.leopard,
		R.drawable.lion, R.drawable.rhinoceros, R.drawable.hippo,
		R.drawable.zebra };
	static String[] seaworldTitle = { "dolphin", "whale", "starfish",
			"fish", "shark", "lobster", "crab", "jellyfish", "sealion",
			"seahorse", "octopus" };
	static int[] seaworldSoundId = { 
		R.raw.dolphin, R.raw.whale, R.raw.starfish,
		R.raw.fish, R.raw.shark, R.raw.lobster,
		R.raw.crab, R.raw.jellyfish, R.raw.sealion,
		R.raw.seahorse, R.raw.octopus };
	static int[] seaworldSoundReadId = { 
		R.raw.dolphin_read, R.raw.whale_read,
		R.raw.starfish_read, R.raw.fish_read,
		R.raw.shark_read, R.raw.lobster_read,
		R.raw.crab_read, R.raw.jellyfish_read,
		R.raw.sealion_read, R.raw.seahorse_read,
		R.raw.octopus_read, };
	static int[] seaworldDrawableId = { 
		R.drawable.dolphin, R.drawable.whale, R.drawable.starfish,
		R.drawable.fish, R.drawable.shark, R.drawable.lobster,
		R.drawable.crab, R.drawable.jellyfish, R.drawable.sealion,
		R.drawable.seahorse, R.drawable.octopus };
	
	/**
	 * Application context stored in onCreate; fragments create their players with it.
	 */
	static Context mContext;
	/**
	 * Counts page selections; being static, it is not reset when the activity is recreated.
	 */
	static int adsCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 1, the polar category; values outside 1 to 8 fall to the default
		// branch.
		int sub_id = getIntent().getIntExtra("sub_id", 1);
		switch (sub_id) {
		case 1:
			title = polarTitle;
			drawableId = polarDrawableId;
			soundId = polarSoundId;
			soundReadId = polarSoundReadId;
			break;
		case 2:
			title = insectTitle;
			drawableId = insectDrawableId;
			soundId = insectSoundId;
			soundReadId = insectSoundReadId;
			break;
		case 3:
			title = seaworldTitle;
			drawableId = seaworldDrawableId;
			soundId = seaworldSoundId;
			soundReadId = seaworldSoundReadId;
			break;
		case 4:
			title = farmTitle;
			drawableId = farmDrawableId;
			soundId = farmSoundId;
			soundReadId = farmSoundReadId;
			break;
		case 5:
			title = prairieTitle;
			drawableId = prairieDrawableId;
			soundId = prairieSoundId;
			soundReadId = prairieSoundReadId;
			break;
		case 6:
			title = forestTitle;
			drawableId = forestDrawableId;
			soundId = forestSoundId;
			soundReadId = forestSoundReadId;
			break;
		case 7:
			title = desertTitle;
			drawableId = desertDrawableId;
			soundId = desertSoundId;
			soundReadId = desertSoundReadId;
			break;
		case 8:
			title = birdTitle;
			drawableId = birdDrawableId;
			soundId = birdSoundId;
			soundReadId = birdSoundReadId;
			break;
		// Unknown ids reuse the sea-world arrays.
		default:
			title = seaworldTitle;
			drawableId = seaworldDrawableId;
			soundId = seaworldSoundId;
			soundReadId = seaworldSoundReadId;
			break;
		}

		// The arrays above must be set before the adapter exists, because getCount and every
		// fragment read them.
		setContentView(R.layout.activity_content);
		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		View thisView = mViewPager.getRootView();
		// The background follows sub_id directly, not the switch; for example sub_id 3 selects
		// bg_03.
		thisView.setBackgroundResource(bgId[sub_id - 1]);
		// On API 19 and above the AdMob view is shown and the StartApp banner hidden; below it
		// StartApp is initialized and its banner shown.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AdView adView = (AdView) this.findViewById(R.id.adView2);
			adView.setVisibility(View.VISIBLE);
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			// Add a test device to show Test Ads
			adRequestBuilder.addTestDevice("B1A08AFFE0BE3DA3CF22E070F26204A3") ;
			adView.loadAd(adRequestBuilder.build());
			RelativeLayout layoutAd = (RelativeLayout) findViewById(R.id.adsViewLayout2);
			layoutAd.setVisibility(View.VISIBLE);
			Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
			startAppBanner.hideBanner();
			
		} else {
			StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID");
			Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
			startAppBanner.showBanner();
			startAppBanner.setVisibility(View.VISIBLE);
		}
		
		
		final View hintView = findViewById(R.id.viewHint);
		SharedPreferences prefs = getSharedPreferences(
				"showHint", MODE_PRIVATE);
		// The default 0 means the hint has never been closed, so it shows until the close button
		// stores 1.
		int hasShowHint = prefs.getInt("hasShowHint", 0);
		if (hasShowHint == 0) {
			hintView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.GONE);
		}
		Button closeHintBtn = (Button) findViewById(R.id.btnCloseHint);
		closeHintBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hintView.setVisibility(View.GONE);
				SharedPreferences settings = getSharedPreferences(
						"showHint", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("hasShowHint", 1);
				// Once 1 is stored, every later onCreate reads it and hides the hint.
				editor.commit();
				
			}
		});
		
		mViewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Runs on each page change, whether by swipe or by the previous and next
						// buttons.
						adsCount++;
						Calendar c = Calendar.getInstance();
						// Calendar.MONTH is zero-based, so March 5 gives 2 * 100 + 5 = 205; the
						// day is at least 1, so the default stored value 0 never matches.
						int currDate = c.get(Calendar.DAY_OF_MONTH);
						int currMonth = c.get(Calendar.MONTH);
						SharedPreferences prefs = getSharedPreferences(
								"showAds", MODE_PRIVATE);
						int dateShowAds = prefs.getInt("dateShowAds", 0);
						if(((currMonth*100 + currDate) == dateShowAds)) {
							// A match only prints a message to standard output; nothing else
							// changes.
							System.out.println("da click quang cao trong ngay hom nay");
						}
					}
				});
		mContext=getApplicationContext();
		final Button previousBtn = (Button) findViewById(R.id.previousBtn);
		final Button nextBtn = (Button) findViewById(R.id.nexttn);
		previousBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// At the first page this asks for -1 and at the last for count; ViewPager clamps
				// the request to a valid page.
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
				
			}
		});
		
		// Dims the button's background to alpha 230 while pressed and restores 255 on release or
		// cancel.
		previousBtn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().setAlpha(255);
		        }
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	v.getBackground().setAlpha(230);
		        }
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.getBackground().setAlpha(255);
		        }
				// Returning false leaves the event unconsumed, so the click listener still runs.
				return false;
			}
		});
		nextBtn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					v.getBackground().setAlpha(255);
		        }
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	v.getBackground().setAlpha(230);
		        }
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					v.getBackground().setAlpha(255);
		        }
				return false;
			}
		});
		
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Null before any page has been inflated and after onDestroy, so no measuring happens
		// then.
		if (rootViewTmp != null) {
			View charView = rootViewTmp.findViewById(R.id.charView);
			rootViewWidth = rootViewTmp.getWidth();
			charViewWidth = charView.getWidth();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) charViewTmp
					.getLayoutParams();
			// Centers the letter row horizontally; for example a 720 pixel root and a 550 pixel
			// row give a left margin of 85.
			params.setMargins((rootViewWidth - charViewWidth) / 2, 0, 0, 10);
			charViewTmp.setLayoutParams(params);
			// The same params object, taken from charViewTmp, is applied to both the first page's
			// row and the measured page's row.
			charView.setLayoutParams(params);
			// Slot index 5 is the middle of the eleven; its width is used by fragments to shift
			// even-length names by half a tile.
			Button charBtn = (Button) rootViewTmp.findViewById(btnId[5]);
			charBtnWidth = charBtn.getWidth();

		}
	}

	// The page views are kept statically for the fragments, so they are dropped with the activity.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		rootViewTmp = null;
		charViewTmp = null;
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Called lazily as pages are needed; page position 0 becomes section number 1, which
			// fragments convert back with minus 1.
			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// One page per animal in the chosen category.
			return drawableId.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Every page returns the same fixed text.
			return "position";
		}
	}

	/**
	 * One page: reads the static category arrays by its section number, so it depends on
	 * Content.onCreate having set them.
	 */
	public static class DummySectionFragment extends Fragment {

		public DummySectionFragment() {
		}

		public static final String ARG_SECTION_NUMBER = "section_number";

		// Releases each player once its sound has played, so repeated taps do not pile up players.
		static final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		};

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_content_dummy,
					container, false);
			// Overwritten by each new page, so onWindowFocusChanged measures whichever page was
			// inflated last.
			rootViewTmp = rootView;
			final ImageButton mainBtn = (ImageButton) rootView
					.findViewById(R.id.mainBtn);

			mainBtn.setBackgroundResource(drawableId[getArguments().getInt(
					ARG_SECTION_NUMBER) - 1]);

			// get current title
			String titleTmp = title[getArguments().getInt(ARG_SECTION_NUMBER) - 1];
			// Index of the first slot used; "yak" gives (11 - 3) / 2 = 4, so letters go in slots
			// 4, 5 and 6 and are centered on slot 5.
			int firstItem = (btnId.length - titleTmp.length()) / 2;

			View charView = rootView.findViewById(R.id.charView);
			// Only the first page's row is kept for onWindowFocusChanged to adjust.
			if (charViewTmp == null) {
				charViewTmp = charView;
			}

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) charView
					.getLayoutParams();
			for (int i = 0; i < titleTmp.length(); i++) {												
				final Button charBtn = (Button) rootView
						.findViewById(btnId[firstItem + i]);
				// Each letter picks its tile from charBg; "cat" uses c_bg, a_bg and t_bg.
				charBtn.setBackgroundResource(charBg[titleTmp.charAt(i)
						- 'a']);
				// Each letter button plays the spoken name of the whole animal, not the sound of
				// its letter.
				charBtn.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// The application context is used so the player holds no reference to the
						// activity. A new player is created on every tap and released once it has played.
						MediaPlayer mp = MediaPlayer.create(mContext, soundReadId[getArguments().getInt(
								ARG_SECTION_NUMBER) - 1]);
						mp.setOnCompletionListener(releaseOnCompletion);
						mp.start();
						
					}
					
				});
			}
			// Even lengths cannot sit evenly on an odd slot count: "bull" gives firstItem (11 - 4)
			// / 2 = 3, slots 3 to 6, centered at 4.5, half a slot left of slot 5, so half a button
			// width is added to the margin to move the row right.
			if (titleTmp.length() % 2 == 0) {

				params.setMargins((rootViewWidth - charViewWidth + charBtnWidth) / 2,
						0, 0, 10);
			} else {
				params.setMargins((rootViewWidth - charViewWidth) / 2, 0,
						0, 10);
			}
			charView.setLayoutParams(params);
			// The picture plays the animal's cry, while the letters play its spoken name.
			mainBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MediaPlayer mp = MediaPlayer.create(mContext, soundId[getArguments().getInt(
							ARG_SECTION_NUMBER) - 1]);
					mp.setOnCompletionListener(releaseOnCompletion);
					mp.start();
				}
			});
			// Same press dimming as the navigation buttons, applied to the picture's background;
			// returning false keeps the click working.
			mainBtn.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mainBtn.getBackground().setAlpha(255);
			        }
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
			        	mainBtn.getBackground().setAlpha(230);
			        }
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						mainBtn.getBackground().setAlpha(255);
			        }
					return false;
				}
			});
			// The layout params set above are already attached, so the row appears with the margin
			// computed from the current static widths.
			return rootView;
		}
	}

}
