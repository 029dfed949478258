/*
 * Search screen for international tickets: it loads the international layout, sets the ticket and
 * trip types to 2, wires the inherited search listener, and turns a rightward swipe into a jump to
 * the domestic search. Touch events on the root layout go through a GestureDetector whose fling
 * callback checks the horizontal distance. onDataReady forwards the inherited params bundle to
 * FlightGlobalListGoController.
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

public class GlobalController extends BaseSearchController implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	private GestureDetector gt;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载视图
		setContentView(R.layout.international_layout);

		// 初始化
		this.setupTicketType(this, 2);

		// 绑定行程类型
		this.setupTripType(this, 2);

		// 主菜单
		this.addMainMenu(this);

		// 搜索按钮
		Button searchButton = (Button) this.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(clickListener);

		// 设置机票类型
		ticketType = 2;
		
		// 手势识别
		gt = new GestureDetector(this);

		// 布局加监听
		LinearLayout ticket_linearlayout = (LinearLayout) this.findViewById(R.id.root);
		ticket_linearlayout.setOnTouchListener(this);
		// Long-clickable lets the layout keep receiving the touch stream after ACTION_DOWN;
		// because onDown returns false, the detector would otherwise see only that first event.
		ticket_linearlayout.setLongClickable(true);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return gt.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only a fling that ends more than 50 px to the right of its start acts: down at x=100 and
		// up at x=180 gives 80 and opens DomesticController, while a leftward fling matches the
		// first branch, which does nothing.
		if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {

		} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0 ) {
			startActivity(new Intent(this, DomesticController.class));
		}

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
	public final void onDataReady() {

		Intent intent = new Intent(this, FlightGlobalListGoController.class);

		intent.putExtras(params);

		startActivity(intent);

	}
	

}
