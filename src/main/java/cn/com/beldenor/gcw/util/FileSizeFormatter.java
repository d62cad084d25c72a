package cn.com.beldenor.gcw.util;

public class FileSizeFormatter {

    /**
     * Formats a byte count with the largest fitting unit; each step above 900 moves to the next unit.
     * If formattedSize is given, it receives the raw size, the number text and the unit.
     */
    public static String formatSize(long size, boolean compact, FormattedSize formattedSize) {
        // Zero bytes skips scaling and returns "0B".
        String formattedValue = "0";
        SizeUnit unit = SizeUnit.B;

        if (size != 0) {
            float scaledSize = size;
            if (scaledSize > 900) {
                unit = SizeUnit.KB;
                scaledSize = scaledSize / 1024;
            }
            if (scaledSize > 900) {
                unit = SizeUnit.MB;
                scaledSize = scaledSize / 1024;
            }
            if (scaledSize > 900) {
                unit = SizeUnit.GB;
                scaledSize = scaledSize / 1024;
            }
            if (scaledSize > 900) {
                unit = SizeUnit.TB;
                scaledSize = scaledSize / 1024;
            }
            if (scaledSize > 900) {
                unit = SizeUnit.PB;
                scaledSize = scaledSize / 1024;
            }
            // Values under 1 always keep two decimals; below 100, compact mode drops precision.
            if (scaledSize < 1) {
                formattedValue = String.format("%.2f", scaledSize);
            } else if (scaledSize < 10) {
                if (compact) {
                    formattedValue = String.format("%.1f", scaledSize);
                } else {
                    formattedValue = String.format("%.2f", scaledSize);
                }
            } else if (scaledSize < 100) {
                if (compact) {
                    formattedValue = String.format("%.0f", scaledSize);
                } else {
                    formattedValue = String.format("%.2f", scaledSize);
                }
            } else {
                formattedValue = String.format("%.0f", scaledSize);
            }
        }
        if (formattedSize != null) {
            formattedSize.value = size;
            formattedSize.text = formattedValue;
            formattedSize.unit = unit;
        }
        return formattedValue + unit.toString();
    }
}
