/*
 * Orders TicketInternational objects by adult price parsed as a float. sortField is fixed at 2, so
 * only order varies: 1 sorts descending and any other value ascending.
 */
package com.telnorel.android.util;

import com.telnorel.android.db.pojo.TicketInternational;

import java.util.Comparator;

public final class TicketInternationalComparator implements Comparator
{
    /**
     * 排序字段
     * 2：成人票价
     */
    private int sortField = 2;

    /**
     * 排序方式 1 降序，其他值 升序
     */
    private int order;

    public TicketInternationalComparator(int order)
    {
        this.order = order;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        TicketInternational ticket1 = (TicketInternational) o1;
        TicketInternational ticket2 = (TicketInternational) o2;

        // 机票价格 String 类型
        int compare = 0;
        if (this.sortField == 2)
        {
            // price1 comes from o2, which reverses the operands: with order 1, prices "800" and
            // "1200" put 1200 first. A string Float.parseFloat rejects throws out of the sort.
            Float price1 = Float.parseFloat(ticket2.getAdultPrice());
            Float price2 = Float.parseFloat(ticket1.getAdultPrice());
            if (this.order == 1)
                compare = price1.compareTo(price2);
            else
                compare = price2.compareTo(price1);
        }

        return compare;

    }

}
