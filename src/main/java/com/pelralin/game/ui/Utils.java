package com.pelralin.game.ui;

public class Utils {
	/** Groups the digits of a whole number by thousands; other text comes back unchanged. */
	public static String insertCommas(String number) {
		if (number == null || !number.matches("-?\\d+")) {
			return number;
		}
		StringBuilder grouped = new StringBuilder(number);
		int first = number.startsWith("-") ? 1 : 0;
		for (int i = grouped.length() - 3; i > first; i -= 3) {
			grouped.insert(i, ',');
		}
		return grouped.toString();
	}

	public static String getDownloadString(String count, String label) {
		return count + " " + label;
	}
}
