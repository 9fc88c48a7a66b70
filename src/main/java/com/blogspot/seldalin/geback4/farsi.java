/*
 * Rewrites Arabic and Persian letters as presentation-form code points and supplies the bundled
 * font that draws them. Convert takes each letter's isolated code and adds an offset chosen by
 * whether its nearest non-mark neighbours join it. Lam directly followed by an alef becomes one
 * ligature. Characters with no isolated form pass through unchanged, and the static flag turns the
 * whole conversion off.
 */
package com.blogspot.seldalin.geback4;

import android.content.Context;
import android.graphics.Typeface;

////////////////////////////////////////////////////////////////////////////
// farsi : Arabic and Persian letters in their joined forms, for systems that
// do not join them, and the font that holds those forms
////////////////////////////////////////////////////////////////////////////

public class farsi {
	/**
	 * Shared and mutable, and read on every Convert call; when it is false, the text comes back
	 * exactly as given.
	 */
	public static boolean isFarsiConversionNeeded = true;

	// Number of forms of U+0621..U+064A in the presentation forms from U+FE80 on:
	// 1 joins nothing, 2 (isolated, final) joins the letter before only,
	// 4 (isolated, final, initial, medial) joins both sides, 0 not shaped here
	private static final String ARABIC_FORMS = "12222424244444222244444444" + "000000" + "4444444224";

	// Persian letters and the isolated form of each, in the presentation forms A
	private static final String PERSIAN = "\u067E\u0686\u0698\u06A9\u06AF\u06CC";
	private static final String PERSIAN_ISOLATED = "\uFB56\uFB7A\uFB8A\uFB8E\uFB92\uFBFC";

	// Alef madda, alef hamza above, alef hamza below, alef: after lam one ligature each
	private static final String ALEFS = "\u0622\u0623\u0625\u0627";

	private static final char TATWEEL = '\u0640';

	// Isolated form of a letter, or 0 when it has none
	private static char isolated(char c)
	{
		int p = PERSIAN.indexOf(c);
		if (p >= 0)
			return PERSIAN_ISOLATED.charAt(p);
		if (forms(c) == 0)
			return 0;
		// The forms lie in letter order, so the form counts of all earlier letters are skipped;
		// the tests pin beh's isolated form at U+FE8F.
		int code = 0xFE80;
		for (char b = '\u0621'; b < c; b++)
			code += forms(b);
		return (char) code;
	}

	private static int forms(char c)
	{
		// Jeh is listed in PERSIAN but joins only the letter before, so it is checked ahead of the
		// four-form rule.
		if (c == '\u0698')
			return 2;
		if (PERSIAN.indexOf(c) >= 0)
			return 4;
		if (c < '\u0621' || c > '\u064A')
			return 0;
		return ARABIC_FORMS.charAt(c - '\u0621') - '0';
	}

	// Harakat and the superscript alef lie over a letter and do not break its joining
	private static boolean isMark(char c)
	{
		return (c >= '\u064B' && c <= '\u065F') || c == '\u0670';
	}

	// The nearest character from i on in the direction step that is not a mark, or 0
	private static char neighbour(String text, int i, int step)
	{
		for (i += step; i >= 0 && i < text.length(); i += step)
			if (!isMark(text.charAt(i)))
				return text.charAt(i);
		return 0;
	}

	private static boolean joinsNext(char c)
	{
		return c == TATWEEL || forms(c) == 4;
	}

	private static boolean joinsPrevious(char c)
	{
		return c == TATWEEL || forms(c) >= 2;
	}

	public static String Convert(String text)
	{
		if (!isFarsiConversionNeeded)
			return text;

		StringBuilder shaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			char iso = isolated(c);
			if (iso == 0)
			{
				shaped.append(c);
				continue;
			}
			// Neighbours skip marks, so a vowel sign between two letters keeps them joined. At
			// either end of the text the neighbour is 0, which joins nothing.
			boolean before = joinsNext(neighbour(text, i, -1)) && joinsPrevious(c);
			// The ligature forms only when the alef is directly next, and i is advanced past it.
			// Alef, at ALEFS index 3, gives U+FEF5 + 6 = U+FEFB alone, or U+FEFC after a joining
			// letter.
			if (c == '\u0644' && i + 1 < text.length() && ALEFS.indexOf(text.charAt(i + 1)) >= 0)
			{
				// lam + alef: isolated or final ligature
				shaped.append((char) (0xFEF5 + 2 * ALEFS.indexOf(text.charAt(++i)) + (before ? 1 : 0)));
				continue;
			}
			boolean after = joinsNext(c) && joinsPrevious(neighbour(text, i, 1));
			// Offsets from the isolated code are 0 isolated, 1 final, 2 initial and 3 medial. Beh
			// U+FE8F joined only to the next letter gives U+FE91.
			int form = before ? (after ? 3 : 1) : (after ? 2 : 0);
			shaped.append((char) (iso + form));
		}
		return shaped.toString();
	}

	public static Typeface GetFarsiFont(Context context)
	{
		return Typeface.createFromAsset(context.getAssets(), "DejaVuSans.ttf");
	}
}
