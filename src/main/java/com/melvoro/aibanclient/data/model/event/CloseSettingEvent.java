/*
 * Empty type with no fields; an instance signals only by its class.
 */
package com.melvoro.aibanclient.data.model.event;

public class CloseSettingEvent {

}
