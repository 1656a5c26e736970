/*
 * Holds a page-stay statistics record: a page type and an optional object uuid.
 */
package com.melvoro.aibanclient.discover.model.bean;

public class StatisticsParamBean {
    private int type;
    private String objectUuid;
    /**
     * Leaves objectUuid null, as for the subscribe page, which sends only a type.
     */
    public StatisticsParamBean(int type){
        this.type = type;
    }
    public StatisticsParamBean(int type,String uuid){
        this.type = type;
        objectUuid = uuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getObjectUuid() {
        return objectUuid;
    }

    public void setObjectUuid(String objectUuid) {
        this.objectUuid = objectUuid;
    }
}
