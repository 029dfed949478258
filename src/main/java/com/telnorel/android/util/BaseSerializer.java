/*
 * Converts a Base object to and from an uppercase hex string using Java serialization. toHex
 * writes the object with ObjectOutputStream and encodes each byte as two characters. fromHex
 * decodes the character pairs back into bytes and reads the object from them, so a string made by
 * toHex can be passed straight to fromHex.
 */
package com.telnorel.android.util;

import com.telnorel.android.db.pojo.Base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化
 *
 */
public final class BaseSerializer
{

    /**
     * 将16进制HEX转换为OBJECT
     */
    public static Base fromHex(String bufHex) throws IOException
    {
    	
    	byte[] arrB = new byte[bufHex.length() / 2];
        char[] bufHexArr = bufHex.toCharArray();
        for (int i=0;i<arrB.length;i++) {
        	// Each pair of characters becomes one byte: the first digit's position in the
        	// uppercase alphabet is the high nibble and the second is the low nibble, so "4F"
        	// gives 4<<4 | 15 = 0x4F. With an odd length, the last character is dropped by the
        	// halved array size.
        	arrB[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(bufHexArr[i*2]) << 4 | (byte) "0123456789ABCDEF".indexOf(bufHexArr[i*2+1]));
        	
        }

        return deserialize(arrB);
    }

    /**
     * 反序列化
     */
    private static Base deserialize(byte[] data) throws IOException
    {

        Base obj = null;
        ByteArrayInputStream bisTemp = new ByteArrayInputStream(data);
        ObjectInputStream oisTemp = new ObjectInputStream(bisTemp);
        try
        {
            // An unknown class throws IOException, like unreadable data.
            // A non-Base object throws ClassCastException.
            obj = (Base) oisTemp.readObject();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
            // Rethrown as IOException so fromHex only declares one checked exception; the message
            // carries the original exception's text.
            throw new IOException(e.toString());
        }

        return obj;
    }

    /**
     * 将OBJECT转换为16进制字符
     */
    public static String toHex(Base obj) throws IOException
    {
        ByteArrayOutputStream bosTemp = new ByteArrayOutputStream();
        ObjectOutputStream oosTemp = new ObjectOutputStream(bosTemp);
        oosTemp.writeObject(obj);

        byte[] buf = bosTemp.toByteArray();
        return bytesToHex(buf);
    }

    /**
     * 将字节转换为16进制
     */
    private static String bytesToHex(byte[] bArray)
    {

        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++)
        {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 prints as "ff" instead of
            // "ffffffff". Values below 16 give one digit and get a leading 0, so 5 becomes "05".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            // Upper case matches the alphabet fromHex decodes.
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }
}
