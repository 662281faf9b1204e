/*
 * Checks FormatUtil's static helpers. The change colour is compared against the app's colour
 * resources, the labels for kind, category, direction and error codes are checked, and decimal
 * rounding and formatting are tested under a locale that writes decimal commas.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.core.ChangeColorResIds;

/** The labels and colours the order, trade and bank lists show. */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilTest {

	@Test
	public void changeColourCountsZeroAsUp() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int up = res.getColor(ChangeColorResIds.changeUpColor);
		int down = res.getColor(ChangeColorResIds.changeDownColor);
		assertNotEquals(up, down);
		// Zero takes the up colour, so only strictly negative changes are drawn down; -0.01 is the
		// smallest negative checked.
		assertEquals(up, FormatUtil.getChangeColor(0));
		assertEquals(up, FormatUtil.getChangeColor(12.5));
		assertEquals(down, FormatUtil.getChangeColor(-0.01));
	}

	/** Buy and sell read apart; each status and transfer code has its text; other codes read empty. */
	@Test
	public void labelsCoverTheirCodesOnly() {
		assertEquals("买入", FormatUtil.getKindLabel(1));
		assertEquals("卖出", FormatUtil.getKindLabel(2));
		assertEquals("", FormatUtil.getKindLabel(0));

		Set<String> states = new HashSet<String>();
		// Seven distinct, non-empty texts for states 1 to 7 mean each state has its own label; 0
		// and 8 bound the range on both sides.
		for (int state = 1; state <= 7; state++) {
			states.add(FormatUtil.getCategoryLabel(state));
		}
		assertEquals(7, states.size());
		assertEquals(false, states.contains(""));
		assertEquals("", FormatUtil.getCategoryLabel(0));
		assertEquals("", FormatUtil.getCategoryLabel(8));

		// Codes 0 and 2 share a label, 2 differs from 3 and 3 from 4, and 5 has no label.
		assertEquals(FormatUtil.getDirectionLabel(0), FormatUtil.getDirectionLabel(2));
		assertNotEquals(FormatUtil.getDirectionLabel(2), FormatUtil.getDirectionLabel(3));
		assertNotEquals(FormatUtil.getDirectionLabel(3), FormatUtil.getDirectionLabel(4));
		assertEquals("", FormatUtil.getDirectionLabel(5));

		// Error codes fall into groups: 101 and 114 share a message, as do 102 and 109, the two
		// groups differ, and 105 has none.
		assertEquals(FormatUtil.getErrorMessage(101), FormatUtil.getErrorMessage(114));
		assertEquals(FormatUtil.getErrorMessage(102), FormatUtil.getErrorMessage(109));
		assertNotEquals(FormatUtil.getErrorMessage(101), FormatUtil.getErrorMessage(102));
		assertEquals("", FormatUtil.getErrorMessage(105));
	}

	/** Rounded and formatted prices read back where the default locale writes a decimal comma. */
	@Test
	public void roundsUnderACommaLocale() {
		Locale locale = Locale.getDefault();
		// German formatting writes 1,23, which Double.parseDouble rejects, so the checks fail if
		// output follows the default locale. The default is JVM-wide, hence the restore in
		// finally.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(1.23, FormatUtil.roundTo2Decimals(1.234), 0);
			assertEquals(1.23, Double.parseDouble(FormatUtil.formatWithDecimals(1.234, 2)), 0);
			// The string variant must return exactly "1.23" for "1.234" at two decimals.
			assertEquals("1.23", FormatUtil.formatStringWithDecimals("1.234", 2));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
