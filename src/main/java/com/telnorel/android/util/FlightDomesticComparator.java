/*
 * Orders FlightDomestic objects by departure time parsed as an integer (sortField 1) or by class
 * price parsed as a float (sortField 2). Order 1 sorts descending and any other value ascending.
 */
package com.telnorel.android.util;

import com.telnorel.android.db.pojo.FlightDomestic;

import java.util.Comparator;

public final class FlightDomesticComparator implements Comparator
{
    /**
     * 排序字段
     * 1：起飞时间
     * 2：机票价格
     */
    private int sortField;

    /**
     * 排序方式 1 降序，其他值 升序
     */
    private int order;

    public FlightDomesticComparator(int sortField, int order)
    {
        this.sortField = sortField;
        this.order = order;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        // 起飞时间 String 类型
        FlightDomestic flight1 = (FlightDomestic) o1;
        FlightDomestic flight2 = (FlightDomestic) o2;

        // Any sortField other than 1 or 2 leaves 0, so all elements compare equal and a stable
        // sort keeps the input order.
        int compare = 0;
        if (this.sortField == 1)
        {
            // The operands are swapped: time1 comes from o2, so order 1 compares o2 with o1 and
            // sorts descending, putting "1400" before "0930". A non-numeric time throws
            // NumberFormatException out of the sort.
            Integer time1 = Integer.parseInt(flight2.getDepartTime());
            Integer time2 = Integer.parseInt(flight1.getDepartTime());
            if (this.order == 1)
                compare = time1.compareTo(time2);
            else
                compare = time2.compareTo(time1);
        }

        // 机票价格 String 类型

        if (this.sortField == 2)
        {
            Float price1 = Float.parseFloat(flight2.getClassPrice());
            Float price2 = Float.parseFloat(flight1.getClassPrice());
            if (this.order == 1)
                compare = price1.compareTo(price2);
            else
                compare = price2.compareTo(price1);
        }

        return compare;

    }

}
