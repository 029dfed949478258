package com.telnorel.android.util;

import com.telnorel.android.db.pojo.FlightDomestic;

import java.util.Comparator;

/**
 * Any sortField other than 1 or 2 returns 0 for every pair.
 */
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
        FlightDomestic flightDomestic = (FlightDomestic) o1;
        FlightDomestic o1FlightDomestic = (FlightDomestic) o2;

        int compare = 0;
        if (this.sortField == 1)
        {
            // departTime must be an integer string. "0830" parses to 830, while "08:30" throws
            // NumberFormatException.
            Integer time1 = Integer.parseInt(o1FlightDomestic.getDepartTime());
            Integer time2 = Integer.parseInt(flightDomestic.getDepartTime());
            if (this.order == 1)
                compare = time1.compareTo(time2);
            else
                compare = time2.compareTo(time1);
        }

        // 机票价格 String 类型

        if (this.sortField == 2)
        {
            // classPrice is parsed as a float. time and price both swap operands, so order 1 sorts
            // descending.
            Float y1 = Float.parseFloat(o1FlightDomestic.getClassPrice());
            Float y2 = Float.parseFloat(flightDomestic.getClassPrice());
            if (this.order == 1)
                compare = y1.compareTo(y2);
            else
                compare = y2.compareTo(y1);
        }

        return compare;

    }

}
