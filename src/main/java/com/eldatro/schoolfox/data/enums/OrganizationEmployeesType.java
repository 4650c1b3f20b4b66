/*
 * Names three kinds of organisation staff, each with a fixed string value that toString returns
 * instead of the constant name. get maps such a value back to its constant and defaults to
 * TEACHERS.
 */
package com.eldatro.schoolfox.data.enums;

public enum OrganizationEmployeesType {
    TEACHERS("Teachers") {
        @Override
        public String toString() {
            return getValue();
        }
    },
    EDUCATORS("Educators") {
        @Override
        public String toString() {
            return getValue();
        }
    },
    TRAINERS("Trainers") {
        @Override
        public String toString() {
            return getValue();
        }
    };

    private final String value;

    OrganizationEmployeesType(String s) {
        value = s;
    }

    public String getValue() {
        return value;
    }

    public boolean isTeachers() {
        return this == TEACHERS;
    }

    public boolean isEducators() {
        return this == EDUCATORS;
    }

    public boolean isTrainers() {
        return this == TRAINERS;
    }

    /**
     * Returns true for every constant, since all three are covered.
     */
    public boolean isAll() {
        return isTeachers() || isEducators() || isTrainers();
    }

    /**
     * Matching is exact and case-sensitive, so "Educators" gives EDUCATORS, while "educators" or
     * null gives TEACHERS.
     */
    public static OrganizationEmployeesType get(String value) {
        for (OrganizationEmployeesType enu : OrganizationEmployeesType.values()) {
            if (enu.value.equals(value)) {
                return enu;
            }
        }
        return TEACHERS;
    }
}
