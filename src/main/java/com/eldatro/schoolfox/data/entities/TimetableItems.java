/*
 * Holds one timetable slot, a school class's lesson on a given day, as a plain bean with a getter
 * and a setter for every field. Ids of school, class and teacher sit next to the names of teacher,
 * room and class. Nothing here keeps a name in step with its id or checks any value.
 */
package com.eldatro.schoolfox.data.entities;

/**
 * A row of the TimeTableItems table: field names are the column names of the local store and the
 * JSON names of the server.
 */
public class TimetableItems {

    private String id;

    private String schoolId;

    private String schoolClassId;

    /**
     * This is a primitive int, so a row whose value was never set reads as 0 rather than null. The
     * same holds for lesson.
     */
    private int dayOfWeek;

    private int lesson;

    private String subject;

    /**
     * Stored as separate text beside teacherId. Calling one of the two setters does not change the
     * other field.
     */
    private String teacherName;

    private String roomName;

    private String teacherId;

    private String schoolClassName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolClassId() {
        return schoolClassId;
    }

    public void setSchoolClassId(String schoolClassId) {
        this.schoolClassId = schoolClassId;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getLesson() {
        return lesson;
    }

    public void setLesson(int lesson) {
        this.lesson = lesson;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getSchoolClassName() {
        return schoolClassName;
    }

    public void setSchoolClassName(String schoolClassName) {
        this.schoolClassName = schoolClassName;
    }
}
