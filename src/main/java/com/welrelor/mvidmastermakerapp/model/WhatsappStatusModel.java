package com.welrelor.mvidmastermakerapp.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class WhatsappStatusModel implements Parcelable {

    private final String name;
    private final Uri uri;
    private final String path;
    private final String filename;

    public WhatsappStatusModel(String name, Uri uri, String path, String filename) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.filename = filename;
    }

    protected WhatsappStatusModel(Parcel in) {
        name = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        filename = in.readString();
    }

    public static final Creator<WhatsappStatusModel> CREATOR = new Creator<WhatsappStatusModel>() {
        @Override
        public WhatsappStatusModel createFromParcel(Parcel in) {
            return new WhatsappStatusModel(in);
        }

        @Override
        public WhatsappStatusModel[] newArray(int size) {
            return new WhatsappStatusModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(filename);
    }
}
