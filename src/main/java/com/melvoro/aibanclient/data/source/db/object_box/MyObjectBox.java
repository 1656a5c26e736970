/*
 * Builds the BoxStoreBuilder for the app's three entities. builder passes the schema from getModel
 * to BoxStoreBuilder and registers the EntityInfo singleton of each entity. getModel gives each
 * entity a name, id and uid, and each property a name, type code, id and uid, along with the last
 * used entity, index and relation ids. These ids must stay in step with the _ classes; for
 * example, EditVideoDraftDao_ uses the same property ids listed here.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Every entity registered here must also be described in getModel under the same name.
        builder.entity(EditVideoDraftDao_.__INSTANCE);
        builder.entity(PropToolDao_.__INSTANCE);
        builder.entity(VideoDraftDao_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();

        // The last entity id, 3, is the highest in use (EditVideoDraftDao) and carries the same
        // uid as that entity on the line below.
        modelBuilder.lastEntityId(3, 3766083396630950589L);
        // No entity declares an index or relation, so both last ids are zero.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

// EditVideoDraftDao
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("EditVideoDraftDao");
        // lastPropertyId(16) names the highest property id, mOriginalVolume, with its uid. Ids
        // need not be contiguous: id 2 is not used by this entity.
        entityBuilder.id(3, 3766083396630950589L).lastPropertyId(16, 4359927952835538611L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 317355635008022510L).flags(1);
        // The second argument is a type code that pairs with the Java type in EditVideoDraftDao_:
        // 6 for long, 9 for String, 7 for float and 5 for int.
        entityBuilder.property("firstVideoSaveTime", 6).id(12, 1923626804912824722L).flags(4);
        entityBuilder.property("lastVideoSaveTime", 6).id(13, 1820640767616126973L).flags(4);
        entityBuilder.property("uuid", 9).id(3, 8098356170338700267L);
        entityBuilder.property("videoFilePath", 9).id(4, 8050134757509027355L);
        entityBuilder.property("cropStartTime", 6).id(5, 5773091062417194794L).flags(4);
        entityBuilder.property("cropEndTime", 6).id(6, 9182878573431071755L).flags(4);
        entityBuilder.property("speed", 7).id(7, 614780272405173399L).flags(4);
        entityBuilder.property("stickerListJsonStr", 9).id(8, 7958324334835535455L);
        entityBuilder.property("subtitleListJsonStr", 9).id(9, 8103575178129898592L);
        entityBuilder.property("musicListJsonStr", 9).id(10, 4485828292721344448L);
        entityBuilder.property("soundEffectListJsonStr", 9).id(11, 918693953327614891L);
        entityBuilder.property("videoMaterialInfoListJson", 9).id(14, 101222384239476286L);
        entityBuilder.property("mDuration", 6).id(15, 2073112581523479418L).flags(4);
        entityBuilder.property("mOriginalVolume", 5).id(16, 4359927952835538611L).flags(4);
        // Closes this entity so the next entity call can start a new one on the same ModelBuilder.
        entityBuilder.entityDone();

// PropToolDao
        entityBuilder = modelBuilder.entity("PropToolDao");
        // PropToolDao has entity id 1, and its lastPropertyId 10 matches its final property,
        // classification.
        entityBuilder.id(1, 3644324047661166347L).lastPropertyId(10, 6170087903526856002L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6830720337479296964L).flags(1);
        entityBuilder.property("effectRemoteUuid", 9).id(2, 6694870134574075845L);
        entityBuilder.property("effectType", 5).id(3, 8101984145039787411L).flags(4);
        entityBuilder.property("effectBundleName", 9).id(4, 6191959914008028372L);
        entityBuilder.property("effectBudleAbsoluteFilePath", 9).id(5, 9161549543121851217L);
        entityBuilder.property("effectCoverPath", 9).id(6, 2546680083838043882L);
        entityBuilder.property("publisherSystemId", 9).id(7, 2412565977234838890L);
        entityBuilder.property("publisherNickname", 9).id(8, 8584585849989978868L);
        entityBuilder.property("publishTime", 6).id(9, 3955544937005082505L).flags(4);
        entityBuilder.property("classification", 5).id(10, 6170087903526856002L).flags(4);
        entityBuilder.entityDone();

// VideoDraftDao
        entityBuilder = modelBuilder.entity("VideoDraftDao");
        // VideoDraftDao has entity id 2, and its lastPropertyId 12 matches its final property,
        // hasReachMaxRecordTime.
        entityBuilder.id(2, 578910529943463207L).lastPropertyId(12, 4665913986167766388L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7524742983888715529L).flags(1);
        entityBuilder.property("videoSaveTime", 6).id(2, 8162237598298092184L).flags(4);
        entityBuilder.property("latestVideoTag", 9).id(3, 6092293590579125488L);
        entityBuilder.property("doubleScreenModel", 5).id(4, 4967534391293033350L).flags(4);
        entityBuilder.property("videoFilePath", 9).id(5, 842239499772896690L);
        entityBuilder.property("videoDuration", 6).id(6, 7058395990145692995L).flags(4);
        entityBuilder.property("videoSectionDuration", 6).id(7, 854448671989228734L).flags(4);
        entityBuilder.property("lastVideoPlayTime", 6).id(8, 826001490586360120L).flags(4);
        entityBuilder.property("doubleScreenUserOperation", 5).id(9, 5628499737306156939L).flags(4);
        entityBuilder.property("sectionsFilePathList", 9).id(10, 1900185929605345309L);
        entityBuilder.property("musicFilePath", 9).id(11, 1002716735307733808L);
        entityBuilder.property("hasReachMaxRecordTime", 1).id(12, 4665913986167766388L).flags(4);
        entityBuilder.entityDone();
        // Serializes the model into the byte array that builder hands to BoxStoreBuilder.
        return modelBuilder.build();
    }
}
