// Stand-in for xUtils (com.lidroid.xutils, not served by a registry): the members the project calls.
package com.lidroid.xutils.http.a;

import com.lidroid.xutils.http.e;

/**
 * Callback of one HTTP transfer (xUtils RequestCallBack): a(e) on success, a(String) on failure.
 */
public abstract class d<T> {
	public abstract void a(e<T> responseInfo);

	public abstract void a(String error);
}
