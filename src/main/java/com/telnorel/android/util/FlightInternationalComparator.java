package com.telnorel.android.util;

import com.telnorel.android.db.pojo.FlightInternational;

import java.util.Comparator;
import java.util.Date;

/**
 * Only sortField 1 sorts. Any other value makes every pair compare equal.
 */
public final class FlightInternationalComparator implements Comparator
{
    /**
     * 排序字段
     * 1：toDateTime 时间
     */
    private int sortField;

    /**
     * 排序方式 1 降序，其他值 升序
     */
    private int order;

    public FlightInternationalComparator(int sortField, int order)
    {
        this.sortField = sortField;
        this.order = order;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        FlightInternational flight1 = (FlightInternational) o1;
        FlightInternational flight2 = (FlightInternational) o2;

        int compare = 0;
        if (this.sortField == 1)
        {
            // The pattern has no seconds, unlike FlightGlobal's. An unparseable string throws out
            // of the sort. time1 comes from o2, so order 1 sorts descending.
            Date time1 = DateUtil.parseDate(flight2.getToDateTime(), "yyyy-MM-dd HH:mm");
            Date time2 = DateUtil.parseDate(flight1.getToDateTime(), "yyyy-MM-dd HH:mm");
            if (this.order == 1)
                compare = Long.valueOf(time1.getTime()).compareTo(Long.valueOf(time2.getTime()));
            else
            	compare = Long.valueOf(time2.getTime()).compareTo(Long.valueOf(time1.getTime()));
        }

        return compare;

    }

}
