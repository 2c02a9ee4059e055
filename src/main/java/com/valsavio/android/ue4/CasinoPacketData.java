package com.valsavio.android.ue4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The XML packet of a "CasinoPacket" request or response. Read by Gson from the request params,
 * carried to and from the service in a Message Bundle.
 */
public class CasinoPacketData implements Parcelable {

    public static final Parcelable.Creator<CasinoPacketData> CREATOR = new Parcelable.Creator<CasinoPacketData>() {
        @Override
        public CasinoPacketData createFromParcel(Parcel in) {
            return new CasinoPacketData(in.readString());
        }

        @Override
        public CasinoPacketData[] newArray(int size) {
            return new CasinoPacketData[size];
        }
    };

    @SerializedName("packet")
    private String mPacket;

    public CasinoPacketData(String packet) {
        mPacket = packet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPacket() {
        return mPacket;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPacket);
    }
}
