package com.telrivia.admin.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（无分隔、无声调），字母原样保留，用于按spell模糊搜索城市。
 * Uses ICU's Han-Latin/Names readings, which give the place-name reading of 长 (长沙 changsha,
 * 长春 changchun) where plain Han-Latin gives zhang.
 */
public class PinyinUtil {
	private static PinyinUtil instance;
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");

	public static synchronized PinyinUtil getInstance() {
		if (instance == null) {
			instance = new PinyinUtil();
		}
		return instance;
	}

	private PinyinUtil() {
	}

	/**
	 * 例如"北京"得到"beijing"，"bei京"也得到"beijing"
	 */
	public String toPinyin(String text) {
		return transliterator.transliterate(text).replace(" ", "");
	}
}
