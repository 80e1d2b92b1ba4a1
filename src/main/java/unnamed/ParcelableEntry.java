/*
 * Makes a single-string entry travel through a Parcel: writeToParcel writes name and the nested
 * creator reads it back in that same order, so both sides must change together if a field is
 * added.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One saved entry of a ParcelableState: a name. */
public final class ParcelableEntry implements Parcelable {

    /**
     * Parcel looks the creator up by this public static name.
     */
    public static final Creator<ParcelableEntry> CREATOR = new EntryCreator();

    public String name;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final class EntryCreator implements Creator<ParcelableEntry> {

        @Override
        public ParcelableEntry createFromParcel(Parcel in) {
            ParcelableEntry entry = new ParcelableEntry();
            entry.name = in.readString();
            return entry;
        }

        @Override
        public ParcelableEntry[] newArray(int size) {
            return new ParcelableEntry[size];
        }
    }
}
