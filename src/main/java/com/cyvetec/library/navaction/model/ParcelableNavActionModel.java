package com.cyvetec.library.navaction.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvetec.navigation.model.AbstractNavActionModel;

import java.util.Objects;

/**
 * A server "action" (type, target, URLs...) as a Parcelable model, as the API responses carry it
 * and NavActionHandler runs it.
 */
public class ParcelableNavActionModel extends AbstractNavActionModel implements Parcelable {

    public ParcelableNavActionModel() {
    }

    protected ParcelableNavActionModel(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelableNavActionModel> CREATOR = new Creator<ParcelableNavActionModel>() {
        @Override
        public ParcelableNavActionModel createFromParcel(Parcel source) {
            return new ParcelableNavActionModel(source);
        }

        @Override
        public ParcelableNavActionModel[] newArray(int size) {
            return new ParcelableNavActionModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ParcelableNavActionModel)) return false;
        ParcelableNavActionModel that = (ParcelableNavActionModel) o;
        return getId() == that.getId()
                && getActionType() == that.getActionType()
                && getTargetId() == that.getTargetId()
                && getParentTargetId() == that.getParentTargetId()
                && Objects.equals(getTargetTitle(), that.getTargetTitle())
                && Objects.equals(getTargetWebUrl(), that.getTargetWebUrl())
                && Objects.equals(getHybridUrl(), that.getHybridUrl())
                && Objects.equals(getTargetString(), that.getTargetString())
                && Objects.equals(getImageUrl(), that.getImageUrl());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getActionType(), getTargetId(), getParentTargetId(), getTargetTitle(),
                getTargetWebUrl(), getHybridUrl(), getTargetString(), getImageUrl());
    }
}
