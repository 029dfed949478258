/*
 * Exercises the round-trip flight detail screen. It checks that both legs show their flight,
 * cities, fares and totals, and that a leg's other fares can be opened and a different cabin
 * picked. Each pick finishes the detail and starts a new one, which pick() returns, so the tests
 * continue on the new screen. The expected prices are built by total(), in the same
 * Float-to-string form the screen is expected to print.
 */
package com.telnorel.android.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.view.FlightDomesticViewController;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightDetailTest {

	@Rule
	public TestRule chinaTime = Flow.chinaTime();

	private static float total(FlightDomestic f) {
		// A leg's total is its fare plus airport tax plus fuel surcharge, parsed as floats. "¥" +
		// a float prints the Float form, so the fare, tax and fee row values 1000, 50 and 70 would
		// give "¥1120.0".
		return Float.parseFloat(f.getClassPrice()) + Float.parseFloat(f.getAirportTax()) + Float.parseFloat(f.getFuelSurTax());
	}

	/** Opens a leg's other fares and picks the one of the cabin; returns the detail it re-opens. */
	private static FlightDomesticViewController pick(FlightDomesticViewController detail, int open, int list, String cabin) {
		// Opens the leg's other fares and waits for the loading dialog to close before reading the
		// list.
		Steps.click(detail, open);
		Steps.await(() -> !detail.loadingDialog.isShowing());
		ListView fares = (ListView) detail.findViewById(list);
		assertEquals(View.VISIBLE, fares.getVisibility());
		// The fare list shown is goResults or backResults, chosen by which list id was passed. It
		// must hold more than one fare and match the adapter row for row.
		List<FlightDomestic> shown = list == R.id.go_other_price_list ? detail.goResults : detail.backResults;
		assertTrue(shown.size() > 1);
		assertEquals(shown.size(), fares.getAdapter().getCount());
		int at = 0;
		// Finds the index of the fare whose class code is the requested cabin.
		while (!cabin.equals(shown.get(at).getClassCode())) {
			at++;
		}
		Steps.click(Flow.rows(detail, list), at);
		// Picking a fare finishes this detail; the next started activity is the re-opened detail.
		assertTrue(detail.isFinishing());
		return (FlightDomesticViewController) Steps.next(detail);
	}

	@Test
	public void showsBothLegsWithFaresAndTakesAnotherFareOfEachLeg() {
		Intent intent = Flow.detail(2);
		FlightDomestic go = (FlightDomestic) intent.getSerializableExtra("flight_domestic_go");
		FlightDomestic back = (FlightDomestic) intent.getSerializableExtra("flight_domestic_back");
		// The go fare the detail opens with; the F fare picked later must cost more than this.
		float cheapest = Float.parseFloat(go.getClassPrice());
		FlightDomesticViewController detail = (FlightDomesticViewController) AppHost.start(intent);
		assertEquals(go.getCarrier() + go.getFlightNo(), Flow.text(detail, R.id.go_flightNumber));
		assertEquals("北京", Flow.text(detail, R.id.go_city_name_1));
		assertEquals("首都国际机场", Flow.text(detail, R.id.go_airport_1));
		assertEquals("¥" + go.getClassPrice(), Flow.text(detail, R.id.go_price));
		// Airport tax and fuel surcharge are shown together in one fee row.
		assertEquals("¥50 / ¥70", Flow.text(detail, R.id.go_fee));
		assertEquals("¥" + total(go), Flow.text(detail, R.id.go_price_total));
		assertEquals(back.getCarrier() + back.getFlightNo(), Flow.text(detail, R.id.back_flightNumber));
		assertEquals("上海", Flow.text(detail, R.id.back_city_name_1));
		assertEquals("¥" + total(back), Flow.text(detail, R.id.back_price_total));
		// The per-person price is the sum of both legs' totals.
		assertEquals("¥" + (total(go) + total(back)) + "/人", Flow.text(detail, R.id.price));

		detail = pick(detail, R.id.go_other_price, R.id.go_other_price_list, "F");
		assertTrue(Flow.text(detail, R.id.go_class).endsWith("（F）"));
		assertEquals("¥" + detail.goFlight.getClassPrice(), Flow.text(detail, R.id.go_price));
		assertTrue(Float.parseFloat(detail.goFlight.getClassPrice()) > cheapest);
		detail = pick(detail, R.id.back_other_price, R.id.back_other_price_list, "Y");
		assertTrue(Flow.text(detail, R.id.back_class).endsWith("（Y）"));
		// After the back leg switches to Y, the go leg keeps its F fare, so an earlier pick
		// carries over into each re-opened detail.
		assertTrue(Flow.text(detail, R.id.go_class).endsWith("（F）"));
		assertEquals("¥" + (total(detail.goFlight) + total(detail.backFlight)) + "/人", Flow.text(detail, R.id.price));
	}
}
