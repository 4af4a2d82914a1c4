/*
 * Sorts integer return codes for callers of getErrorCategory into five categories: 0 success, 1
 * retryable, 2 login needed, 3 bad request, 4 anything else. The static block fills four sets
 * through addToCategory once, when the class initializes, and after that the sets are only read.
 * addToCategory keeps the sets disjoint by throwing when a code is placed in a second category,
 * and such a throw inside the static block fails class initialization.
 */
package com.renvenix.diagnostic.online.config;

import com.renvenix.diagnostic.online.httpcode.HttpReturnCode;

import java.util.HashSet;
import java.util.Set;

public final class HttpReturnCodeCategory {

    /**
     * Each of the four sets holds the codes of one category; because addToCategory keeps them
     * disjoint, at most one set contains any given code.
     */
    private static final Set<Integer> successCodes = new HashSet<Integer>();

    private static final Set<Integer> retryableCodes = new HashSet<Integer>();

    private static final Set<Integer> authErrorCodes = new HashSet<Integer>();

    private static final Set<Integer> requestErrorCodes = new HashSet<Integer>();
    

    /**
     * 返回码分类：0成功，1可重试，2需要登录，3请求参数错误，4其他错误
     */
    public static int getErrorCategory(int httpReturnCode) {
        // Checked in category order; since the sets are disjoint the order does not change the
        // result, and a code in none of them returns 4.
        if (successCodes.contains(httpReturnCode)) {
            return 0;
        }
        if (retryableCodes.contains(httpReturnCode)) {
            return 1;
        }
        if (authErrorCodes.contains(httpReturnCode)) {
            return 2;
        }
        if (requestErrorCodes.contains(httpReturnCode)) {
            return 3;
        }
        return 4;
    }

    /**
     * Adds a code to one of the sets for categories 0 to 3. It throws IllegalArgumentException if
     * the code already sits in a different set, adding it again to the same set changes nothing,
     * and any other category number, including 4, which has no set, is silently ignored.
     */
    private static void addToCategory(int httpReturnCode, int category) {
        switch (category) {
            case 0:
                if (retryableCodes.contains(httpReturnCode) || authErrorCodes.contains(httpReturnCode) ||
                        requestErrorCodes.contains(httpReturnCode)) {
                    throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
                }
                if (!successCodes.contains(httpReturnCode)) successCodes.add(httpReturnCode);
                break;
            case 1:
                if (successCodes.contains(httpReturnCode) || authErrorCodes.contains(httpReturnCode) ||
                        requestErrorCodes.contains(httpReturnCode)) {
                    throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
                }
                if (!retryableCodes.contains(httpReturnCode)) retryableCodes.add(httpReturnCode);
                break;
            case 2:
                if (successCodes.contains(httpReturnCode) || retryableCodes.contains(httpReturnCode) ||
                        requestErrorCodes.contains(httpReturnCode)) {
                    throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
                }
                if (!authErrorCodes.contains(httpReturnCode)) authErrorCodes.add(httpReturnCode);
                break;
            case 3:
                if (successCodes.contains(httpReturnCode) || retryableCodes.contains(httpReturnCode) ||
                        authErrorCodes.contains(httpReturnCode)) {
                    throw new IllegalArgumentException("httpReturnCode(" + httpReturnCode + ") exits in other category");
                }
                if (!requestErrorCodes.contains(httpReturnCode)) requestErrorCodes.add(httpReturnCode);
                break;
            default:
        }
    }
    
    //初始化
    
    static {
    	//成功
    	addToCategory(HttpReturnCode.OK.getReturnCode(),0);
    	// The static block runs after the four set initializers above it, so the sets exist here;
    	// every HttpReturnCode constant not listed falls into category 4.
    	addToCategory(HttpReturnCode.NOT_MODIFIED.getReturnCode(),0);
    	
    	//重试
    	addToCategory(HttpReturnCode.BAD_REQUEST.getReturnCode(),1);
    	// BAD_REQUEST and NOT_FOUND are placed in the retryable group, not in the request-error
    	// group 3.
    	addToCategory(HttpReturnCode.NOT_FOUND.getReturnCode(),1);
    	addToCategory(HttpReturnCode.REQUEST_TIMEOUT.getReturnCode(),1);
    	addToCategory(HttpReturnCode.BAD_GATEWAY.getReturnCode(),1);
    	addToCategory(HttpReturnCode.GATEWAY_TIMEOUT.getReturnCode(),1);
    	addToCategory(HttpReturnCode.BANDWIDTH_LIMIT_EXCEEDED.getReturnCode(),1);
    	addToCategory(HttpReturnCode.URL_HOST_NAME_ERROR.getReturnCode(),1);
    	addToCategory(HttpReturnCode.NETWORK_TIMEOUT_ERROR.getReturnCode(),1);
    	addToCategory(HttpReturnCode.NETWORK_ERROR.getReturnCode(),1);
    	addToCategory(HttpReturnCode.PROXY_FORBIDDEN_ERROR.getReturnCode(),1);

    	//需要登录
    	addToCategory(HttpReturnCode.SIGN_INVALID_ERROR.getReturnCode(),2);
    	// Signature, login, cc, ciphertext, access-id and newest-device failures all map to 2.
    	addToCategory(HttpReturnCode.NEED_TO_LOGIN_ERROR.getReturnCode(),2);
    	addToCategory(HttpReturnCode.CC_ERROR.getReturnCode(),2);
    	addToCategory(HttpReturnCode.CC_TOKEN_CIPHERTEXT_NOT_FOUND_ERROR.getReturnCode(),2);
    	addToCategory(HttpReturnCode.CC_TOKEN_CIPHERTEXT_EXPIRED_ERROR.getReturnCode(),2);
    	addToCategory(HttpReturnCode.ACCESS_ID_ERROR.getReturnCode(),2);
    	addToCategory(HttpReturnCode.NOT_THE_NEWEST_LOGIN_DEVICE_ERROR.getReturnCode(),2);
    	
    	//请求异常
    	addToCategory(HttpReturnCode.METHOD_NOT_ALLOWED.getReturnCode(),3);
    	// Group 3 includes the ciphertext version errors, while missing or expired ciphertext is
    	// in group 2.
    	addToCategory(HttpReturnCode.LENGTH_REQUIRED.getReturnCode(),3);
    	addToCategory(HttpReturnCode.PRECONDITION_FAILED.getReturnCode(),3);
    	addToCategory(HttpReturnCode.UNSUPPORTED_MEDIA_TYPE.getReturnCode(),3);
    	addToCategory(HttpReturnCode.REQUESTED_RANGE_NOT_SATISFIABLE.getReturnCode(),3);
    	addToCategory(HttpReturnCode.EXPECTATION_FAILED.getReturnCode(),3);
    	addToCategory(HttpReturnCode.UNPROCESSABLE_ENTITY.getReturnCode(),3);
    	addToCategory(HttpReturnCode.UPGRADE_REQUIRED.getReturnCode(),3);
    	addToCategory(HttpReturnCode.NOT_IMPLEMENTED.getReturnCode(),3);
    	addToCategory(HttpReturnCode.PROTOCOL_UNSUPPORTED_ERROR.getReturnCode(),3);
    	addToCategory(HttpReturnCode.CC_TOKEN_CIPHERTEXT_VERSION_ERROR.getReturnCode(),3);
    	addToCategory(HttpReturnCode.DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_VERSION_ERROR.getReturnCode(),3);
    	
    }

}
