package com.selrelor.better.activity.traindetail.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One action handed to ActionDetailActivity: name, video, description, muscle image and level.
 * Written to the Parcel in field order and read back in the same order.
 */
public class IntentModelForActionDetail implements Parcelable {
    public static final Parcelable.Creator<IntentModelForActionDetail> CREATOR = new IntentModelForActionDetailCreator();

    /** 动作名称 */
    public String name;
    /** 视频地址（相对路径，最后一段为文件名） */
    public String video;
    /** 动作描述 */
    public String information;
    /** 肌肉图片 */
    public String musclePic;
    /** 难度标签 */
    public String levelTag;

    public IntentModelForActionDetail() {
    }

    IntentModelForActionDetail(Parcel in) {
        name = in.readString();
        video = in.readString();
        information = in.readString();
        musclePic = in.readString();
        levelTag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(video);
        dest.writeString(information);
        dest.writeString(musclePic);
        dest.writeString(levelTag);
    }
}
