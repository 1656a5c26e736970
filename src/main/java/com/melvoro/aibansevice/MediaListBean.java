package com.melvoro.aibansevice;

import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;

import java.util.ArrayList;

/**
 * 交给上传服务的一组上传任务(经GsonHelper转为json)
 */
public class MediaListBean {

    //待上传的文件
    public ArrayList<MediaInfoBean> media_list;

    //从第几个开始
    public int position;

    //七牛上传区域(省份简称)
    public String province;

    //视频信息, 上传完成后补全地址等信息保存到服务器
    public RequestSaveVideoInfo.Builder mRequestSaveVideoInfoBuilder;
}
