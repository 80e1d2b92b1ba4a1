/*
 * Parcelable snapshot of a count, a title, several lists and a typed array. writeToParcel writes
 * them as typed lists, string lists, typed array, int, string, string list, then two typed lists;
 * any reader must consume them in exactly that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableState implements Parcelable {
    public static final Creator<ParcelableState> CREATOR = new StateCreator(8);
    public int count;
    public String title;
    public ArrayList primaryList;
    public ArrayList stringList;
    public ArrayList tags;
    public ArrayList extras;
    public ArrayList history;
    public ParcelableEntry[] typedArray;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.primaryList);
        dest.writeStringList(this.stringList);
        dest.writeTypedArray(this.typedArray, flags);
        dest.writeInt(this.count);
        dest.writeString(this.title);
        dest.writeStringList(this.tags);
        dest.writeTypedList(this.extras);
        dest.writeTypedList(this.history);
    }
}
