/*
 * Checks Convert against known presentation forms: joining by neighbours, non-joining letters, the
 * lam-alef ligature, a Persian letter, Latin passthrough and the disabled flag.
 */
package com.blogspot.seldalin.geback4;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class FarsiTest {

	/**
	 * The flag is static, so it is put back to keep later tests converting.
	 */
	@After
	public void restore() {
		farsi.isFarsiConversionNeeded = true;
	}

	@Test
	public void convertJoinsLettersByTheirNeighbours() {
		farsi.isFarsiConversionNeeded = true;
		// beh yeh teh: initial, medial, final
		assertEquals("\uFE91\uFEF4\uFE96", farsi.Convert("\u0628\u064A\u062A"));
		// dal never joins the next letter: dal isolated, beh isolated; beh dal: initial, final
		assertEquals("\uFEA9\uFE8F", farsi.Convert("\u062F\u0628"));
		assertEquals("\uFE91\uFEAA", farsi.Convert("\u0628\u062F"));
		// seen lam alef meem: initial, final lam-alef ligature, isolated
		assertEquals("\uFEB3\uFEFC\uFEE1", farsi.Convert("\u0633\u0644\u0627\u0645"));
		assertEquals("\uFEFB", farsi.Convert("\u0644\u0627"));
		// Persian gaf lam: initial, final
		assertEquals("\uFB94\uFEDE", farsi.Convert("\u06AF\u0644"));
		// No character here has an isolated form, so the string comes back unchanged.
		assertEquals("SampleApps.example", farsi.Convert("SampleApps.example"));

		farsi.isFarsiConversionNeeded = false;
		assertEquals("\u0628\u064A\u062A", farsi.Convert("\u0628\u064A\u062A"));
	}
}
