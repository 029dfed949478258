/*
 * Exercises the domestic city picker: its list of cities grouped under letter headers, the letter
 * hint shown while scrolling, the autocomplete suggestions, and typing a name and pressing OK.
 * Every successful path finishes the picker with "cityName" and "cityCode" in its result, which
 * assertPicked checks. picker() returns the ActivityController so a test can also drive the
 * activity's lifecycle.
 */
package com.telnorel.android.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.DomesticDao;
import com.telnorel.android.view.CityDomesticController;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

	@Rule
	public TestRule chinaTime = Flow.chinaTime();

	/** The picker as the search rows open it (BaseFieldItemClickListener). */
	private static ActivityController<CityDomesticController> picker() {
		Context context = Steps.ready();
		// setup() takes the activity through create, start and resume, so the list is already
		// built when a test reads it.
		return Robolectric.buildActivity(CityDomesticController.class, new Intent(context, CityDomesticController.class)).setup();
	}

	private static void assertPicked(CityDomesticController picker, String name, String code) {
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(name, result.getStringExtra("cityName"));
		assertEquals(code, result.getStringExtra("cityCode"));
	}

	/** The letter hint the picker lays over its window. */
	private static TextView hint() {
		// The hint is found as a window root view that is a TextView. The test fails if no such
		// window is attached.
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			if (windows.getRootView(name) instanceof TextView) {
				return (TextView) windows.getRootView(name);
			}
		}
		throw new AssertionError("no hint");
	}

	@Test
	public void listsDomesticCitiesUnderLettersOnceAndReturnsThePick() {
		ActivityController<CityDomesticController> controller = picker();
		CityDomesticController picker = controller.get();
		ListAdapter rows = ((ListView) picker.findViewById(R.id.list_view)).getAdapter();
		int cities = new DomesticDao(picker).getAllDomestics().size();
		int letters = picker.getResources().getStringArray(R.array.flight_city_first_letter).length;
		// The list holds one header row per entry of flight_city_first_letter plus one row per
		// city from the DAO. Row 0 is a header and cannot be clicked.
		assertEquals(letters + cities, rows.getCount());
		assertFalse(rows.isEnabled(0));
		// the screen comes back: the list is built anew, not appended to
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		controller.restart().resume();
		rows = ((ListView) picker.findViewById(R.id.list_view)).getAdapter();
		assertEquals(letters + cities, rows.getCount());

		ListView list = Flow.rows(picker, R.id.list_view);
		// scrolling shows the letter of the rows in view, for 2 s after the last scroll
		list.setSelection(letters + 20);
		Flow.rows(picker, R.id.list_view);
		TextView hint = hint();
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertTrue(hint.getText().toString().matches("[A-Z]"));
		// Two seconds of main-looper time after the scroll hide the hint again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.INVISIBLE, hint.getVisibility());
		int at = 0;
		// Finds the position of the row whose city name is 上海 before clicking it.
		while (!"上海".equals(Flow.cityName(list, at))) {
			at++;
		}
		Steps.click(list, at);
		assertPicked(picker, "上海", "SHA");
	}

	@Test
	public void autocompleteSuggestionReturnsItsCity() {
		CityDomesticController picker = picker().get();
		AutoCompleteTextView input = (AutoCompleteTextView) picker.findViewById(R.id.autocomplete);
		input.setText("ShenZ");
		// Filtering runs asynchronously, so the test waits until "ShenZ" leaves exactly one
		// suggestion.
		Steps.await(() -> input.getAdapter().getCount() == 1);
		ListAdapter suggestions = input.getAdapter();
		assertEquals("ShenZhen(SZX),深圳", suggestions.getItem(0));
		// The item-click listener is called directly with the suggestion's view at position 0, in
		// place of a tap on the dropdown.
		input.getOnItemClickListener().onItemClick(null, suggestions.getView(0, null, null), 0, 0);
		assertPicked(picker, "深圳", "SZX");
	}

	@Test
	public void okTakesATypedCityNameAndRefusesAnUnknownOne() {
		CityDomesticController picker = picker().get();
		AutoCompleteTextView input = (AutoCompleteTextView) picker.findViewById(R.id.autocomplete);
		input.setText("纽约");
		// OK matches the typed text against city names. An unknown name gives a toast and leaves
		// the picker open. A known name finishes it with that city's name and code.
		Steps.click(picker, R.id.btn_ok);
		assertEquals("没有找到该城市", Steps.toast());
		assertFalse(picker.isFinishing());
		input.setText("成都");
		Steps.click(picker, R.id.btn_ok);
		assertPicked(picker, "成都", "CTU");
	}
}
