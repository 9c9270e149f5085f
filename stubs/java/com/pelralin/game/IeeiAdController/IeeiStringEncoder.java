/*
 * Stand-in for the maker's ad and statistics library (IeeiAdController):
 * decodes the hex strings of the game page, each byte XOR the repeating key "manifest".
 */
package com.pelralin.game.IeeiAdController;

public class IeeiStringEncoder {
	private static final byte[] KEY = "manifest".getBytes();
	private static final IeeiStringEncoder INSTANCE = new IeeiStringEncoder();

	public static IeeiStringEncoder getInstance() {
		return INSTANCE;
	}

	public String pop(String hex) {
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int b = Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			out[i] = (byte) (b ^ KEY[i % KEY.length]);
		}
		return new String(out);
	}
}
