package com.ly.mzk.bean;

/**
 * One picture entry of the "pics" array of getMyInfo. Only the list type is used so far.
 */
public class PicsBean {
}
