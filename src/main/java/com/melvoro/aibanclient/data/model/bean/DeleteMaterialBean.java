/*
 * Carries one id string, set once in the constructor, with no getter or setter.
 */
package com.melvoro.aibanclient.data.model.bean;

/**
 * 删除素材的请求体
 */
public class DeleteMaterialBean {

    //素材uuid
    private String ids;

    public DeleteMaterialBean(String ids) {
        this.ids = ids;
    }
}
