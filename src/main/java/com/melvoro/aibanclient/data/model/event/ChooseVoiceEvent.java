/*
 * Pairs a chosen voice item with a confirmed flag; the constructor sets both, and each can be
 * replaced through its setter.
 */
package com.melvoro.aibanclient.data.model.event;

import com.melvoro.aibanclient.data.model.bean.BaseVoiceItemBean;

/**
 * 选择了声音 回调
 */
public class ChooseVoiceEvent {

    /**
     * Distinguishes a confirmed choice from an unconfirmed one; the voice item is stored in either
     * case.
     */
    private boolean isConfirmed;
    private BaseVoiceItemBean baseVoiceItemBean;

    public ChooseVoiceEvent(boolean isConfirmed, BaseVoiceItemBean baseVoiceItemBean) {
        this.isConfirmed = isConfirmed;
        this.baseVoiceItemBean = baseVoiceItemBean;
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public void setConfirmed(boolean confirmed) {
        isConfirmed = confirmed;
    }

    public BaseVoiceItemBean getBaseVoiceItemBean() {
        return baseVoiceItemBean;
    }

    public void setBaseVoiceItemBean(BaseVoiceItemBean baseVoiceItemBean) {
        this.baseVoiceItemBean = baseVoiceItemBean;
    }

}
