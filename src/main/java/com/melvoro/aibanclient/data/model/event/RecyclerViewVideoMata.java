/*
 * Implements the video player manager's MetaData interface and adds no members of its own.
 */
package com.melvoro.aibanclient.data.model.event;

import com.volokh.danylo.video_player_manager.meta.MetaData;

public class RecyclerViewVideoMata implements MetaData {
}
