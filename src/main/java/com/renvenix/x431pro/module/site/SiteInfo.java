/*
 * Holds a web site string and an int image resource id with plain getters and setters, extending
 * BaseBean with its own fixed serialVersionUID.
 */
package com.renvenix.x431pro.module.site;

import com.renvenix.x431pro.module.base.BaseBean;

public final class SiteInfo extends BaseBean {
    private static final long serialVersionUID = 8311149700786078790L;

    public final int getImageResid() {
        return imageResid;
    }

    private int imageResid;

    public final String getWebSite() {
        return webSite;
    }


    public final void setImageResid(int imageResid) {
        this.imageResid = imageResid;
    }

    public final void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    private String webSite;


}
