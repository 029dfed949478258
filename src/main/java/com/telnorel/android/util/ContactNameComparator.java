/*
 * Orders ContactInfo objects by String.compareTo on their names, ascending and case-sensitive. The
 * raw Comparator casts both arguments, so any other type throws ClassCastException.
 */
package com.telnorel.android.util;

import com.telnorel.android.db.pojo.ContactInfo;

import java.util.Comparator;

/**
 * 联系人名称比较
 * 
 * @see ContactInfo
 */
public final class ContactNameComparator implements Comparator
{
    /**
     * 构造函数
     */
    public ContactNameComparator()
    {

    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        ContactInfo contactInfoA = (ContactInfo) o1;
        ContactInfo contactInfoB = (ContactInfo) o2;

        return contactInfoA.getName().compareTo(contactInfoB.getName());
    }
}
