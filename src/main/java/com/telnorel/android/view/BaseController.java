/*
 * Shared base for the app's portrait, title-less activities: it builds managed dialogs, wires the
 * navigation, ticket-type and trip-type buttons, and fills the search field list. Dialog content
 * travels through private fields: a show method or caller sets the title, message, date parts or
 * listeners, then calls showDialog with an id that onCreateDialog switches on. The public route
 * and date fields are shared with the click listeners, which receive this activity, and with
 * subclasses that update them from picker results. setupTicketType stores the ticket type that
 * setupMainList later reads, and setupTripType ends by rebuilding the list through
 * updateTripButtons.
 */
package com.telnorel.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.telnorel.android.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Base class of the app's activities.
 */
public abstract class BaseController extends Activity {

	private String hint = "";
	private String message = "";
	private String title = "";
	private String subtitle = "";
	private static boolean initialized = false;

	private LayoutInflater layoutInflater;

	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	private int year;
	private int month;
	private int dayOfMonth;

	private int hourOfDay;
	private int minute;

	private View dialogView;
	private ProgressDialog progressDialog;

	/**
	 * Row of the search list being picked: 0 origin, 1 destination, 2 departure date, 3 return
	 * date, as BaseSearchController reads it when a result arrives.
	 */
	public int pickIndex;

	public DatePickerDialog.OnDateSetListener dateSetListener;
	private TimePickerDialog.OnTimeSetListener timeSetListener;
	public Bundle params = new Bundle();

	/**
	 * Set by setupTripType; 1 highlights the single button and builds a three-row list, 2
	 * highlights the round button and builds a four-row list.
	 */
	public int tripType;

	/**
	 * 1 highlights the domestic button; 2 highlights the international one and, in setupMainList,
	 * supplies a default origin when none is set.
	 */
	public int ticketType;

	/**
	 * View whose text a picker result replaces; BaseSearchController casts it to TextView.
	 */
	public View currentView;

	public String fromCode = "";
	public String fromName = "";
	public String toCode = "";
	public String toName = "";
	/**
	 * Dates held as yyyy-MM-dd strings, and reset by every setupMainList call.
	 */
	public String departDate = "";
	public String returnDate = "";

	public boolean autoSearch = true;

	private DecimalFormat priceFormat = new DecimalFormat("########.0");

	/**
	 * Needs all four navigation buttons in the current content view; findViewById returns null
	 * otherwise and setOnClickListener then throws.
	 */
	public final void bindNavigationButtons() {
		final Button backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new OpenIndexClickListener(this));

		final Button historyButton = (Button) findViewById(R.id.btn_history);
		historyButton.setOnClickListener(new OpenHistoryClickListener(this));

		final Button aboutButton = (Button) findViewById(R.id.btn_about);
		aboutButton.setOnClickListener(new OpenAboutClickListener(this));

		final Button exitButton = (Button) findViewById(R.id.btn_exit);
		exitButton.setOnClickListener(new ExitButtonClickListener(this));

	}

	public final void initNavigation() {
		bindNavigationButtons();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, so subclasses call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Cached for getLayoutInflater, which returns null until this runs.
		layoutInflater = LayoutInflater.from(this);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The storage check is skipped for three activities matched by lowercased simple class
		// name, so a subclass with any other name goes through the check.
		if (!getClass().getSimpleName().toLowerCase().equals("splashcontroller") && !getClass().getSimpleName().toLowerCase().equals("domesticcontroller") && !getClass().getSimpleName().toLowerCase().equals("calendarcontroller")) {
			final String status = Environment.getExternalStorageState();

			// Any state other than mounted, including read-only media, shows the notice.
			if (!status.equals(Environment.MEDIA_MOUNTED)) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.dial_info_icon).setTitle(getString(R.string.info_no_sdcard));

				builder.setPositiveButton(R.string.ok, new DismissAndFinishClickListener(this));
				builder.create().show();
			}
		}
	}

	/**
	 * Activity keeps managed dialogs per id, so this runs only on the first showDialog for an id
	 * until that dialog is removed; the fields read here must be set before that first call, and
	 * later changes do not reach a dialog already built. Ids without a case return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);

		Dialog dialog = null;
		DatePickerDialog dateDialog;
		ProgressDialog dialog2;
		AlertDialog.Builder builder;
		switch (id) {

			// time picker
			case 4360:
				// Built in 24-hour mode from the stored hourOfDay and minute.
				dialog = new TimePickerDialog(this, timeSetListener, hourOfDay, minute, true);
				((TimePickerDialog) dialog).setIcon(R.drawable.dial_info_icon);
				((TimePickerDialog) dialog).setTitle(title);
				break;

			// date picker
			case 4359:
				dateDialog = new DatePickerDialog(this, dateSetListener, year, month, dayOfMonth);
				dialog = dateDialog;
				dateDialog.setTitle(title);
				break;

			// return date picker
			case 4371:
				// Built the same way as the departure picker; only the id differs, so the two are
				// cached separately.
				dateDialog = new DatePickerDialog(this, dateSetListener, year, month, dayOfMonth);
				dialog = dateDialog;
				dateDialog.setTitle(title);
				break;

			// cancelable spinner with a message
			case 4370:
				dialog2 = new ProgressDialog(this);
				dialog2.setIcon(R.drawable.dial_info_icon);
				dialog2.setMessage(message);
				dialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog2.setCancelable(true);
				// Kept in progressDialog as well as returned.
				dialog = progressDialog = dialog2;
				break;

			// progress bar
			case 4353:
				dialog2 = new ProgressDialog(this);
				dialog2.setIcon(R.drawable.dial_info_icon);
				dialog2.setTitle(title);
				dialog2.setMessage(message);
				dialog2.setIndeterminate(true);
				dialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				// Not cancelable, unlike 4370, so the back key does not close it.
				dialog2.setCancelable(false);
				dialog = progressDialog = dialog2;
				break;

			// information
			case 4354:
				builder = new AlertDialog.Builder(this).setIcon(R.drawable.dial_info_icon).setTitle(title);
				builder.setMessage(message);
				builder.setPositiveButton(R.string.ok, new RemoveInfoDialogClickListener(this));
				dialog = builder.create();
				dialog = builder.show();
				break;

			// error
			case 4352:
				builder = new AlertDialog.Builder(this).setIcon(R.drawable.dial_error_icon).setTitle(R.string.error);
				builder.setMessage(message);
				builder.setPositiveButton(R.string.ok, new RemoveErrorDialogClickListener(this));
				dialog = builder.create();
				dialog = builder.show();
				break;

			// confirmation
			case 4362:
				builder = new AlertDialog.Builder(this).setIcon(R.drawable.dial_info_icon).setTitle(title).setMessage(message);
				builder.setPositiveButton(R.string.ok, positiveListener);
				// A null listener, as set by showConfirmDialog, leaves Cancel to only dismiss the
				// dialog.
				builder.setNegativeButton(R.string.cancel, negativeListener);
				dialog = builder.create();
				dialog = builder.show();
				break;

			// custom view, removed when dismissed
			case 4356:
				builder = new AlertDialog.Builder(this).setIcon(R.drawable.dial_view_icon);
				builder.setTitle(title);
				// dialogView must be set before the first showDialog for this id.
				builder.setView(dialogView);
				dialog = builder.create();
				dialog.setOnDismissListener(new RemoveViewDialogDismissListener(this));
				break;

			// error leading to exit
			case 4368:
				builder = new AlertDialog.Builder(this).setIcon(R.drawable.dial_error_icon).setTitle(R.string.error);
				builder.setMessage(message);
				builder.setPositiveButton(R.string.ok, new RemoveExitErrorDialogClickListener(this));
				dialog = builder.create();
				dialog = builder.show();
				break;

			// custom view
			case 4361:
				builder = new AlertDialog.Builder(this).setIcon(R.drawable.dial_view_icon);
				builder.setTitle(title);
				// Unlike 4356, no dismiss listener is attached.
				dialog = builder.setView(dialogView).create();
				break;

			default:
		}

		return dialog;
	}

	/**
	 * Calls Activity's onKeyDown directly, so a subclass override of onKeyDown is bypassed.
	 */
	public final boolean handleKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Calls Activity's onCreateOptionsMenu directly, bypassing any subclass override.
	 */
	public final boolean initOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Returns the inflater cached in onCreate instead of the window's.
	 */
	@Override
	public LayoutInflater getLayoutInflater() {

		return layoutInflater;
	}

	/**
	 * Does nothing here; subclasses may override.
	 */
	public void onSetupDone() {

	}

	/**
	 * The fields must be set before showDialog because onCreateDialog reads them; a cached confirm
	 * dialog keeps the text of its first showing.
	 */
	public final void showConfirmDialog(String title, String message, DialogInterface.OnClickListener positiveListener) {

		this.title = title;
		this.message = message;
		this.positiveListener = positiveListener;
		negativeListener = null;
		showDialog(4362);
	}

	/**
	 * month follows DatePickerDialog's zero-based convention, so 0 is January.
	 */
	public final void showDateDialog(String title, int year, int month, int dayOfMonth, DatePickerDialog.OnDateSetListener dateSetListener) {
		this.year = year;
		this.month = month;
		this.dayOfMonth = dayOfMonth;
		this.dateSetListener = dateSetListener;
		this.title = title;
		showDialog(4359);

	}

	public final void openAbout() {
		final Intent intent = new Intent(this, AboutController.class);

		this.startActivity(intent);
	}

	/**
	 * A connecting network counts as available, so a request may still fail right after this
	 * returns true. A device without a mobile radio (or without wifi) has no info for it.
	 */
	public final boolean isNetworkAvailable() {
		final ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		final NetworkInfo mobileNetworkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		final NetworkInfo wifiNetworkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		final NetworkInfo.State mobile = mobileNetworkInfo == null ? null : mobileNetworkInfo.getState();
		final NetworkInfo.State wifi = wifiNetworkInfo == null ? null : wifiNetworkInfo.getState();
		// Mobile is checked first, and either network being connected or connecting gives true; a
		// null state matches neither constant, so a missing network falls through.
		if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
			return true;

		} else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			return true;
		} else {
			return false;
		}
	}

	public final void goHome() {
		try {
			final Intent i = new Intent();
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		} catch (final Exception e) {
		}

	}

	/**
	 * densityDpi is the display's dots-per-inch bucket, for example 160 for DENSITY_MEDIUM.
	 */
	public final int getDensityDpi() {
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
	}

	/**
	 * type 1 builds three rows (origin, destination, departure), and any other value adds the
	 * return row. Row labels come from R.array.main_list by position, so that array needs at least
	 * as many entries as rows.
	 */
	public void setupMainList(int type) {
		ListView listView = (ListView) findViewById(android.R.id.list);

		final String[] searchArr = getResources().getStringArray(R.array.main_list);

		final Intent intent1 = getIntent();

		// The presence of the ticketType extra alone decides that all four route extras replace
		// the fields, even extras that are null.
		if (intent1.getStringExtra("ticketType") != null) {
			fromName = intent1.getStringExtra("fromName");
			fromCode = intent1.getStringExtra("fromCode");
			toName = intent1.getStringExtra("toName");
			toCode = intent1.getStringExtra("toCode");
		}

		final ArrayList list = new ArrayList();
		int count = 4;
		if (type == 1) {
			count = 3;
		}
		for (int i = 0; i < count; i++) {
			final HashMap hashMap = new HashMap();
			hashMap.put("more", R.drawable.more_right_style);
			hashMap.put("textLeft", searchArr[i]);
			// Each call resets departure to tomorrow and return to four days ahead, discarding any
			// picked dates; Calendar.add carries across month ends, so the 31st plus one day
			// becomes the 1st.
			if (i == 2) {
				final Date d = new Date();
				final GregorianCalendar calendar = new GregorianCalendar();
				final SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
				calendar.setTime(d);
				calendar.add(Calendar.DATE, 1);
				departDate = dateFmt.format(calendar.getTime());
				hashMap.put("textRight", departDate);
			} else if (i == 3) {
				final Date d = new Date();
				final GregorianCalendar calendar = new GregorianCalendar();
				final SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
				calendar.setTime(d);
				calendar.add(Calendar.DATE, 4);
				returnDate = dateFmt.format(calendar.getTime());
				hashMap.put("textRight", returnDate);
			} else if (i == 0) {
				// For ticket type 2, an empty origin is filled with a fixed default code and name
				// before the row is drawn.
				if (ticketType == 2) {
					if ((fromCode == null) || fromCode.equals("")) {
						fromCode = "HKG";
						fromName = "香港";
					}
				}
				// An empty code shows the not-selected text even if a name is set.
				if ((fromCode == null) || fromCode.equals("")) {
					hashMap.put("textRight", getResources().getString(R.string.search_no_select));
				} else {
					hashMap.put("textRight", fromName);
				}
			} else if (i == 1) {
				if ((toCode == null) || toCode.equals("")) {
					hashMap.put("textRight", getResources().getString(R.string.search_no_select));
				} else {
					hashMap.put("textRight", toName);
				}
			}

			list.add(hashMap);
		}

		// Map keys bound in order to the row layout's views: arrow icon, left label, right value.
		final String[] from = { "more", "textLeft", "textRight" };

		final int[] to = { R.id.more, R.id.textLeft, R.id.textRight };

		final SimpleAdapter simpleAdapter = new SimpleAdapter(this, list, R.layout.i_main_list, from, to);

		listView.setAdapter(simpleAdapter);

		// The list height is fixed from a dimension chosen by row count.
		if (count == 3) {
			listView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.search_list_height_1)));
		} else if (count == 4) {
			listView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.search_list_height_2)));
		}

		listView.setOnItemClickListener(new BaseFieldItemClickListener(this));

	}

	/**
	 * The menu layout is added to R.id.root before binding, because the navigation buttons only
	 * exist after this inflate.
	 */
	public final void addMainMenu(Context context) {

		final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.root);
		final View main_menu_layout = View.inflate(context, R.layout.i_layout_menu_main, null);

		linearLayout.addView(main_menu_layout);
		bindNavigationButtons();

	}

	public final void setupTicketType(Context context, int ticketType) {
		final RelativeLayout ticketTypeRelativeLayout = (RelativeLayout) findViewById(R.id.ticket_type);
		final View ticket_type_layout = View.inflate(context, R.layout.i_layout_ticket_type, null);
		ticketTypeRelativeLayout.addView(ticket_type_layout);
		// Stored before setupMainList reads it, so calling this before setupTripType lets ticket
		// type 2 default the origin.
		this.ticketType = ticketType;
		final Button btn_domestic = (Button) findViewById(R.id.btn_domestic);
		btn_domestic.setOnClickListener(new BaseDomesticClickListener(this));

		final Button btn_global = (Button) findViewById(R.id.btn_international);
		btn_global.setOnClickListener(new BaseGlobalClickListener(this));
		// Other values leave both buttons with their layout styling.
		if (ticketType == 1) {
			btn_domestic.setTextColor(Color.WHITE);
			btn_domestic.setBackgroundDrawable(getResources().getDrawable(R.drawable.guonei_selected));
			btn_global.setTextColor(getResources().getColor(R.color.color_5f));
			btn_global.setBackgroundDrawable(getResources().getDrawable(R.drawable.guoji));
		} else if (ticketType == 2) {
			btn_domestic.setTextColor(getResources().getColor(R.color.color_5f));
			btn_domestic.setBackgroundDrawable(getResources().getDrawable(R.drawable.guonei));
			btn_global.setTextColor(Color.WHITE);
			btn_global.setBackgroundDrawable(getResources().getDrawable(R.drawable.guoji_selected));
		}
	}

	public final void setupTripType(Context context, int tripType) {
		final RelativeLayout tripTypeRelativeLayout = (RelativeLayout) findViewById(R.id.trip_type);
		final View trip_type_layout = View.inflate(context, R.layout.i_layout_trip_type, null);
		tripTypeRelativeLayout.addView(trip_type_layout);

		final Button btn_trip_type_1 = (Button) findViewById(R.id.btn_single);
		btn_trip_type_1.setOnClickListener(new BaseSingleTripClickListener(this));
		final Button btn_trip_type_2 = (Button) findViewById(R.id.btn_round);
		btn_trip_type_2.setOnClickListener(new BaseRoundTripClickListener(this));
		// Stored here; updateTripButtons itself only restyles the buttons and rebuilds the list.
		this.tripType = tripType;
		updateTripButtons(btn_trip_type_1, btn_trip_type_2, tripType);
	}

	/**
	 * Null buttons are looked up in the current view. It always ends by rebuilding the list, so
	 * switching trip type also resets both dates.
	 */
	public final void updateTripButtons(Button btn_trip_type_1, Button btn_trip_type_2, int tripType) {
		if (btn_trip_type_1 == null) {
			btn_trip_type_1 = (Button) findViewById(R.id.btn_single);
		}
		if (btn_trip_type_2 == null) {
			btn_trip_type_2 = (Button) findViewById(R.id.btn_round);
		}
		if (tripType == 1) {
			btn_trip_type_1.setTextColor(Color.BLACK);
			btn_trip_type_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_left_selected));
			btn_trip_type_2.setTextColor(getResources().getColor(R.color.color_5f));
			btn_trip_type_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_right));
		} else if (tripType == 2) {
			btn_trip_type_1.setTextColor(getResources().getColor(R.color.color_5f));
			btn_trip_type_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_left));
			btn_trip_type_2.setTextColor(Color.BLACK);
			btn_trip_type_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_right_selected));
		}

		setupMainList(tripType);

	}

	/**
	 * Same as showDateDialog but uses the return-date id, so its dialog is cached apart from the
	 * departure one.
	 */
	public final void showReturnDateDialog(String title, int year, int month, int dayOfMonth, DatePickerDialog.OnDateSetListener dateSetListener) {
		this.year = year;
		this.month = month;
		this.dayOfMonth = dayOfMonth;
		this.dateSetListener = dateSetListener;
		this.title = title;
		showDialog(4371);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true for every item, handled or not, so each selection counts as consumed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			// open the index screen and close this one
			case 256: {
				final Intent intent = new Intent(BaseController.this, IndexController.class);
				startActivity(intent);
				// Calling finish after startActivity drops this screen from the back stack.
				BaseController.this.finish();
				break;
			}
			// open the index screen
			case 512: {
				final Intent intent = new Intent(BaseController.this, IndexController.class);
				startActivity(intent);
				break;
			}
			case 768:
				openAbout();
				break;
			case 1026:
				// Shows the time picker with whatever hourOfDay, minute and timeSetListener
				// currently hold.
				showDialog(4360);
				break;
			case 1280:
				goHome();
				break;
			// dial the hotline
			case 1792:
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				final Uri uri = Uri.parse("tel:4000000000");
				final Intent it = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(it);
				break;

			default:
				break;
		}

		return true;
	}

}
