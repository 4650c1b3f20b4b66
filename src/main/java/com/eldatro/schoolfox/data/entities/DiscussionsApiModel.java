package com.eldatro.schoolfox.data.entities;

import java.util.List;

/**
 * Body of the create and update discussion calls: the discussion's topic and first message, the
 * class (and child) it belongs to, and the pupils and teachers taking part. id is null when a
 * discussion is created.
 */
public class DiscussionsApiModel {
    private final String id;
    private final String topic;
    private final String content;
    private final String schoolClassId;
    private final String pupilId;
    private final List<String> pupilIds;
    private final List<String> teacherIds;

    public DiscussionsApiModel(String id, String topic, String content, String schoolClassId, String pupilId,
                               List<String> pupilIds, List<String> teacherIds) {
        this.id = id;
        this.topic = topic;
        this.content = content;
        this.schoolClassId = schoolClassId;
        this.pupilId = pupilId;
        this.pupilIds = pupilIds;
        this.teacherIds = teacherIds;
    }
}
