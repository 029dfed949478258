/*
 * Exercises the passenger form: saving two passengers, editing one through its row's modify
 * button, and deleting the checked rows. Each save goes through the real save button, and the
 * list's contents are read back as texts. The database is read directly through PassengerDao to
 * confirm which passenger survives the delete.
 */
package com.telnorel.android.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.PassengerDao;
import com.telnorel.android.db.pojo.Passenger;
import com.telnorel.android.view.FlightGlobalOrderController;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone booking's passenger form: a saved passenger modified through its row's button, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class PassengerEditTest {

	@Before
	public void setUp() {
		// Passengers are cleared before the app is made ready, so the list starts empty and the
		// expected rows are only the ones saved here.
		Flow.clearPassengers();
		Steps.ready();
	}

	/**
	 * Every field the form reads is filled, and both radios are set explicitly. That way the saved
	 * gender depends only on female, not on whichever radio was checked before.
	 */
	static void save(FlightGlobalOrderController form, String last, String first, String id, boolean female) {
		form.lastNameInput.setText(last);
		form.firstNameInput.setText(first);
		form.idInput.setText(id);
		form.femaleRadio.setChecked(female);
		form.maleRadio.setChecked(!female);
		form.birthdayInput.setText("1980-01-02");
		form.validInput.setText("2035-01-01");
		form.phoneInput.setText("13800138000");
		Steps.click(form, R.id.btn_save);
	}

	/** The list's row at a position, laid out as on screen. */
	static View row(FlightGlobalOrderController form, int i) {
		// A ListView creates child views only during layout, so the list is measured (480 wide
		// exactly, at most 4000 high) and laid out before getChildAt. Without this, getChildAt
		// would return null.
		ListView list = (ListView) form.findViewById(android.R.id.list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(i);
	}

	@Test
	public void modifyFillsTheFormAndDeleteRemovesTheCheckedPassenger() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightGlobalOrderController.class)
				.putExtra("tripType", 1).putExtra("fromCode", "HKG").putExtra("toCode", "NRT");
		FlightGlobalOrderController form = (FlightGlobalOrderController) AppHost.start(intent);
		save(form, "ZHANG", "SAN", "G1234567", false);
		save(form, "LI", "SI", "E7654321", true);
		// The newest passenger is listed first, so LI SI is row 0. Each row shows its modify
		// label, name and ID number.
		assertEquals(List.of("修改", "LI SI", "E7654321", "修改", "ZHANG SAN", "G1234567"), AppHost.texts(form.findViewById(android.R.id.list)));

		// Modify loads the row's passenger into the form, including both date fields, the phone
		// and the female radio.
		row(form, 0).findViewById(R.id.btn_modify).performClick();
		assertEquals("LI|SI|E7654321|1980-01-02|2035-01-01|13800138000", String.join("|", form.lastNameInput.getText(),
				form.firstNameInput.getText(), form.idInput.getText(), form.birthdayInput.getText(), form.validInput.getText(),
				form.phoneInput.getText()));
		assertTrue(form.femaleRadio.isChecked() && !form.maleRadio.isChecked());
		form.firstNameInput.setText("WU");
		// Saving while editing replaces the loaded passenger rather than adding one, so the list
		// keeps two rows with LI WU in place of LI SI. editIdText is emptied afterwards, so the
		// next save creates a new passenger.
		Steps.click(form, R.id.btn_save);
		assertEquals(List.of("修改", "LI WU", "E7654321", "修改", "ZHANG SAN", "G1234567"), AppHost.texts(form.findViewById(android.R.id.list)));
		assertEquals("", form.editIdText.getText().toString());

		((CheckBox) row(form, 0).findViewById(R.id.checkBox1)).setChecked(false);
		// Row 0 (LI WU) was unchecked before deleting. The database keeps exactly one passenger,
		// WU, which shows the still-checked ZHANG SAN was removed.
		Steps.click(form, R.id.btn_delete);
		List<Passenger> left = new PassengerDao(form).getPassengers("idtype='2'");
		assertEquals(1, left.size());
		assertEquals("WU", left.get(0).getFirstName());
		// The list is laid out again so its children reflect the adapter after the delete before
		// the texts are read.
		row(form, 0);
		assertEquals(List.of("修改", "LI WU", "E7654321"), AppHost.texts(form.findViewById(android.R.id.list)));
	}
}
