/*
 * A bottom dialog with year, month and day wheels that cannot go earlier than a start date. The
 * start date is the date given to setData, or today if that date is empty or cannot be parsed. The
 * year wheel offers the start year and the next one. A change on a wheel rebuilds the wheels after
 * it: year, then months, then days. Each rebuilt wheel goes back to its first item, and in the
 * start year and month the lists begin at the start month and day. OK joins the three selected
 * strings with dashes and passes them to OnChangeTimeListener. setData may be called before the
 * dialog is shown, because onCreateView applies the stored date again once the wheels exist.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.tools.wheel.OnWheelChangedListener;
import com.evrinex.talvario.shared.components.common.tools.wheel.WheelView;
import com.evrinex.talvario.shared.components.common.tools.wheel.adapters.ArrayWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SelectDateDialog extends DialogFragment implements View.OnClickListener, OnWheelChangedListener{
	private View mView;

    private TextView mCancel;
    private TextView mOk;

    private WheelView wl_year;
    private WheelView wl_month;
    private WheelView wl_day;

    /**
     * Set by getInstance on the created dialog; resources and wheel adapters are read through the
     * dialog's own view.
     */
    private Activity mContext;
    private OnChangeTimeListener listener;


    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

    private ArrayWheelAdapter mYearAdapter;
    private ArrayWheelAdapter mMonthAdapter;
    private ArrayWheelAdapter mDayAdpter;

    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    protected String mCurrentYearName;

    private String currentYear;
    private String currentMonth;
    private String currentDay;
    private int mMaxYear;

    private static final int TEXT_SIZE = 15;
    private String[] mYearDatas;
    private String[] months;
    private String[] days;
    private Resources res;

    private Date mDate;
    private int mMinYear;
    private String mMinMonth;
    private int mMinDay;


    // date string should be in the form of yyyy-MM-dd: e.g. 2016-01-01
    private String date;
    /**
     * SimpleDateFormat is lenient by default, so an out-of-range value such as "2016-13-01" rolls
     * over to 2017-01-01 instead of failing.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    
    
    public static SelectDateDialog getInstance(Activity context){
        SelectDateDialog selectDateDialog = new SelectDateDialog();
    	selectDateDialog.mContext = context;
        selectDateDialog.setCancelable(true);
    	return selectDateDialog;
    }
    
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window sits at the bottom of the screen, uses the full display width and wraps its
        // content height.
        Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.width = display.getWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mView = inflater.inflate(R.layout.select_date_popupwindow,container,false);

        // The order matters: setData needs the wheels from initView and reads resources through
        // mView, so it must run after both views and listeners exist.
        initView();
        initListener();
        setData(date);

        return mView;
    }

    /**
     *
     * @param date: The date format must be like this: yyyy-MM-dd: e.g. 2016-01-01
     */
    public void setData(String date){
    	this.date = date;

        // Before onCreateView the wheels are null, so the date is only stored here and applied
        // later.
        if (wl_year == null || wl_month == null || wl_day == null) {
            return;
        }

    	wl_year.setVisibleItems(7);
    	wl_month.setVisibleItems(7);
    	wl_day.setVisibleItems(7);

    	if (!TextUtils.isEmpty(this.date)){
    		try {
    			mDate = sdf.parse(this.date);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mDate);
                mMinYear = calendar.get(Calendar.YEAR);
                // The month is kept without zero padding, for example "3" for March, and initMonth
                // and initDay parse it as a number.
                mMinMonth = "" + (calendar.get(Calendar.MONTH) + 1);
                mMinDay = calendar.get(Calendar.DAY_OF_MONTH);
    		} catch (ParseException e) {
    			// if the date parse has failed, set current date as default
    			Calendar calendar = Calendar.getInstance();

                mMinYear = calendar.get(Calendar.YEAR);
                mMinMonth = "" + (calendar.get(Calendar.MONTH) + 1);
                mMinDay = calendar.get(Calendar.DAY_OF_MONTH);
    		}
    	}else{
            Calendar calendar = Calendar.getInstance();

            mMinYear = calendar.get(Calendar.YEAR);
            mMinMonth = "" + (calendar.get(Calendar.MONTH) + 1);
            mMinDay = calendar.get(Calendar.DAY_OF_MONTH);
    	}

        res = mView.getContext().getResources();

        months = res.getStringArray(R.array.months);
        days = res.getStringArray(R.array.days_31);


		initYear();
	}

    private void initYear() {  
        // The range always has two years; for example, a start year of 2016 gives {"2016",
        // "2017"}.
        mMaxYear = mMinYear + 1;
		mYearDatas = new String[mMaxYear- mMinYear + 1];
		for(int i=0;i<mYearDatas.length;i++){
			mYearDatas[i] = (mMinYear+i)+"";
		}
        changeDate(mYearAdapter, mYearDatas, wl_year);
        wl_year.setCurrentItem(0);
        initMonth();
    }  
  
    private void initListener(){
    	mCancel.setOnClickListener(this);
    	mOk.setOnClickListener(this);
    	wl_year.addChangingListener(this);
    	wl_month.addChangingListener(this);
    	wl_day.addChangingListener(this);
    }

    private void initView(){
    	mCancel = (TextView) mView.findViewById(R.id.cancel);
    	mOk = (TextView) mView.findViewById(R.id.ok);
    	
        wl_year = (WheelView) mView.findViewById(R.id.id_year);
        wl_month = (WheelView) mView.findViewById(R.id.id_month);
        wl_day = (WheelView) mView.findViewById(R.id.id_day);
    }
  
    private void initMonth() {  
    	int position = wl_year.getCurrentItem();
    	String mSelectYear = mYearDatas[position]; 
    	
    	// In the start year the months run from the start month to December with zero padding. For
    	// example, a start month of "3" gives 10 entries, "03" to "12". Later years use the full
    	// resource list.
    	if (mSelectYear.equals(mMinYear+"")){
    		String[] month = new String[12-Integer.parseInt(mMinMonth)+1];
    		for (int i=0; i<month.length; i++){
    			if (Integer.parseInt(mMinMonth)+i<=9){
    				month[i] = "0"+ (Integer.parseInt(mMinMonth)+i);
    			}else{
    				month[i] = (Integer.parseInt(mMinMonth)+i)+"";
    			}
    		}
    		months = month;
    	}else{
    		months = res.getStringArray(R.array.months);
            
    	}
      
        changeDate(mMonthAdapter, months, wl_month);
        wl_month.setCurrentItem(0);
        initDay();
    }

    @Override
    public void onClick(View v) {
    	int i = v.getId();
		if (i == R.id.cancel) {
			getDialog().dismiss();
		} else if (i == R.id.ok) {
			// The result depends on the entries in the arrays; in the start year and month those
			// entries are zero-padded, giving a string such as "2016-03-20".
			String selectedDate = mYearDatas[wl_year.getCurrentItem()] + "-"
					+ months[wl_month.getCurrentItem()] + "-"
					+ days[wl_day.getCurrentItem()];
			if (null != listener) {
				listener.changeTime(selectedDate);
			}
			dismiss();
		}
    }
      
    private void initDay() {  
    	int position = wl_year.getCurrentItem();
    	String year = mYearDatas[position];
    	String month = months[wl_month.getCurrentItem()];
    	
    	// Both months are parsed to numbers, so "03" from the list matches a start month of "3".
    	if (year.equals(mMinYear+"")&&Integer.parseInt(month) == Integer.parseInt(mMinMonth)){
    		days = setMinDay();
    	}else{    
            
            int dayOfMonth = Integer.parseInt(month);
            // Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, February gets 29 or 28 depending on
            // isLeapYear, and the rest get 30.
            if (dayOfMonth == 1 || dayOfMonth == 3 || dayOfMonth == 5 || dayOfMonth == 7 ||
                    dayOfMonth == 8 || dayOfMonth == 10 || dayOfMonth == 12){   //大月
                days = res.getStringArray(R.array.days_31);
            }else if (dayOfMonth == 2){    //february
            	if (isLeapYear(year)){
            		days = res.getStringArray(R.array.days_29);
            		
            		changeDate(mDayAdpter, days, wl_day);
                    
            	}else{
            		days = res.getStringArray(R.array.days_28);
            	}
            }else{
            	days = res.getStringArray(R.array.days_30);
            }
    	}
        
        changeDate(mDayAdpter, days, wl_day);
        wl_day.setCurrentItem(0);
    }  
    
    /**
     * The list runs from the start day to the end of the start month. For example, a start date of
     * 2016-02-20 (a leap year) gives 29 − 20 + 1 = 10 entries, "20" to "29".
     */
    private String[] setMinDay(){
    	String[] days;
    	int dayOfMonth = Integer.parseInt(mMinMonth);
    	
    	if (dayOfMonth == 1 || dayOfMonth == 3 || dayOfMonth == 5 || dayOfMonth == 7 ||
                dayOfMonth == 8 || dayOfMonth == 10 || dayOfMonth == 12){   //大月
            days = new String[31-mMinDay+1];
        }else if (dayOfMonth == 2){    //february
        	if (isLeapYear(mMinYear+"")){
        		days = new String[29-mMinDay+1];       		
        	}else{
        		days = new String[28-mMinDay+1];
        	}            	
        }else{
        	days = new String[30-mMinDay+1];
        }
    	
    	if (null != days){
    		for (int i=0; i<days.length; i++){
        		if (mMinDay+i <=9){
        			days[i] = "0"+ (mMinDay+i);
        		}else{
        			days[i] = (mMinDay+i)+"";
        		}
        	}
    	}else{
    		days = new String[]{};
    	}
    	
    	return days;
    }

    public void setOnChangeTimeListener(OnChangeTimeListener listener){
    	this.listener = listener;
    }
    
    public interface OnChangeTimeListener{
    	public void changeTime(String time);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    	// A year change runs initMonth, and initMonth ends by calling initDay, so both the month
    	// and day wheels are rebuilt; a month change rebuilds only the days.
    	if (wheel == wl_year) {
            initMonth();
        } else if (wheel == wl_month) {
            initDay();
        } else if (wheel == wl_day) {

        }
    }

    private void changeDate(ArrayWheelAdapter adapter, String[] data, WheelView wheelView) {
        // A new adapter with the dialog's text colour and size is attached when none is passed in;
        // otherwise the existing adapter gets the new data.
        if (adapter == null) {
            adapter = new ArrayWheelAdapter<String>(mView.getContext(), data);
            adapter.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.c_2d2d34));
            adapter.setTextSize(TEXT_SIZE);
            wheelView.setViewAdapter(adapter);
        } else {
            adapter.notifyData(data);
        }
    }
    
    public static boolean isLeapYear(String str) {
        int year = Integer.parseInt(str);
        // This is the Gregorian rule: 2016 and 2000 are leap years but 1900 is not. A string that
        // is not a number throws NumberFormatException.
        return (year%4 == 0 && year%100!=0) || (year%400 == 0);
    }

}
