/*
 * Domestic flight search screen. On create it sets up the ticket and trip selectors through
 * base-class helpers, wires the search button to the inherited click listener, and attaches a
 * gesture detector to the root layout. When the base class calls onDataReady, the inherited params
 * bundle is handed to FlightDomesticListController. A leftward fling opens GlobalController, and
 * no gesture is reported as consumed.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnorel.android.R;

public class DomesticController extends BaseSearchController
		implements
			GestureDetector.OnGestureListener, View.OnTouchListener {

	private GestureDetector gd;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.domestic_layout);
		this.setupTicketType(this, 1);
		this.setupTripType(this, 1);
		this.addMainMenu(this);
		Button submitButton = (Button) findViewById(R.id.btn_search);
		submitButton.setOnClickListener(clickListener);
		this.ticketType = 1;
		// The activity itself is the listener, so the detector's callbacks land in the on* methods
		// below.
		gd = new GestureDetector(this);
		LinearLayout v = (LinearLayout) findViewById(R.id.root);
		v.setOnTouchListener(this);
		// onDown returns false, so the detector does not claim the down event. Being
		// long-clickable makes the layout consume it instead, so the later move and up events
		// still reach onTouch and a fling can be recognised.
		v.setLongClickable(true);
	}

	@Override
	public final void onDataReady() {
		Intent flightOrderIntent = new Intent(this,
				FlightDomesticListController.class);
		flightOrderIntent.putExtras(params);
		startActivity(flightOrderIntent);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the root layout goes through the detector, and its result is returned as
		// the consumed flag.
		return gd.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// swiping left opens the international search
		if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
			Intent intent = new Intent(DomesticController.this,
					GlobalController.class);
			startActivity(intent);

		} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {

		}

		// False is returned even after the new screen has started.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent gets a resume call here and a matching pause call in onPause.
		com.mobclick.android.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.mobclick.android.MobclickAgent.onPause(this);
	}

}
