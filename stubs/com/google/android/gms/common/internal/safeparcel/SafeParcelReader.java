// Stand-in for the services library's SafeParcelReader, a field-framed parcel reader. An object
// header and each field header are one int: the id in the low 16 bits, the byte size of what
// follows in the high 16 bits (for the object header, the size of all its fields).
package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelReader {
    public static int validateObjectHeader(Parcel parcel) {
        // The header's id is never checked, unlike the library, which throws when it is not the
        // object header's id.
        int header = parcel.readInt();
        return checkedEnd(parcel, parcel.dataPosition(), header);
    }

    public static int readInt(Parcel parcel, int header) {
        int end = checkedEnd(parcel, parcel.dataPosition(), header);
        int value = parcel.readInt();
        ensureAtEnd(parcel, end);
        return value;
    }

    public static String createString(Parcel parcel, int header) {
        int end = checkedEnd(parcel, parcel.dataPosition(), header);
        String value = parcel.readString();
        ensureAtEnd(parcel, end);
        return value;
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = checkedEnd(parcel, parcel.dataPosition(), header);
        T value = creator.createFromParcel(parcel);
        ensureAtEnd(parcel, end);
        return value;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        parcel.setDataPosition(checkedEnd(parcel, parcel.dataPosition(), header));
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Data ends at " + parcel.dataPosition() + ", expected " + end);
        }
    }

    private static int checkedEnd(Parcel parcel, int start, int header) {
        // There is no long-size form: the library reads the size from the next int when the high
        // 16 bits are all ones.
        int end = start + (header >>> 16);
        if (end > parcel.dataSize()) {
            throw new BadParcelableException("Field of " + (header >>> 16) + " bytes overruns the parcel");
        }
        return end;
    }
}
