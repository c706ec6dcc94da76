package com.alipay.b.a.a.a;

/**
 * Text helpers of the report client.
 */
public final class TextHelper
{
    /**
     * True for a null or blank text.
     */
    public static boolean isBlank(String text)
    {
        return text == null || text.trim().length() == 0;
    }

    /**
     * The log text as logCollect sends it: without its surrounding white space.
     */
    public static String toLogText(String text)
    {
        // A null text throws a NullPointerException here; isBlank is the check that accepts null.
        return text.trim();
    }
}
