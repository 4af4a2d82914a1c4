/*
 * Holds the remark, url and vision_no strings of a version record as a BaseInfo, with plain
 * getters, setters and a toString.
 */
package com.renvenix.x431pro.activity.version;

import com.renvenix.x431pro.module.base.BaseInfo;

public final class VersionInfo extends BaseInfo {
    private static final long serialVersionUID = 1;
    private String remark;
    private String url;
    private String vision_no;

    public final String getRemark() {
        return this.remark;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVision_no() {
        return this.vision_no;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVision_no(String vision_no) {
        this.vision_no = vision_no;
    }

    @Override
    public final String toString() {
        // The fields are listed as url, then vision_no, then remark, which is not declaration
        // order; unset fields print as null.
        return "VersionInfo [url=" + this.url + ", vision_no=" + this.vision_no + ", remark=" + this.remark + "]";
    }
}
