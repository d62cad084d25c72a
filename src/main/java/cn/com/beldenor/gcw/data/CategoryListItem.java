package cn.com.beldenor.gcw.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One video category of the category grid, filled by Gson from the category list; handed to
 * VideoGridListActivity in its start intent.
 */
public class CategoryListItem implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("img")
    private String img;

    /** Whether categories lie below this one (the list picker's categories say so). */
    @SerializedName("haschild")
    private boolean hasChild;

    /**
     * This reads id, title and img in the order writeToParcel writes them. hasChild is not in the
     * parcel, so a received item always reads false.
     */
    private CategoryListItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        img = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public boolean hasChild() {
        return hasChild;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(img);
    }

    public static final Creator<CategoryListItem> CREATOR = new Creator<CategoryListItem>() {

        @Override
        public CategoryListItem createFromParcel(Parcel in) {
            return new CategoryListItem(in);
        }

        @Override
        public CategoryListItem[] newArray(int size) {
            return new CategoryListItem[size];
        }
    };
}
