/*
 * Lists domestic cities from DomesticDao under letter headers and offers autocomplete search over
 * the same cities. While the list scrolls, the current letter floats over the screen. onCreate
 * sets up the views and the hint TextView. onStart loads the cities, rebuilds items, attaches both
 * adapters and adds the hint to the window; onStop removes it again. onScroll shows the hint and
 * posts hideHintTask, which calls hideHint after two seconds without scrolling, and indexReady
 * limits that work to the span from onStart to onStop.
 */
package com.telnorel.android.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.DomesticDao;
import com.telnorel.android.db.pojo.Domestic;

import java.util.ArrayList;
import java.util.List;

/**
 * @文件名: CityDomesticController.java
 * @功能: 用于获取国内城市数据。
 */
@SuppressWarnings("all")
public class CityDomesticController extends BaseController implements
		AbsListView.OnScrollListener {

	private ListView listView;
	/**
	 * One "EName(Code),Name" entry per database city, in database order, backing the autocomplete.
	 */
	private String cityNames[];
	TextView positionHint;
	AutoCompleteTextView searchInput;
	private boolean indexReady;
	/**
	 * Flattened list of header rows and city rows that buildIndexedList fills for the list view.
	 */
	List items = new ArrayList();

	private WindowManager windowManager;
	/**
	 * Tracks the hint's visibility so that onScroll and hideHint change it only on a transition.
	 */
	boolean hintShown;

	private CityDomesticHideHintRunnable hideHintTask = new CityDomesticHideHintRunnable(this);

	private Handler handler = new Handler();
	private String[] firstLetters;
	int itemHeight = 48;

	/** 隐藏字母提示 */
	static void hideHint(CityDomesticController controller) {
		// Runs from handler, which was created with the activity, so it runs on the same thread as
		// the scroll callbacks.
		if (controller.hintShown) {
			controller.hintShown = false;
			controller.positionHint.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		// 根据屏幕密度设置列表项高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int density = dm.densityDpi;
		// Low density gives 34 pixels and medium 44, high keeps the default 48, and every other
		// density gets 66.
		if (density == DisplayMetrics.DENSITY_LOW) {
			itemHeight = 34;
		} else if (density == DisplayMetrics.DENSITY_MEDIUM) {
			itemHeight = 44;
		} else if (density != DisplayMetrics.DENSITY_HIGH) {
			itemHeight = 66;
		}

		// 初始化字母表
		firstLetters = this.getResources().getStringArray(
				R.array.flight_city_first_letter);

		setContentView(R.layout.city_select_layout);
		View view = findViewById(R.id.title_view);
		view.setFocusableInTouchMode(true);
		// Focus goes to the title view so the search box does not hold focus when the screen
		// opens.
		view.requestFocus();

		//获取服务
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		
		
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnScrollListener(this);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(itemClickListener);

		searchInput = (AutoCompleteTextView) this.findViewById(R.id.autocomplete);
		// Suggestions appear after a single typed character.
		searchInput.setThreshold(1);
		searchInput.setOnItemClickListener(searchItemClickListener);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because onStart adds it directly to the window, not to this
		// layout.
		positionHint = (TextView) inflater.inflate(R.layout.i_list_position,
				null);
		positionHint.setVisibility(View.INVISIBLE);

		Button okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new CityDomesticSearchClickListener(this));
	}

	/**
	 * For each letter, a header row (id -1, letter as name) is followed by the cities whose alias
	 * equals that letter. Aliases containing 0, 1 or 2 also go under the first letter. items is
	 * only appended to here; onStart clears it first.
	 */
	private void buildIndexedList(List dbItems) {

		// Every letter scans every city, so the work is letters times cities; the letter array's
		// order sets the header order.
		for (int i = 0; i < firstLetters.length; i++) {
			//添加索引头（字母）
			Domestic header = new Domestic();
			String firstLetter = firstLetters[i];
			header.setCityName(firstLetter);
			//字母的标识为-1
			header.setId(-1);
			items.add(header);
			//处理每一个索引（字母）
			for (int j = 0; j < dbItems.size(); j++) {
				Domestic city = (Domestic) dbItems.get(j);
				String alias = city.getFirstLetter();
				//把数字0-2都划分到 数字&字母 一组
				if(i == 0 && (alias.contains("0") || alias.contains("1") || alias.contains("2"))){
					items.add(city);
				}
				if (alias.equals(firstLetter)) {
					items.add(city);
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.initOptionsMenu(menu);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			handled = true;
		} else {
			handled = super.handleKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (indexReady) {
			// Uses the row in the middle of the visible range, e.g. first row 10 with 9 visible
			// reads row 14.
			int itemPosition = firstVisibleItem + visibleItemCount / 2;
			Domestic city = (Domestic) listView.getAdapter()
					.getItem(itemPosition);
			String firstLetter = city.getFirstLetter();
			//把数字0-2都划分到 数字&字母 一组
			if(firstLetter != null && (firstLetter.contains("0") || firstLetter.contains("1") || firstLetter.contains("2"))){
				firstLetter = firstLetters[0];
			}

			if (!hintShown && null != firstLetter) {
				hintShown = true;
				positionHint.setVisibility(View.VISIBLE);
			}
			if (null != firstLetter) {
				positionHint.setText(firstLetter);
			}
			// Cancelling before reposting restarts the two-second delay on every scroll event, so
			// the hint hides two seconds after the last one.
			handler.removeCallbacks(hideHintTask);
			handler.postDelayed(hideHintTask, 2000);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		return;
	}

	private AdapterView.OnItemClickListener itemClickListener = new CityDomesticRowClickListener(
			this);

	private AdapterView.OnItemClickListener searchItemClickListener = new CityDomesticSuggestionClickListener(
			this);

	@Override
	protected void onStart() {

		super.onStart();

		// 取出所有国内城市
		DomesticDao dao = new DomesticDao(this);
		List dbItems = new ArrayList();
		dbItems = dao.getAllDomestics();

		//构造索引列表
		items.clear();
		buildIndexedList(dbItems);

		listView.setAdapter(new CityDomesticAdapter(this));
		this.cityNames = new String[dbItems.size()];
		for (int i = 0; i < dbItems.size(); i++) {
			Domestic item = (Domestic) dbItems.get(i);
			//城市以 “拼音(代码),城市名称” 格式表示
			String cityName = item.getCityEName() + "("+ item.getCityCode() + ")" + "," + item.getCityName();
			this.cityNames[i] = cityName;
		}
		//城市自动完成
		ArrayAdapter cityAdapter = new ArrayAdapter(this,
				R.layout.i_autocomplete_item_1line, cityNames);
		searchInput.setAdapter(cityAdapter);

		// Set only after the adapter is attached, because onScroll reads rows from it.
		indexReady = true;

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// A toast-type window that is neither focusable nor touch-modal lets touches outside the
		// hint pass to the list beneath.
		lp.type = WindowManager.LayoutParams.TYPE_TOAST;
		lp.format = PixelFormat.RGBA_8888;
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// Paired with removeView in onStop, since the same view cannot be added to the window
		// twice.
		windowManager.addView(positionHint, lp);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cleared first so a late scroll callback no longer updates a hint that has left the
		// window.
		indexReady = false;
		try {
			windowManager.removeView(positionHint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
