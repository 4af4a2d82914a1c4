/*
 * Base for network requests that report their outcome to an ActionListener as an integer code.
 * sendRequest checks connectivity, creates the NetworkManager on first use and registers this
 * object as the callback. Subclasses override doInBackground, onSuccess and onFailure, which do
 * nothing here, and can call handleError to map error codes.
 */
package com.renvenix.x431pro.module.base;

import android.content.Context;

import com.renvenix.framework.network.async.NetworkManager;
import com.renvenix.framework.network.async.NetworkCallback;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431pro.utils.ClickFilter;

/**
 * 请求基类封装
 */
public class BaseRequestTask implements NetworkCallback{

    /**
     * Created by the first sendRequest that finds a network, then reused for later requests.
     */
    protected NetworkManager httpManager;
    
    /**
     * May be null; both handleError and sendRequest check for that before calling it.
     */
    protected ActionListener callback;
    
    protected Context context;
    
    public BaseRequestTask(Context context) {
        this.context = context;
    }

    public void handleError(int error) {
        if (null != callback) {
            // 网络类错误统一按 1 回调
            if (error == -999 || error == -400 || error == -200) {
                callback.onResult(1);
            } else {
                callback.onResult(error);
            }
        }
    }
    
    @Override
    public Object doInBackground(int id) throws HttpRequestException{
        return null;
    }

    @Override
    public void onSuccess(int id, Object result) {
        
    }

    @Override
    public void onFailure(int id, int error, Object result) {
        
    }

    public final void sendRequest(int netId) {
        // Without a network the request reports 1 and is not sent.
        if (!ClickFilter.isNetworkAvailable(context)) {
            if (null != callback) {
                callback.onResult(1);
            }
            return;
        }
        if (null == httpManager) {
            httpManager = NetworkManager.getInstance(context);
        }
        httpManager.request(netId, true, this);
    }
}
