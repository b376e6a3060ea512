/*
 * Drives PagerActivity through Robolectric. Each test opens it with a fixed shayari through
 * Launcher.open and keeps the activity and its pager in fields. It then clicks buttons or sends
 * synthetic touches and checks the current item, the page text and style, the controls'
 * visibility, or the share intent. open must run before touch, because touch sends events to the
 * stored pager.
 */
package com.renrevia.lovesms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerActivityTest {
	private static final String SHAYARI = "Dil tera";
	private PagerActivity activity;
	private ViewPager pager;

	private void open(Integer position) {
		activity = Launcher.open(SHAYARI, position);
		pager = activity.findViewById(R.id.pager);
	}

	/**
	 * Events that pass the same downTime form one gesture. The event time is downTime plus delay,
	 * y stays at 50 and metaState is 0.
	 */
	private void touch(int action, long downTime, long delay, int x) {
		pager.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + delay, action, x, 50, 0));
	}

	@Test
	public void opensOnGivenPageShowingShayari() {
		open(3);
		// The adapter is expected to hold 100 pages, indexed 0 to 99.
		assertEquals(100, pager.getAdapter().getCount());
		assertEquals(3, pager.getCurrentItem());
		TextView page = Launcher.shownPage(pager);
		assertEquals(SHAYARI, page.getText().toString());
		assertEquals(Color.WHITE, page.getCurrentTextColor());
		assertEquals(20f, page.getTextSize(), 0f);
	}

	@Test
	public void nextGoesOnePageForward() {
		open(3);
		activity.findViewById(R.id.btn_next).performClick();
		assertEquals(4, pager.getCurrentItem());
	}

	@Test
	public void previousGoesOnePageBack() {
		open(3);
		activity.findViewById(R.id.btn_previous).performClick();
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void staysWithinFirstAndLastPage() {
		// With no position extra the pager starts at 0. Previous at 0 and next at 99, the last
		// index, both leave the item unchanged.
		open(null);
		assertEquals(0, pager.getCurrentItem());
		activity.findViewById(R.id.btn_previous).performClick();
		assertEquals(0, pager.getCurrentItem());
		open(99);
		activity.findViewById(R.id.btn_next).performClick();
		assertEquals(99, pager.getCurrentItem());
	}

	@Test
	public void swipeLeftMovesOnePage() {
		open(3);
		long t = SystemClock.uptimeMillis();
		int width = pager.getWidth();
		touch(MotionEvent.ACTION_DOWN, t, 0, width - 10);
		// The finger moves left in five steps of width/6, then lifts at x=10 after 60 ms. For
		// example, width 480 gives moves to 390, 310, 230, 150 and 70.
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, t, 10 * i, width - 10 - i * width / 6);
		}
		touch(MotionEvent.ACTION_UP, t, 60, 10);
		assertEquals(4, pager.getCurrentItem());
	}

	@Test
	public void tapHidesThenShowsControls() {
		open(3);
		int[] controls = {R.id.btn_previous, R.id.btn_next, R.id.r1};
		// Each pass is one tap at x=50, held for 50 ms. The first tap should hide all three
		// controls and the second should show them again.
		for (int visibility : new int[] {View.INVISIBLE, View.VISIBLE}) {
			long t = SystemClock.uptimeMillis();
			touch(MotionEvent.ACTION_DOWN, t, 0, 50);
			touch(MotionEvent.ACTION_UP, t, 50, 50);
			// Advances the main looper by one second, so delayed work the tap queued runs before
			// visibility is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			for (int id : controls) {
				assertEquals(visibility, activity.findViewById(id).getVisibility());
			}
		}
	}

	@Test
	public void shareSendsShayariThroughChooser() {
		open(3);
		activity.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(SHAYARI, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
