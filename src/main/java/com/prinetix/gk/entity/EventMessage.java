/*
 * Carrier for EventBus posts. In this program, type 3 brings a search keyword, 4 follows a paid
 * order, 7 asks for a profile reload and 15 brings a chosen area. The receiver casts data itself.
 */
package com.prinetix.gk.entity;

/**
 * EventBus 事件：type 为事件编号，data 为附带数据
 */
public class EventMessage {
    private int type;
    private Object data;

    public EventMessage() {
    }

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
