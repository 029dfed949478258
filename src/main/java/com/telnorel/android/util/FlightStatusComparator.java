/*
 * Orders FlightStatus records by the hb string (sortField 1) or by the rjQf time read as a number
 * (sortField 2). Order 1 sorts descending and any other value ascending. Each value1 is read from
 * o2 and each value2 from o1, and that is what gives the direction.
 */
package com.telnorel.android.util;

import com.telnorel.android.db.pojo.FlightStatus;

import java.util.Comparator;

public final class FlightStatusComparator implements Comparator
{
    /**
     * 排序字段
     * 1：hb
     * 2：rjQf（去掉冒号后按数字比较）
     */
    private int sortField;

    /**
     * 排序方式 1 降序，其他值 升序
     */
    private int order;

    public FlightStatusComparator(int sortField, int order)
    {
        this.sortField = sortField;
        this.order = order;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        FlightStatus status1 = (FlightStatus) o1;
        FlightStatus status2 = (FlightStatus) o2;
        
        int compare = 0;
        if (this.sortField == 1)
        {
            // hb values compare lexicographically, so "10" sorts before "9".
            String hb1 = status2.getHb();
            String hb2 = status1.getHb();
            if (this.order == 1)
                compare = hb1.compareTo(hb2);
            else
                compare = hb2.compareTo(hb1);
        }
        if (this.sortField == 2)
        {
        	// The colon is removed, then up to two leading zeros, then the rest is parsed as a
        	// float: "08:05" becomes "0805", then "805", giving 805, and "00:30" gives 30. Times
        	// therefore compare as hhmm numbers.
        	String rjQf1 = status2.getRjQf().replace(":", "");
        	if (rjQf1.indexOf("0") == 0) {
        		rjQf1 = rjQf1.substring(1);
        		if (rjQf1.indexOf("0") == 0) {
        			rjQf1 = rjQf1.substring(1);
        		}
        	}
        	String rjQf2 = status1.getRjQf().replace(":", "");
        	if (rjQf2.indexOf("0") == 0) {
        		rjQf2 = rjQf2.substring(1);
        		if (rjQf2.indexOf("0") == 0) {
        			rjQf2 = rjQf2.substring(1);
        		}
        	}
            Float time1 = Float.parseFloat(rjQf1);
            Float time2 = Float.parseFloat(rjQf2);
            if (this.order == 1)
                compare = time1.compareTo(time2);
            else
                compare = time2.compareTo(time1);
        }

        return compare;

    }

}
