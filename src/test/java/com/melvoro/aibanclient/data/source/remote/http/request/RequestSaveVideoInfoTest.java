/*
 * Writes a RequestSaveVideoInfo.Builder holding a place and one new tag into a Parcel, reads it
 * back with this class's loader, builds it, and checks that the city and the first tag survive.
 */
package com.melvoro.aibanclient.data.source.remote.http.request;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A publish request passed on through a Parcel keeps the video's place and tags.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSaveVideoInfoTest {

    @Test
    public void placeAndTagsGoThroughAParcel() {
        RequestLocation place = new RequestLocation();
        place.city = "深圳";
        RequestVideoTag tags = new RequestVideoTag();
        tags.newTagsArray.add("日落");
        RequestSaveVideoInfo.Builder builder = new RequestSaveVideoInfo.Builder().setPlace(place).setVideoTag(tags);

        Parcel parcel = Parcel.obtain();
        // writeParcelable records the class name, which readParcelable resolves through the given
        // class loader.
        parcel.writeParcelable(builder, 0);
        // Rewind so that reading starts at the first written value.
        parcel.setDataPosition(0);
        RequestSaveVideoInfo copy = parcel.<RequestSaveVideoInfo.Builder>readParcelable(getClass().getClassLoader()).build();
        assertEquals("深圳", copy.place.city);
        assertEquals("日落", copy.videoTag.newTagsArray.get(0));
    }
}
