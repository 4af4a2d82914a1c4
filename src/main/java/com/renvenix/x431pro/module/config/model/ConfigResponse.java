package com.renvenix.x431pro.module.config.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The back-end's address list (code 0 is success): no data when the version asked about is
 * current, otherwise the new version, its region (area "1" is CN, any other US) and the
 * addresses.
 */
public class ConfigResponse extends BaseResponse {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private String version;
		private String area;
		private List<ConfigUrl> urls;

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public List<ConfigUrl> getUrls() {
			return urls;
		}

		public void setUrls(List<ConfigUrl> urls) {
			this.urls = urls;
		}
	}
}
