/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.framework.date;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** A point in time read by its calendar fields in this machine's zone; the month is 1-based. */
public class EcpDate implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long millis;

    public EcpDate(Date date) {
        this.millis = date.getTime();
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public int getYear() {
        return toCalendar().get(Calendar.YEAR);
    }

    public int getMonth() {
        return toCalendar().get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return toCalendar().get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return toCalendar().get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return toCalendar().get(Calendar.MINUTE);
    }

    public int getSecond() {
        return toCalendar().get(Calendar.SECOND);
    }

    public int getMillisecond() {
        return toCalendar().get(Calendar.MILLISECOND);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public String toDateString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
