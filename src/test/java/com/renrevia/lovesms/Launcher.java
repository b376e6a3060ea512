/*
 * Builds PagerActivity under Robolectric from an intent that carries a shayari string and an
 * optional position, and finds the page the pager is showing. PagerActivityTest reuses both
 * helpers. The start test reads both values from system properties and prints the current item
 * with its text.
 */
package com.renrevia.lovesms;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, under Robolectric as the host: opens PagerActivity with -Dshayari and -Dposition. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/**
	 * setup() takes the activity through create, start and resume, so its views exist when it is
	 * returned. A null position adds no extra, which leaves the activity to pick its own starting
	 * page.
	 */
	static PagerActivity open(String shayari, Integer position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PagerActivity.class);
		intent.putExtra("shayari", shayari);
		if (position != null) {
			intent.putExtra("position", position);
		}
		return Robolectric.buildActivity(PagerActivity.class, intent).setup().get();
	}

	static TextView shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The shown page is the child whose left edge equals the pager's scroll offset. The
			// cast expects every page to be a TextView, and the method returns null when no child
			// lines up.
			if (page.getLeft() == pager.getScrollX()) {
				return (TextView) page;
			}
		}
		return null;
	}

	@Test
	public void start() {
		// Integer.getInteger returns null when -Dposition is unset, so open adds no position
		// extra.
		ViewPager pager = open(System.getProperty("shayari"), Integer.getInteger("position"))
				.findViewById(R.id.pager);
		System.out.println("page " + pager.getCurrentItem() + ": " + shownPage(pager).getText());
	}
}
