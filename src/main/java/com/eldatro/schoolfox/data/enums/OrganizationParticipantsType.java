/*
 * Names five kinds of organisation participants, each with a fixed string value that toString
 * returns instead of the constant name. get maps a value back to its constant and defaults to
 * PARENTS_OF_CHILDREN. The is-methods group the constants into parents, students and participants.
 */
package com.eldatro.schoolfox.data.enums;

public enum OrganizationParticipantsType {
    PARENTS_OF_STUDENTS("ParentsOfStudents") {
        @Override
        public String toString() {
            return getValue();
        }
    },
    PARENTS_OF_CHILDREN("ParentsOfChildren") {
        @Override
        public String toString() {
            return getValue();
        }
    },
    PARENTS_OF_PARTICIPANTS("ParentsOfParticipants") {
        @Override
        public String toString() {
            return getValue();
        }
    },
    STUDENTS("Students") {
        @Override
        public String toString() {
            return getValue();
        }
    },
    PARTICIPANTS("Participants") {
        @Override
        public String toString() {
            return getValue();
        }
    };

    private final String value;

    OrganizationParticipantsType(String s) {
        value = s;
    }

    public String getValue() {
        return value;
    }

    /**
     * Three constants count as parents, so a caller checking parents need not know which kind of
     * organisation applies.
     */
    public boolean isParents() {
        return this == PARENTS_OF_STUDENTS || this == PARENTS_OF_CHILDREN || this == PARENTS_OF_PARTICIPANTS;
    }

    public boolean isStudents() {
        return this == STUDENTS;
    }

    public boolean isParticipants() {
        return this == PARTICIPANTS;
    }

    /**
     * Matching is exact and case-sensitive, so "Students" gives STUDENTS, while "students", null
     * or any unknown value gives PARENTS_OF_CHILDREN.
     */
    public static OrganizationParticipantsType get(String value) {
        for (OrganizationParticipantsType enu : OrganizationParticipantsType.values()) {
            if (enu.value.equals(value)) {
                return enu;
            }
        }
        return PARENTS_OF_CHILDREN;
    }
}
