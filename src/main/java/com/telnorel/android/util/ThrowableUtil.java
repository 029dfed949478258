package com.telnorel.android.util;

import java.lang.reflect.Method;

/**
 * Throwable utility.
 *
 */
public final class ThrowableUtil
{

	/**
	 * 不能实例化
	 */
    private ThrowableUtil()
    {
    }

	/**
	 * attach cause to target. if target have a public initCause(Throwable) method. invoke it. else just
	 * ignore. then return target.
	 * 
	 * @param target
	 *            - is target contain initCause(Throwable)
	 * @param cause
	 *            - call target.initCause(cause)
	 * @return target
	 */
	public static Throwable attachCause(Throwable target, Throwable cause)
	{
		// Every Throwable has a public initCause. Any failure, including a cause that is already
		// set, is swallowed, and target is returned unchanged.
		try
		{
			// 获取 initCause方法
			Method m = target.getClass().getMethod("initCause", Throwable.class);
			// 调用initCause方法
			m.invoke(target, cause);
		}
		catch (Exception ignore)
		{
		}
		return target;
	}
}
