/*
 * Shows one text, passed in the launching intent under "shayari", on every page of a 100-page
 * swipe pager that opens at the page given by "position". Next and previous buttons move the pager
 * one page with animation, and a share button sends the text as plain text through the system
 * chooser. Touches on the pager feed a gesture detector that shows or hides the buttons and
 * overlay on each confirmed single tap, with controlsVisible holding the current state. The
 * adapter builds a new white TextView for each page and removes it when the pager drops that page.
 */
package com.renrevia.lovesms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerActivity extends Activity {
	/**
	 * Sets getCount, so page indexes run from 0 to 99; ViewPager clamps requested items to that
	 * range, so a "position" of 150 opens page 99.
	 */
	private static int pageCount = 100;
	private ViewPager viewPager;
	private ShayariPagerAdapter pagerAdapter;
	int position;
	String shayariText;
	Button nextButton;
	Button previousButton;
	Button shareButton;
	int currentPage;
	RelativeLayout overlayLayout;
	boolean isActive = true;
	int destroyCount = 0;
	boolean controlsVisible = true;
	boolean isReady = true;
	boolean isPaused = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pager);
		viewPager = findViewById(R.id.pager);
		
		previousButton = findViewById(R.id.btn_previous);
		overlayLayout = findViewById(R.id.r1);
		nextButton = findViewById(R.id.btn_next);
		shareButton = findViewById(R.id.btn_share);
		
		pagerAdapter = new ShayariPagerAdapter();

		Bundle extras = getIntent().getExtras();

		shayariText = extras.getString("shayari");
		position = extras.getInt("position", 0);

		Log.v("position", "" + position);

		// The adapter has to be set before setCurrentItem, because ViewPager ignores item changes
		// while it has no adapter.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the last page, 99 + 1 = 100 is clamped back to 99, so the pager stays where
				// it is; the previous button behaves the same way at page 0.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				if (destroyCount == 4) {
					destroyCount = 0;
				}
			}
		});
		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
				if (destroyCount == 4) {
					destroyCount = 0;
				}
			}
		});
		GestureDetector gestureDetector = new GestureDetector(this,
				new TapToggleListener());
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				// Returning false leaves the event to the pager, so swiping still works while the
				// detector only watches for taps.
				return false;
			}
		});
		shareButton = findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, shayariText);
				startActivity(Intent.createChooser(intent, "Share"));
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	class TapToggleListener extends GestureDetector.SimpleOnGestureListener {
		
		private void hideControls() {
			nextButton.setVisibility(View.INVISIBLE);
			previousButton.setVisibility(View.INVISIBLE);
			// INVISIBLE keeps the views' layout space, so the pager does not resize when the
			// controls toggle.
			overlayLayout.setVisibility(View.INVISIBLE);
		}

		private void showControls() {
			nextButton.setVisibility(View.VISIBLE);
			previousButton.setVisibility(View.VISIBLE);
			overlayLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			if (controlsVisible) {
				hideControls();
				controlsVisible = false;
			} else {
				showControls();
				controlsVisible = true;
			}
			return false;
		}
	}

	private class ShayariPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(
				android.view.View view,
				Object object) {
			// Each page key is the TextView itself, so the pager matches a view to its page by
			// identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(android.view.View container,
				int position) {
			TextView tv = new TextView(PagerActivity.this);
			
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(20);
			currentPage = PagerActivity.this.position;
			// The page index is not used for content, so every page shows the same text.
			tv.setText(shayariText);
			((ViewPager) container).addView(tv, 0);
			return tv;
		}

		@Override
		public void destroyItem(
				android.view.View container, int position, Object object) {
			((ViewPager) container).removeView((TextView) object);
			// Counts removed pages; the button handlers set it back to zero when it reaches 4.
			destroyCount++;
		}

		@Override
		public void startUpdate(android.view.View container) {
		}

		@Override
		public void finishUpdate(
				android.view.View container) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter adds nothing of its own to the pager's saved state.
			return null;
		}

		@Override
		public void restoreState(Parcelable state,
				ClassLoader loader) {
		}

	}
}
