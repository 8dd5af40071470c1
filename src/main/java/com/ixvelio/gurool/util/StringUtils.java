package com.ixvelio.gurool.util;

public class StringUtils
{
    public static final int SMILE_EMOJI = 0x1F60A;

    /**
     * Returns an emoji string for a given unicode value.
     * @param unicode	unicode representation for emoji
     * @return	String value corresponding to unicode input
     */
    public static String getEmojiByUnicode(int unicode)
    {
        // toChars yields a surrogate pair for code points above U+FFFF, such as SMILE_EMOJI, so
        // the string has length 2.
        return new String(Character.toChars(unicode));
    }
}
