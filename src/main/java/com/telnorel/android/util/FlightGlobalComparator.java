package com.telnorel.android.util;

import com.telnorel.android.db.pojo.FlightGlobal;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts FlightGlobal items by toDateTime or adult price. Any sortField other than 1 or 2 returns 0
 * for every pair.
 */
public final class FlightGlobalComparator implements Comparator
{
    /**
     * 排序字段
     * 1：toDateTime 时间
     * 2：成人票价
     */
    private int sortField;

    /**
     * 排序方式 1 降序，其他值 升序
     */
    private int order;

    public FlightGlobalComparator(int sortField, int order)
    {
        this.sortField = sortField;
        this.order = order;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        FlightGlobal flight1 = (FlightGlobal) o1;
        FlightGlobal flight2 = (FlightGlobal) o2;

        int compare = 0;
        if (this.sortField == 1)
        {
            // The operands are swapped (time1 comes from o2), so order 1 sorts descending and any
            // other value ascending. A string that fails to parse throws out of the sort.
            Date time1 = DateUtil.parseDate(flight2.getToDateTime(), "yyyy-MM-dd HH:mm:ss");
            Date time2 =  DateUtil.parseDate(flight1.getToDateTime(), "yyyy-MM-dd HH:mm:ss");
            if (this.order == 1)
                compare = time1.compareTo(time2);
            else
                compare = time2.compareTo(time1);
        }
        if (this.sortField == 2)
        {
            // adultPrice must parse as a float. Null or non-numeric text throws out of the sort.
            Float price1 = Float.parseFloat(flight2.getAdultPrice());
            Float price2 = Float.parseFloat(flight1.getAdultPrice());
            if (this.order == 1)
                compare = price1.compareTo(price2);
            else
                compare = price2.compareTo(price1);
        }

        return compare;

    }

}
