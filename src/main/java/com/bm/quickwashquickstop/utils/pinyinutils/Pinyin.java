/*
 * Converts one character to pinyin through pinyin4j, using a single shared output format
 * configured once in the static block. Every call reuses that format.
 */
package com.bm.quickwashquickstop.utils.pinyinutils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（大写、无声调），交给 pinyin4j
 */
public class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so with uppercase output 绿 becomes "LV".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 汉字返回其拼音（多音字取第一个读音），其他字符原样返回
     */
    public static String toPinyin(char c) {
        try {
            // pinyin4j gives null for characters that are not Chinese, which falls through to
            // returning the character itself: 'A' gives "A".
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (pinyins != null && pinyins.length > 0) {
                return pinyins[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format error the character is also returned unchanged, as for non-Chinese
            // input.
            e.printStackTrace();
        }
        return String.valueOf(c);
    }
}
