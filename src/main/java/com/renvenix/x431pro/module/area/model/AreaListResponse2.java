package com.renvenix.x431pro.module.area.model;

/**
 * The back-end's answer with the provinces of a country; same shape as the city list.
 */
public class AreaListResponse2 extends AreaListResponse {
}
