/*
 * Plain holder of an account holder's name, card number and bank name.
 */
package com.melvoro.aibanclient.data.model.bean;

public class BankInfoBean {

    public String name;
    public String bankCardNo;
    public String bankName;

}
