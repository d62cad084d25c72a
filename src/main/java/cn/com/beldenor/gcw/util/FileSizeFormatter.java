package cn.com.beldenor.gcw.util;

public class FileSizeFormatter {

    /**
     * Formats a byte count with the largest fitting unit; each step above 900 moves to the next unit.
     * If formattedSize is given, it receives the raw size, the number text and the unit.
     */
    public static String formatSize(long size, boolean compact, FormattedSize formattedSize) {
        // Zero bytes skips scaling and returns "0B".
        String formatedValue = "0";
        SizeUnit unit = SizeUnit.B;

        if (size != 0) {
            // Each check divides by 1024 once the value exceeds 900, so 950 bytes shows as about
            // 0.93KB and 1,000,000 bytes as about 977KB.
            float mySize = (float) size;
            if (mySize > 900) {
                unit = SizeUnit.KB;
                mySize = mySize / 1024;
            }
            if (mySize > 900) {
                unit = SizeUnit.MB;
                mySize = mySize / 1024;
            }
            if (mySize > 900) {
                unit = SizeUnit.GB;
                mySize = mySize / 1024;
            }
            if (mySize > 900) {
                unit = SizeUnit.TB;
                mySize = mySize / 1024;
            }
            if (mySize > 900) {
                unit = SizeUnit.PB;
                mySize = mySize / 1024;
            }
            // Values under 1 always keep two decimals; below 100, compact mode drops precision,
            // e.g. 5.67 becomes "5.7" and 56.7 becomes "57".
            if (mySize < 1) {
                formatedValue = String.format("%.2f", mySize);
            } else if (mySize < 10) {
                if (compact) {
                    formatedValue = String.format("%.1f", mySize);
                } else {
                    formatedValue = String.format("%.2f", mySize);
                }
            } else if (mySize < 100) {
                if (compact) {
                    formatedValue = String.format("%.0f", mySize);
                } else {
                    formatedValue = String.format("%.2f", mySize);
                }
            } else {
                // At 100 or more no decimals are shown in either mode.
                formatedValue = String.format("%.0f", mySize);
            }
        }
        if (formattedSize != null) {
            formattedSize.value = size;
            formattedSize.text = formatedValue;
            formattedSize.unit = unit;
        }
        return formatedValue + unit.toString();
    }
}
