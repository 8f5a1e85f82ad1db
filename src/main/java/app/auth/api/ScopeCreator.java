/*
 * Rebuilds a Scope from a safe-parcel. The header gives the end offset, tagged fields are read
 * until that offset, and the int and string found go into a new Scope.
 */
package app.auth.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position just past this object, so the loop never reads into
        // the next one.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        // Defaults for absent fields: 0 for the int and null for the string.
        int i = 0;
        // Field 1 holds the int, field 2 the string; any other field is skipped.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast keeps the low 16 bits as the field id; the full word is still handed to the
            // reader calls.
            char c = (char) readInt;
            if (c == 1) {
                i = SafeParcelReader.readInt(parcel, readInt);
            } else if (c != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                str = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Scope(str, i);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Only allocates the array; its slots start out null.
        return new Scope[i];
    }
}
