/*
 * Holder that formatSize fills with raw size, number text, unit.
 */
package cn.com.beldenor.gcw.util;

public final class FormattedSize {
    String text;
    long value;
    SizeUnit unit;
}
