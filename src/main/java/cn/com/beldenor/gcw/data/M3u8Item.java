package cn.com.beldenor.gcw.data;

import com.google.gson.annotations.SerializedName;

/**
 * One quality of a video's stream, an entry of its m3u8attr list; value is the m3u8 format that
 * the play-URL request names.
 */
public class M3u8Item {
    /**
     * Only Gson fills this field; there is no setter or constructor for it.
     */
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
