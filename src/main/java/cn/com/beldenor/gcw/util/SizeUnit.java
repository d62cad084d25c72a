package cn.com.beldenor.gcw.util;

/**
 * Units of FileSizeFormatter, each 1024 times the one before.
 */
public enum SizeUnit {
    /**
     * Keep this order. With each unit 1024 times the one before, a unit's position is its power of
     * 1024, MB being 1024^2 bytes.
     */
    B, KB, MB, GB, TB, PB
}
