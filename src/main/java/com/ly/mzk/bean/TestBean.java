/*
 * Declares an empty class with no fields, methods or state.
 */
package com.ly.mzk.bean;

public class TestBean {
}
