package com.melvoro.aibanclient.data.model.event;

/**
 * 编辑视频返回
 */
public class EditVideoBackEvent {

}
