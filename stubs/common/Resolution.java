// Stand-in for the services library's connection-result resolution: a Parcelable that Status
// carries.
package common;

import android.os.Parcel;
import android.os.Parcelable;

public final class Resolution implements Parcelable {
    public static final Creator<Resolution> CREATOR = new Creator<Resolution>() {
        @Override
        public Resolution createFromParcel(Parcel parcel) {
            return new Resolution();
        }

        @Override
        public Resolution[] newArray(int size) {
            return new Resolution[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
