package com.alipay.b.a.a.a;

/**
 * Text helpers of the report client.
 */
public final class a_2
{
    /**
     * True for a null or blank text.
     */
    public static boolean a(String paramString)
    {
        return paramString == null || paramString.trim().length() == 0;
    }

    /**
     * The log text as logCollect sends it: without its surrounding white space.
     */
    public static String e(String paramString)
    {
        return paramString.trim();
    }
}
