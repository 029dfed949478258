/*
 * Shows a month as a fixed 6×7 grid of day cells, lets the user page between months and jump back
 * to today, and marks today, weekends and one selected date. onCreate sizes the cells from the
 * screen width and builds the grid once. It then positions currentDate and calls alignToWeekStart
 * followed by refreshCells; previousMonth, nextMonth and goToday repeat that same pair.
 * alignToWeekStart turns currentDate from a day inside the shown month into the first day drawn in
 * the grid. refreshCells then walks 42 consecutive days from there.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.calendar.CalendarDayView;
import com.telnorel.android.calendar.OnDayClickListener;
import com.telnorel.android.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/***
 * 日历控制器。
 * 
 */
public class CalendarController extends BaseController {

	/**
	 * Selected year, month and day, copied from selectedDate in onCreate; updateTitle later
	 * overwrites selectedYear from cellDate.
	 */
	int selectedYear;
	int selectedMonth;
	int selectedDay;
	
    /**
     * Static, so the size computed in onCreate is shared by every instance; the 38 pixel default
     * holds only until then.
     */
    private static int cellHeight = 38;
    private static int cellWidth = 38;
   
    /**
     * Holds the 42 CalendarDayView cells in row-major order, so the cell at index i shows the day
     * i days after currentDate.
     */
    private ArrayList cells = new ArrayList();
    /** 顶部标题 */
    private TextView yearInfoView = null;
    private Button todayButton = null;
    private ImageView prevMonthButton = null;
    private ImageView nextMonthButton = null;
	/** 显示表格 */
    private LinearLayout gridLayout = null;
	/** 监听器 */
    private OnDayClickListener cellListener = new CalendarDateSelectListener(
			 this);
    
    /**
     * After alignToWeekStart this is the date of the top-left cell, which may fall in the previous
     * month.
     */
    Calendar currentDate = Calendar.getInstance();
    /** 今日日期 */
    Calendar todayDate = Calendar.getInstance();
    /**
     * Scratch cursor that refreshCells advances one day per cell, so currentDate itself never
     * moves during a refresh.
     */
    private Calendar cellDate= Calendar.getInstance();
    /** 选中日期 */
    Calendar selectedDate = Calendar.getInstance();

    /**
     * alignToWeekStart handles only MONDAY and SUNDAY; any other value leaves the grid unshifted.
     */
    int firstDayOfWeek = Calendar.MONDAY;    
    /**日期表格创建参数*/
    int displayMonth = 0;
	/**
	 * Month and year shown in the title. previousMonth and nextMonth step these rather than
	 * currentDate, whose month is often the preceding one after alignment.
	 */
	int displayYear = 0;

	public boolean initialized = false;
    
    /**
     * 刷新日历
     */
    final CalendarDayView refreshCells() {
        CalendarDayView selectedCell = null;

        // A selectedDate at epoch zero counts as no selection, so no cell is marked.
        boolean validTime = selectedDate.getTimeInMillis() != 0;

        //取出选中日期的年月日
        int selectedYear = selectedDate.get(Calendar.YEAR);
        int selectedMonth = selectedDate.get(Calendar.MONTH);
        int selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
       
        cellDate.setTimeInMillis(currentDate.getTimeInMillis());
        //遍历所有单元格
        for (int i = 0, len = cells.size(); i < len; i++) {
        	//获得单元格年月日
            int year = cellDate.get(Calendar.YEAR);
            int month = cellDate.get(Calendar.MONTH);
            int day = cellDate.get(Calendar.DAY_OF_MONTH);
            int dow = cellDate.get(Calendar.DAY_OF_WEEK);
            
            CalendarDayView dayCell = (CalendarDayView) cells.get(i);
            
            boolean today = false;
            //判断是否为今天
            if (todayDate.get(Calendar.YEAR) == year
                    && todayDate.get(Calendar.MONTH) == month
                    && todayDate.get(Calendar.DAY_OF_MONTH) == day) {
                today = true;
            }

            boolean weekend = (dow == Calendar.SATURDAY) || (dow == Calendar.SUNDAY);
            // January 1 is flagged the same way as a Saturday or Sunday.
            if (month == Calendar.JANUARY && day == 1) {
                weekend = true;
            }
            
            dayCell.setDate(year, month, day, today, weekend, displayMonth);

            boolean selected = validTime
                    && (selectedDay == day) 
                    && (selectedMonth == month) 
                    && (selectedYear== year);

            dayCell.setSelected(selected);
            // A date occurs only once in 42 consecutive days, so at most one cell matches.
            if (selected) {
                selectedCell = dayCell;
            }
            // add rolls the month and year over, e.g. 31 January becomes 1 February.
            cellDate.add(Calendar.DAY_OF_MONTH, 1);
        }
        
        gridLayout.invalidate();
        
        // Null when nothing is selected or the selected date lies outside the 42 days shown.
        return selectedCell;
    }

    private void buildGrid(LinearLayout gridLayout) {
        cells.clear();
        // Six rows always suffice: the worst month starts in the last column and has 31 days,
        // needing 6 + 31 = 37 cells, more than five rows hold.
        for (int row = 0; row < 6; row++) {
        	LinearLayout rowLayout = new LinearLayout(this);
        	rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.MATCH_PARENT,
    				LinearLayout.LayoutParams.WRAP_CONTENT));
        	rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        	
            for (int i = 0; i < 7; i++) {
            	// Reads the static cell sizes, so onCreate must set them before calling this.
            	CalendarDayView dayCell = new CalendarDayView(this, cellWidth, cellHeight);
            	if(row == 5){
            		dayCell.bottomMargin = 1;
            	}
            	dayCell.setListener(cellListener);
                cells.add(dayCell);
                
                rowLayout.addView(dayCell);
            }
            gridLayout.addView(rowLayout);
        }
    }

	/** 数字补足两位 */
	static String toTwoDigits(int value) {
		// Only one-character text is padded: 5 becomes "05", while 12 and -5 stay as they are.
		String text = "" + value;
		return text.length() == 1 ? "0" + text : text;
	}

	/** 显示上一月 */
	static void previousMonth(CalendarController controller) {
		// Steps back one month; January (0) wraps to December of the previous year.
		controller.displayMonth--;
		if (controller.displayMonth == -1) {
			controller.displayMonth = Calendar.DECEMBER;
			controller.displayYear--;
		}
		// Day 1 is set so the date lands in the target month even when the current day number
		// exceeds that month's length.
		controller.currentDate.set(Calendar.DAY_OF_MONTH, 1);
		controller.currentDate.set(Calendar.MONTH, controller.displayMonth);
		controller.currentDate.set(Calendar.YEAR, controller.displayYear);
		controller.alignToWeekStart();
		controller.refreshCells();
	}

	/**
	 * Sets internal variables to the beginning of the week for currentDate
	 */
	final void alignToWeekStart() {
		// currentDate must still lie in the month to show; the month and year read here become the
		// display values.
		this.displayMonth = currentDate.get(Calendar.MONTH);
		this.displayYear = currentDate.get(Calendar.YEAR);
		currentDate.set(Calendar.DAY_OF_MONTH, 1);		
		// The title is set while currentDate is day 1 of the shown month, before the shift below
		// can move it into the previous year.
		updateTitle();
		
		int dayOfTheWeek = 0;
		if (firstDayOfWeek == Calendar.MONDAY) {
			// Calendar numbers Sunday 1 through Saturday 7. With Monday first, Monday gives 0 and
			// Wednesday gives 2, and Sunday's -1 becomes 6, the last column.
			dayOfTheWeek = currentDate.get(Calendar.DAY_OF_WEEK) - 2;
			if (dayOfTheWeek < 0)
				dayOfTheWeek = 6;
		}
		if (firstDayOfWeek == Calendar.SUNDAY) {
			dayOfTheWeek = currentDate.get(Calendar.DAY_OF_WEEK) - 1;
			if (dayOfTheWeek < 0)
				dayOfTheWeek = 6;
		}
		// Moves back to the first grid day; a month starting on Wednesday starts its grid two days
		// earlier, on Monday.
		currentDate.add(Calendar.DAY_OF_MONTH, -dayOfTheWeek);
	}

	/** 回到今天所在月份 */
	static void goToday(CalendarController controller) {
		// Today is re-read on each call so the highlight follows the clock; selectedDate is left
		// alone.
		Date date = DateUtil.parseCurrentDate("yyyy-MM-dd");
		controller.todayDate.setTimeInMillis(date.getTime());
		controller.todayDate.setFirstDayOfWeek(controller.firstDayOfWeek);
		controller.currentDate.setTimeInMillis(controller.todayDate.getTimeInMillis());
		controller.currentDate.setFirstDayOfWeek(controller.firstDayOfWeek);
		controller.alignToWeekStart();
		controller.refreshCells();
	}

	final void updateTitle() {
		// Calendar months are zero-based, so one is added for display: MONTH 0 shows as 1.
		int calMonth = displayMonth + 1;
		int calYear = this.currentDate.get(Calendar.YEAR);
		if (calMonth == 0) {
			calMonth = 1;
			calYear = this.displayYear + 1;
		}
		String info = calYear + getString(R.string.year) + calMonth
				+ getString(R.string.month);
		yearInfoView.setText(info);
		this.selectedYear = cellDate.get(Calendar.YEAR);
	}

	/** 显示下一月 */
	static void nextMonth(CalendarController controller) {
		controller.displayMonth++;
		if (controller.displayMonth == 12) {
			controller.displayMonth = Calendar.JANUARY;
			controller.displayYear++;
		}
		controller.currentDate.set(Calendar.DAY_OF_MONTH, 1);
		controller.currentDate.set(Calendar.MONTH, controller.displayMonth);
		controller.currentDate.set(Calendar.YEAR, controller.displayYear);
		controller.alignToWeekStart();
		controller.refreshCells();
	}
    
	/**
	 * 日历初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.firstDayOfWeek = Calendar.MONDAY;
		
		Intent intent = getIntent();
		// Optional date passed as "selectDate" in yyyy-MM-dd form; without it selectedDate keeps
		// the current time from its initializer.
		String selectedDateParam = intent.getStringExtra("selectDate");
		if(selectedDateParam != null){
			Date date = DateUtil.parseDate(selectedDateParam, "yyyy-MM-dd");
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			selectedDate = calendar;
		}
		
		//选中日期
		selectedYear = selectedDate.get(Calendar.YEAR);
		selectedMonth = selectedDate.get(Calendar.MONTH);
		selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        
		this.setContentView(R.layout.calendar_layout);
		
		//计算单元格大小
        cellWidth = getWindowManager().getDefaultDisplay().getWidth() / 7 + 1;
        
        //加载控件
        prevMonthButton = (ImageView) findViewById(R.id.prev_year);
        nextMonthButton= (ImageView) findViewById(R.id.next_year);
        yearInfoView = (TextView) findViewById(R.id.year_info);
        todayButton = (Button) findViewById(R.id.gotoday);
        
		prevMonthButton.setOnClickListener(new PreviousMonthClickListener(this));
		yearInfoView.setOnClickListener(new CalendarResetClickListener(this));
		todayButton.setOnClickListener(new CalendarRefreshClickListener(this));
		nextMonthButton.setOnClickListener(new NextMonthClickListener(this));

		
		gridLayout = (LinearLayout) findViewById(R.id.gridview);
		// Cells are square, and both sizes must be set before buildGrid constructs them.
		cellHeight = cellWidth;
		gridLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		gridLayout.setOrientation(LinearLayout.VERTICAL);
		buildGrid(gridLayout);

		/** 当天 */
		Date date = DateUtil.parseCurrentDate("yyyy-MM-dd");
		todayDate.setTimeInMillis(date.getTime());
		todayDate.setFirstDayOfWeek(firstDayOfWeek);
		
		// The first shown month comes from the selected date, or from the current time when
		// selectedDate is at epoch zero.
		if (selectedDate.getTimeInMillis() == 0) {
			currentDate.setTimeInMillis(System.currentTimeMillis());
			currentDate.setFirstDayOfWeek(firstDayOfWeek);
		} else {
			currentDate.setTimeInMillis(selectedDate.getTimeInMillis());
			currentDate.setFirstDayOfWeek(firstDayOfWeek);
		}
		alignToWeekStart();
		// refreshCells returns the selected cell, which then gets focus.
		final CalendarDayView firstCell = refreshCells();
		selectedYear = selectedDate.get(Calendar.YEAR);
		selectedMonth = selectedDate.get(Calendar.MONTH);
		selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);

		//自动获得焦点
		if (firstCell != null) {
			firstCell.requestFocus();
		}
		
		// When a date was passed in, the title is rewritten from selectedDate's own year and
		// month.
		if(selectedDateParam != null){
			String info = selectedDate.get(Calendar.YEAR) + getString(R.string.year) + (selectedDate.get(Calendar.MONTH) + 1)
			+ getString(R.string.month);
			yearInfoView.setText(info);
		}
	}
    
	@Override
	public void onStart() {
		super.onStart();
    }
}
