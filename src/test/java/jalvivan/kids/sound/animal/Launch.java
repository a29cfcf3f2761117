/*
 * Starts the app the way a launcher would, then prints its screen as an indented tree. The
 * launcher activity is found through the package manager from the manifest's MAIN/LAUNCHER filter,
 * then built with that same intent. print walks the view hierarchy depth-first, one level of
 * indent per depth, and adds each view's id name, its pager page count and current page, and the
 * background resource of clickable views.
 */
package jalvivan.kids.sound.animal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: opens the manifest's launcher activity under Robolectric, the app's host
 * here, and prints what its screen shows. Run it with {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// If the manifest declares no launcher activity, resolveActivity returns null and this
		// line fails.
		ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
		intent.setClassName(info.packageName, info.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
		System.out.println(info.name + " shows:");
		print(activity.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewPager) {
			ViewPager pager = (ViewPager) view;
			line.append(" pages=").append(pager.getAdapter().getCount())
					.append(" current=").append(pager.getCurrentItem());
		}
		if (view.isClickable() && view.getBackground() != null) {
			int res = shadowOf(view.getBackground()).getCreatedFromResId();
			// A resource id of 0 means the background was not inflated from a resource, so there
			// is no entry name to look up.
			line.append(" background=").append(res == 0 ? "none" : view.getResources().getResourceEntryName(res));
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
