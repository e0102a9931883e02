package com.elsano.lms_tipl.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * An EditText whose date is picked from a date picker (within the limits set) and shown as "dd MMM yyyy".
 */
public class DateEditText extends EditText {
    private final SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");
    private Date minDate, maxDate;

    public DateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker();
            }
        });
    }

    /** The earliest and latest dates that may be picked; null leaves that side open. */
    public void setLimit(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    private void showPicker() {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdfDate.parse(getText().toString()));
        } catch (ParseException e) {
            // no date yet: start from today
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                setText(sdfDate.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        dialog.show();
    }
}
