// Stands for androidx.versionedparcelable.VersionedParcel as the copied VersionedParcelParcel extends it: its three ArrayMap caches and the three members the copy overrides (the read/write members it leaves out are omitted).
package parcel;

import androidx.collection.ArrayMap;

public abstract class BaseParcel {
    public final ArrayMap firstHolder;
    public final ArrayMap secondHolder;
    public final ArrayMap thirdHolder;

    public BaseParcel(ArrayMap firstHolder, ArrayMap secondHolder, ArrayMap thirdHolder) {
        this.firstHolder = firstHolder;
        this.secondHolder = secondHolder;
        this.thirdHolder = thirdHolder;
    }

    public abstract BaseParcel createSubParcel();

    public abstract boolean seekField(int fieldId);

    public abstract void beginField(int fieldId);
}
