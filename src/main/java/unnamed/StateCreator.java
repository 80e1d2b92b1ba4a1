/*
 * Rebuilds a ParcelableState from a Parcel by reading its eight fields one after another. The read
 * order must stay identical to the write order, because a Parcel carries no field names.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Reads a ParcelableState back in the order ParcelableState.writeToParcel writes it. */
public final class StateCreator implements Parcelable.Creator<ParcelableState> {

    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final ParcelableState createFromParcel(Parcel in) {
        ParcelableState state = new ParcelableState();
        // Each read consumes the next value in the parcel; moving or dropping one line shifts
        // every later read onto the wrong data.
        state.primaryList = in.createTypedArrayList(ParcelableEntry.CREATOR);
        state.stringList = in.createStringArrayList();
        state.typedArray = in.createTypedArray(ParcelableEntry.CREATOR);
        state.count = in.readInt();
        state.title = in.readString();
        state.tags = in.createStringArrayList();
        state.extras = in.createTypedArrayList(ParcelableEntry.CREATOR);
        state.history = in.createTypedArrayList(ParcelableEntry.CREATOR);
        return state;
    }

    @Override
    public final ParcelableState[] newArray(int size) {
        return new ParcelableState[size];
    }
}
