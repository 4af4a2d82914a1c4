/*
 * Plain data holder for one auto code lookup result: the code itself plus the vehicle model, year,
 * displacement, gearbox, vendor and brand it maps to, with engine, cylinder and camshaft details.
 * It can travel between Android components as a Parcelable: writeToParcel flattens the fields to
 * strings, and CREATOR, backed by AutoCodeBeanCreator, rebuilds a bean by reading them back in the
 * same order.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvenix.x431pro.module.base.BaseBean;

public class AutoCodeBean extends BaseBean implements Parcelable {
    private String autoCode;
    private String diagCarModel;
    private String carModel;
    private String year;
    private String displacement;
    private String gearBox;
    private String carVender;
    private String carBrand;
    private String engine;
    private String cylinders;
    private String camshaft;

    public AutoCodeBean() {

    }


    /**
     * Parcel consumers find this static field by reflection on the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<AutoCodeBean> CREATOR = new AutoCodeBeanCreator();

    /**
     * Zero means the parcel holds no file descriptors, only plain strings.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here is the wire format: AutoCodeBeanCreator reads strings back
        // positionally, so inserting or reordering a write on either side shifts every later value
        // into the wrong field.
        parcel.writeString(autoCode);
        parcel.writeString(diagCarModel);
        parcel.writeString(carModel);
        parcel.writeString(year);
        parcel.writeString(displacement);
        parcel.writeString(gearBox);
        parcel.writeString(carVender);
        parcel.writeString(carBrand);
    }

    public String getAutoCode() {
        return autoCode;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public String getDiagCarModel() {
        return diagCarModel;
    }

    public void setDiagCarModel(String diagCarModel) {
        this.diagCarModel = diagCarModel;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getCarVender() {
        return carVender;
    }

    public void setCarVender(String carVender) {
        this.carVender = carVender;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getCylinders() {
		return cylinders;
	}

	public void setCylinders(String cylinders) {
		this.cylinders = cylinders;
	}

	public String getCamshaft() {
		return camshaft;
	}

	public void setCamshaft(String camshaft) {
		this.camshaft = camshaft;
	}

	@Override
	public String toString() {
		// Only the eight parcelled fields appear here, each wrapped in single quotes, so a null
		// shows as 'null'.
		return "AutoCodeBean{" +
				"autoCode='" + autoCode + '\'' +
				", diagCarModel='" + diagCarModel + '\'' +
				", carModel='" + carModel + '\'' +
				", year='" + year + '\'' +
				", displacement='" + displacement + '\'' +
				", gearBox='" + gearBox + '\'' +
				", carVender='" + carVender + '\'' +
				", carBrand='" + carBrand + '\'' +
				'}';
	}
}
