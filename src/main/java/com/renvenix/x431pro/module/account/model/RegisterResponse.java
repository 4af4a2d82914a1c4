package com.renvenix.x431pro.module.account.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The back-end's answer to a registration.
 */
public class RegisterResponse extends BaseResponse {
}
