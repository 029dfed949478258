/*
 * Builds the international flight order screen. It reads the trip search, the order ids and the
 * serialized ticket and flights from the launching intent, lays out the passenger form, and lists
 * saved passengers whose idtype is '2'. Each button and field gets a listener object that receives
 * this controller, so the public edit fields, currentPassenger and the string fields are shared
 * state that reaches those listeners. The progress dialog, handler and refreshTask are created
 * here but are not used in this class. onCreate binds every view field, so it has to run before
 * any of those listeners can act on them.
 */
package com.telnorel.android.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.PassengerDao;
import com.telnorel.android.db.pojo.Config;
import com.telnorel.android.db.pojo.FlightInternational;
import com.telnorel.android.db.pojo.Passenger;
import com.telnorel.android.db.pojo.TicketInternational;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际机票订单提交
 * 
 */
public class FlightInternationalOrderController extends BaseController{
	/**
	 * Bound to the system list id in onCreate. It is shown only when saved passengers exist, and
	 * noDataView takes its place otherwise.
	 */
	ListView passengerListView;
	
	TextView noDataView;
	
	// 订单提交
	public EditText lastNameEdit;
	public EditText firstNameEdit;
	public EditText idEdit;
	public TextView editIdView;
	public EditText phoneEdit;
	public EditText birthdayEdit;
	public EditText validEdit;
	public RadioButton maleRadio;
	public RadioButton femaleRadio;
	public Passenger currentPassenger;
	
	
    /** 单程或去程 */
	private TicketInternational ticket = new TicketInternational();
    /**
     * Replaced by the intent's serialized flight whenever extras are present; a key missing from
     * the bundle leaves it null rather than this default instance.
     */
    private FlightInternational goFlight = new FlightInternational();
    
    /** 返程 */
    private FlightInternational backFlight = new FlightInternational();
    
    public List passengers = new ArrayList();
    
    public String ticketOrderId = "";
    public String orderId = "";
    
    public String submitReply = "";
    public String pnr = "";
    
    /**
     * These start empty and nothing in this class writes them, so any content arrives through code
     * holding this controller.
     */
    public String firstNames = "";
    public String paperworkTypes = "";
    public String paperworkNumbers = "";
    public String birthdays = "";
    public String nationalities = "";
    public String validDates = "";
    public String passengerPhones = "";
    
    public int pickedDateField = 1;
    public String fromCity = "";
    public int passengerCount = 0;
    public String toCity = "";
    public String fromAirport = "";
    public String toAirport = "";
    public String airlineCode = "";
    public String flightNumber = "";
    public String departureTime = "";
    public String arrivalTime = "";
    public String cabinClass = "";
    public String flightDate = "";
    public String totalPrice = "0.0";
    
    private String pendingText = "";
    
    public int passengerRowHeight = 55;
    public InternationalPassengerAdapter passengerAdapter = null;
    public ProgressDialog progressDialog = null;

    /**
     * The inherited dateSetListener is set at construction, so it already exists before onCreate
     * attaches the date picker listeners.
     */
    public FlightInternationalOrderController() {
        dateSetListener = new BirthdayDateSetListener(this);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.international_flight_order_layout);
        // getExtras() is null for an intent started without extras, and then every field keeps its
        // initializer value. Keys absent from a non-null bundle come back as 0 or null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
        {
            this.ticketType = bundle.getInt("ticketType");
            this.tripType = bundle.getInt("tripType");
            this.fromCode = bundle.getString("fromCode");
            this.fromName = bundle.getString("fromName");
            this.toCode = bundle.getString("toCode");
            this.toName = bundle.getString("toName");
            this.departDate = bundle.getString("fromDate");
            this.returnDate = bundle.getString("toDate");
            this.orderId = bundle.getString("orderId");
            this.ticketOrderId = bundle.getString("ticketOrderId");
            this.ticket = (TicketInternational)bundle.getSerializable("ticket_international");
            this.goFlight = (FlightInternational)bundle.getSerializable("flight_international_go");
            this.backFlight = (FlightInternational)bundle.getSerializable("flight_international_back");
        }
        // The dialog is created and hidden at once. Nothing in this class shows it, and once shown
        // the user can cancel it with the back key.
        progressDialog = new ProgressDialog(FlightInternationalOrderController.this);
        progressDialog.setIcon(R.drawable.dial_info_icon);
        progressDialog.setMessage(getString(R.string.info_save_order_now_2));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.hide();
        // The passenger row height depends on screen density: 120 dpi gives 50, 160 gives 55 and 240 gives 83.
        // Any other density keeps the default of 55.
        if(this.getDensityDpi() == DisplayMetrics.DENSITY_LOW){
        	passengerRowHeight = 50;
    	}else if(this.getDensityDpi() == DisplayMetrics.DENSITY_MEDIUM){
    		passengerRowHeight = 55;
    	}else if(this.getDensityDpi() == DisplayMetrics.DENSITY_HIGH){
    		passengerRowHeight = 83;
    	}
        passengerListView = (ListView)findViewById(android.R.id.list);
        noDataView = (TextView)findViewById(R.id.no_data);
        
        // 提交
        Button submitButton = (Button)findViewById(R.id.btn_submit);
        
        Button saveButton = (Button)findViewById(R.id.btn_save);
        Button deleteButton = (Button)findViewById(R.id.btn_delete);
        
        // 生日
        ImageView passengerDatePickButton = (ImageView)findViewById(R.id.btn_passenger_birthday_pick);
        // 有效期
        ImageView passengerValidDatePickButton = (ImageView)findViewById(R.id.btn_passenger_valid_pick);
        birthdayEdit = (EditText)findViewById(R.id.passenger_birthday);
        validEdit = (EditText)findViewById(R.id.passenger_valid);
        lastNameEdit = (EditText)findViewById(R.id.passenger_lastName);
        firstNameEdit = (EditText)findViewById(R.id.passenger_firstName);
        idEdit = (EditText)findViewById(R.id.passenger_id);
        editIdView = (TextView)findViewById(R.id.passenger_editid);
        phoneEdit = (EditText)findViewById(R.id.passenger_phone);
        maleRadio = (RadioButton)findViewById(R.id.passenger_sex_male);
        femaleRadio = (RadioButton)findViewById(R.id.passenger_sex_female);
        ConfigDao configDao = new ConfigDao(this.getApplicationContext());
        Config config = configDao.getConfig();
        // Prefills the phone field from the stored config's getUpdateTime value, but only when
        // that value is non-null and non-empty; otherwise the field keeps its layout text.
        if (config != null && config.getUpdateTime() != null && !config.getUpdateTime().equals("")) {
            phoneEdit.setText(config.getUpdateTime());
        }
        
        // 保存乘机人
        saveButton.setOnClickListener(new PassengerSaveClickListener(this));
        // 删除乘机人
        deleteButton.setOnClickListener(new PassengerDeleteClickListener(this));
        
        // The icon and the edit field each get their own listener object, and the same holds for
        // the validity-date pair; each receives this controller rather than any date value.
        passengerDatePickButton.setOnClickListener(new BirthdayPickerOpenListener(this));
        birthdayEdit.setOnClickListener(new BirthdayPickClickListener(this));
        
        passengerValidDatePickButton.setOnClickListener(new ValidDatePickClickListener(this));
        validEdit.setOnClickListener(new ValidDatePickerOpenListener(this));
        
        // 提交订单
		submitButton.setOnClickListener(new FlightInternationalOrderSubmitListener(this));
		
        // Only rows matching the raw where-clause idtype='2' are loaded. savedPassengers is
        // assigned before the adapter is built below.
        PassengerDao passengerDao = new PassengerDao(this);
        savedPassengers = passengerDao.getPassengers("idtype='2'");
        
        // A null or empty result hides the list and shows the no-data text instead.
        if (savedPassengers != null && savedPassengers.size() > 0) {
        	passengerListView.setVisibility(View.VISIBLE);
        	noDataView.setVisibility(View.GONE);
        } else {
        	passengerListView.setVisibility(View.GONE);
        	noDataView.setVisibility(View.VISIBLE);
        }
        
        passengerAdapter = new InternationalPassengerAdapter(this);
        
        passengerListView.setAdapter(passengerAdapter);
        passengerListView.setFastScrollEnabled(true);
		passengerListView.setOnItemClickListener(itemClickListener);
		
		// Keeps the keyboard closed when the screen opens, even though the form contains edit
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}
	
	/**
	 * Field initializers run at construction, before onCreate, so this listener already exists
	 * when onCreate attaches it, even though it is declared later.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new NoOpItemClickListener(this);
	
	/**
	 * The Handler binds to the looper of the thread that constructs the activity, so anything
	 * posted through it, refreshTask included, runs on that thread.
	 */
	final Handler handler = new Handler();
	final Runnable refreshTask = new OrderSubmitRunnable(this);
	
	/**
	 * Adds no dialogs of its own; every id is passed to the base implementation.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }
	
	List savedPassengers = new ArrayList();


}
