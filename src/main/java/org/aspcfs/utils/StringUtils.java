/*
 * Strips every non-digit character, so "(555) 123-4567" becomes "5551234567".
 */
package org.aspcfs.utils;

public class StringUtils {

	public static String getNumbersOnly(String text) {
		return text.replaceAll("[^0-9]", "");
	}
}
