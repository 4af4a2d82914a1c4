/*
 * Wraps a VersionInfo as the data member of a BaseInfo, with a toString that embeds the nested
 * object's own toString.
 */
package com.renvenix.x431pro.activity.version;

import com.renvenix.x431pro.module.base.BaseInfo;

public class LatestVersionInfo extends BaseInfo {
    private static final long serialVersionUID = 1;
    private VersionInfo data;

    public VersionInfo getData() {
        return this.data;
    }

    public void setData(VersionInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LatestVersionInfo [data=" + this.data + "]";
    }
}
