package com.selrelor.better.activity.traindetail.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator that passes all reading to the model's Parcel constructor.
 */
final class IntentModelForActionDetailCreator implements Parcelable.Creator<IntentModelForActionDetail> {
    @Override
    public IntentModelForActionDetail createFromParcel(Parcel in) {
        return createModel(in);
    }

    @Override
    public IntentModelForActionDetail[] newArray(int size) {
        return newModelArray(size);
    }

    /**
     * Create a model instance for the given {@link Parcel} instance.
     *
     * @param parcel The {@link Parcel} instance the {@link IntentModelForActionDetail} should be read from
     * @return A new {@link IntentModelForActionDetail} instance with the data read from the given {@link Parcel} instance
     */
    public IntentModelForActionDetail createModel(Parcel parcel) {
        // That constructor must read fields in the same order they were written.
        return new IntentModelForActionDetail(parcel);
    }

    /**
     * Create a new array of {@link IntentModelForActionDetail} instances for the given size.
     *
     * @param size of the array
     * @return array of the given size
     */
    public IntentModelForActionDetail[] newModelArray(int size) {
        // Elements start as null and are filled by the caller.
        return new IntentModelForActionDetail[size];
    }

}
