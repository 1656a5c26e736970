/*
 * Declares an empty class with no fields and no methods.
 */
package com.melvoro.aibanclient.data.model.bean;

public class MobileVerifiyCodeBean {
}
