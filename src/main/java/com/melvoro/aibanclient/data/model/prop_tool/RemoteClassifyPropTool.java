/*
 * Public-field holder for one prop returned by the server; countUse is a String, so usage counts
 * arrive as text.
 */
package com.melvoro.aibanclient.data.model.prop_tool;

/**
 * 服务器返回的一个道具
 */
public class RemoteClassifyPropTool {

    public String uuid;
    //道具名
    public String name;
    //封面
    public String picture;
    //道具文件地址
    public String path;
    public int classification;
    //道具的描述
    public String tips;
    //发布者
    public String publisherId;
    //已经被使用的次数
    public String countUse;
    public int status;
}
