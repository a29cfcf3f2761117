/*
 * Shows a swipeable menu of picture buttons, one page per image in drawableId, and runs an
 * interstitial ad that is limited by values kept in the "showAds" preferences. The pager adapter
 * creates a fragment per page and passes it a one-based section number. Each fragment uses that
 * number to pick its image and to tell Content which entry was chosen. onCreate must run before
 * onResume, because onResume calls loadAd on the interstitial that onCreate builds. An ad loaded
 * in onResume is then shown or skipped by the listener.
 */
package jalvivan.kids.sound.animal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

// contains viewpager and control it
public class Menu2 extends FragmentActivity {

	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager mViewPager;
	/**
	 * Static so the static fragment class can build its Intent; it holds the application context
	 * that onCreate assigns.
	 */
	static Context mContext;
	/**
	 * Page images in order; index 0 belongs to section number 1, and its length sets the page
	 * count.
	 */
	static int drawableId[] = { R.drawable.menu_01, R.drawable.menu_02,
			R.drawable.menu_03, R.drawable.menu_04, R.drawable.menu_05,
			R.drawable.menu_06, R.drawable.menu_07, R.drawable.menu_08 };

	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu2);

		// Create the adapter that will return a fragment for each menu page.
		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.menuPager);
		mViewPager.setAdapter(mSectionsPagerAdapter);

		mViewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
					}
				});
		
		mContext = getApplicationContext();

		// Kept so the ad listener can clear the show flag on the same Intent object that onResume
		// reads later.
		final Intent intentTmp = getIntent();
		interstitial = new InterstitialAd(this);

		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.setAdListener(new AdListener() {
			// Runs after the loadAd call in onResume succeeds; the ad is shown unless the stored
			// stamp equals the stamp for the current month, day and hour.
			public void onAdLoaded() {
				Calendar c = Calendar.getInstance();
				int currDate = c.get(Calendar.DATE);
				int currMonth = c.get(Calendar.MONTH);
				int currHour = c.get(Calendar.HOUR_OF_DAY);

				SharedPreferences settings = getSharedPreferences("showAds", MODE_PRIVATE);
				int dateShowAds = settings.getInt("dateShowAds", 0);

				// Skip showing the ad if it was clicked within the current hour stamp
				if ((currMonth * 10000 + currDate * 100 + currHour) != dateShowAds) {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				} else {
					System.out
							.println("da click quang cao trong ngay hom nay");
				}

			}

			// Records the hour stamp when the user leaves through the ad, so a later load in that
			// same hour is not shown. It also clears the flag, so the next resume that passes the
			// one-minute check skips one load.
			public void onAdLeftApplication() {
				intentTmp.putExtra("show_ads_extra", false);

				Calendar c = Calendar.getInstance();
				int currDate = c.get(Calendar.DATE);
				int currMonth = c.get(Calendar.MONTH);
				int currHour = c.get(Calendar.HOUR_OF_DAY);

				SharedPreferences settings = getSharedPreferences("showAds", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// Calendar months start at zero, so 9 o'clock on March 15 gives 2*10000 + 15*100 +
				// 9 = 21509.
				editor.putInt("dateShowAds", (currMonth * 10000 + currDate * 100 + currHour));
				editor.commit();
			}
		});

		// Makes the first onResume after creation eligible to load an ad.
		getIntent().putExtra("show_ads_extra", true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences settings = getSharedPreferences("showAds", MODE_PRIVATE);
		long timeDelay = settings.getLong("timeDelayToShowAds", 0);
		long curr_time_by_milisecond = System.currentTimeMillis();
		// Loads at most once per minute. With a stored time of 0, the first check passes. A call
		// within a minute leaves both the flag and the stored time unchanged.
		if ((curr_time_by_milisecond - timeDelay) > DateUtils.MINUTE_IN_MILLIS) {
			if (getIntent().hasExtra("show_ads_extra") && getIntent().getExtras().getBoolean("show_ads_extra")) {
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
				interstitial.loadAd(adRequestBuilder.build());
				SharedPreferences.Editor editor = settings.edit();
				editor.putLong("timeDelayToShowAds", curr_time_by_milisecond);
				editor.commit();
			}

			// Re-arms the flag after one skipped load, but only once the minute has passed; until
			// then a false flag stays set.
			getIntent().putExtra("show_ads_extra", true);

		}

	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			// Section numbers run from 1 to drawableId.length, so the fragment subtracts 1 to
			// index the image array.
			args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, position + 1);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// One page per menu image.
			return drawableId.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "position";
		}
	}

	/**
	 * A fragment showing one menu button that opens the matching content
	 * screen.
	 */
	public static class DummySectionFragment extends Fragment {

		public DummySectionFragment() {
		}

		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		public static final String ARG_SECTION_NUMBER = "section_number";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_menu2_dummy,
					container, false);
			System.out
					.println("+++++++++++++++++++x    "
							+ getArguments().getInt(ARG_SECTION_NUMBER));
			final ImageButton menuBtn = (ImageButton) rootView
					.findViewById(R.id.menuBtn);

			menuBtn.setBackgroundResource(drawableId[getArguments().getInt(
					ARG_SECTION_NUMBER) - 1]);

			menuBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// sub_id carries the same one-based section number, 1 for the first page.
					Intent i = new Intent(mContext, Content.class);
					i.putExtra("sub_id",
							getArguments().getInt(ARG_SECTION_NUMBER));
					startActivity(i);

				}
			});

			// Dims the button while pressed and restores it on release or cancel. Returning false
			// lets the click listener still run.
			menuBtn.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						menuBtn.getBackground().setAlpha(255);
					}

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						menuBtn.getBackground().setAlpha(230);
					}

					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						menuBtn.getBackground().setAlpha(255);
					}
					return false;
				}

			});

			return rootView;
		}
	}

}
