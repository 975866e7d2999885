package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's PoiIndoorResult (no registry serves that SDK). Only the type
 * is needed: the stand-in search makes no indoor searches, so none is ever delivered.
 */
public class PoiIndoorResult {
}
