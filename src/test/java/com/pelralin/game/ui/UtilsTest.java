/*
 * Checks that insertCommas groups whole numbers by threes, negatives included, and leaves "12.5k"
 * and the empty string as they are. Also checks that getDownloadString joins the count and label
 * with a space.
 */
package com.pelralin.game.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The download counts of the collection screens. */
public class UtilsTest {

	@Test
	public void insertCommasGroupsWholeNumbersOnly() {
		assertEquals("950", Utils.insertCommas("950"));
		assertEquals("1,000", Utils.insertCommas("1000"));
		assertEquals("12,345,678", Utils.insertCommas("12345678"));
		assertEquals("-123,456", Utils.insertCommas("-123456"));
		assertEquals("12.5k", Utils.insertCommas("12.5k"));
		assertEquals("", Utils.insertCommas(""));
		assertEquals("1,000 Downloads", Utils.getDownloadString(Utils.insertCommas("1000"), "Downloads"));
	}
}
