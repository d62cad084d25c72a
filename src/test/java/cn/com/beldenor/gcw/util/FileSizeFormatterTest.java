/*
 * formatSize(bytes, compact, holder) divides by 1024 while the number is above 900 and prints two
 * decimals. Compact output keeps fewer decimals once the number is larger: 5.67 becomes 5.7 and
 * 56.70 becomes 57. When a holder is given, it receives the raw value, the text without its unit,
 * and the unit.
 */
package cn.com.beldenor.gcw.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileSizeFormatterTest {

    @Test
    public void stepsUpAUnitAbove900() {
        assertEquals("0B", FileSizeFormatter.formatSize(0, false, null));
        assertEquals("900B", FileSizeFormatter.formatSize(900, false, null));
        // 950 is above 900, so 950/1024 = 0.927 gives "0.93KB".
        assertEquals("0.93KB", FileSizeFormatter.formatSize(950, false, null));
        // 1000000/1024 = 976.6 is still above 900, so it is divided once more: 0.954 gives
        // "0.95MB".
        assertEquals("0.95MB", FileSizeFormatter.formatSize(1000000, false, null));
        assertEquals("1.00GB", FileSizeFormatter.formatSize(1L << 30, false, null));
    }

    @Test
    public void compactDropsPrecisionBelow100() {
        assertEquals("5.7KB", FileSizeFormatter.formatSize(5806, true, null));
        assertEquals("5.67KB", FileSizeFormatter.formatSize(5806, false, null));
        assertEquals("57KB", FileSizeFormatter.formatSize(58061, true, null));
        assertEquals("56.70KB", FileSizeFormatter.formatSize(58061, false, null));
    }

    @Test
    public void fillsTheGivenHolder() {
        FormattedSize holder = new FormattedSize();
        // 3 << 20 bytes is 3 MB exactly, so the compact text is "3.0" with MB as a separate unit.
        FileSizeFormatter.formatSize(3L << 20, true, holder);
        assertEquals(3L << 20, holder.value);
        assertEquals("3.0", holder.text);
        assertEquals(SizeUnit.MB, holder.unit);
    }
}
