package com.telnorel.android.util;

/**
 * Wrapped an existing exception to an Exception.
 * 
 * <pre>
 * use case 
 *     try{
 *         ......
 *     }
 *     catch(Exception cause){
 *         throw new WrappedException("...",cause);
 *     }
 * </pre>
 *
 */
public final class WrappedException extends Exception
{

	/**
	 * 默认 构造函数
	 */
	public WrappedException()
	{

	}

	/**
	 * 自定义异常构造函数
     * @param msg 异常信息
     * @param cause 原始异常
     */
    public WrappedException(String msg, Throwable cause)
	{
		super(msg);
		// If the cause cannot be attached, this still yields an exception carrying only the
		// message.
		ThrowableUtil.attachCause(this, cause);
	}

}
