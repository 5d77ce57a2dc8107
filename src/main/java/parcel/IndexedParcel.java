/*
 * Reads and writes fields in a Parcel as records, each headed by an int size and an int field id,
 * where the size covers the whole record including its header. Writing back-patches the previous
 * field's size when the next field begins. Reading skips from header to header between
 * startPosition and endPosition. Sub-parcels share the same Parcel and holder maps and add two
 * spaces to indent.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

public final class IndexedParcel extends BaseParcel {

    public final Parcel parcel;

    public final String indent;
    public final SparseIntArray offsets;
    public final int startPosition;
    public final int endPosition;
    public int readPosition;
    public int fieldId;
    public int currentField;

    /**
     * fieldId and currentField start at -1, meaning no field has been read or written yet; reading
     * begins at start.
     */
    public IndexedParcel(Parcel parcel, int start, int end, String indent, ArrayMap firstHolder, ArrayMap secondHolder, ArrayMap thirdHolder) {
        super(firstHolder, secondHolder, thirdHolder);
        this.offsets = new SparseIntArray();
        this.currentField = -1;
        this.fieldId = -1;
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.readPosition = start;
        this.indent = indent;
    }

    public IndexedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(0), new ArrayMap(0), new ArrayMap(0));
    }

    @Override
    public final IndexedParcel createSubParcel() {
        Parcel dup = this.parcel;
        int pos = dup.dataPosition();
        // Example: if reading has moved from 0 to 48, the child covers the current data position
        // up to 48. If nothing has been read, it runs to the parent's end.
        int index = this.readPosition == this.startPosition ? this.endPosition : this.readPosition;
        StringBuilder sb = new StringBuilder();
        sb.append(this.indent);
        sb.append("  ");
        return new IndexedParcel(dup, pos, index, sb.toString(), this.firstHolder, this.secondHolder, this.thirdHolder);
    }

    // Walks the field headers (size, id) forward until the requested field id is reached.
    @Override
    public final boolean seekField(int fieldId) {
        while (true) {
            if (this.readPosition >= this.endPosition) {
                break;
            }
            int lastField = this.fieldId;
            if (lastField == fieldId) {
                return true;
            }
            // Stops early when the last id read is larger than the requested one, with both
            // compared as decimal strings rather than as numbers.
            if (String.valueOf(lastField).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            int pos = this.readPosition;
            Parcel dup = this.parcel;
            dup.setDataPosition(pos);
            int size = dup.readInt();
            // Adding size jumps straight to the next header because the size counts the 8-byte
            // header too.
            this.fieldId = dup.readInt();
            this.readPosition += size;
        }
        if (this.fieldId == fieldId) {
            return true;
        }
        return false;
    }

    // Closes the previous field by back-patching its size, then writes the header of the new field.
    @Override
    public final void beginField(int fieldId) {
        int lastField = this.currentField;
        SparseIntArray offsets = this.offsets;
        Parcel parcel = this.parcel;
        // Skipped on the first call, while currentField is still -1.
        if (lastField >= 0) {
            int lastPos = offsets.get(lastField);
            int curPos = parcel.dataPosition();
            parcel.setDataPosition(lastPos);
            // Example: a previous header at 100 with data now at 140 gives a size of 40, header
            // included.
            parcel.writeInt(curPos - lastPos);
            parcel.setDataPosition(curPos);
        }
        this.currentField = fieldId;
        offsets.put(fieldId, parcel.dataPosition());
        // Placeholder size, overwritten when the next field begins.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
