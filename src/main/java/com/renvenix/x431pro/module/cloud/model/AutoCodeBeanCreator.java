/*
 * Rebuilds an AutoCodeBean from a Parcel by reading its strings back in the order
 * AutoCodeBean.writeToParcel wrote them, and sizes typed arrays for Parcel array reads.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Generate new instance of {@link AutoCodeBean} from Parcel
 */
final class AutoCodeBeanCreator implements Parcelable.Creator {
    /**
     * Reads the strings one by one through the bean's setters, so each read must line up with the
     * matching write; a null written string comes back as null.
     */
    public Object createFromParcel(Parcel parcel) {
        AutoCodeBean autoCodeBean = new AutoCodeBean();
        autoCodeBean.setAutoCode(parcel.readString());
        autoCodeBean.setDiagCarModel(parcel.readString());
        autoCodeBean.setCarModel(parcel.readString());
        autoCodeBean.setYear(parcel.readString());
        autoCodeBean.setDisplacement(parcel.readString());
        autoCodeBean.setGearBox(parcel.readString());
        autoCodeBean.setCarVender(parcel.readString());
        autoCodeBean.setCarBrand(parcel.readString());
        return autoCodeBean;
    }

    public Object[] newArray(int size) {
        return new AutoCodeBean[size];
    }
}
