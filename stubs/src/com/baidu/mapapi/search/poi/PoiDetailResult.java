package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's PoiDetailResult (no registry serves that SDK). Only the type
 * is needed: the stand-in search makes no detail searches, so none is ever delivered.
 */
public class PoiDetailResult {
}
