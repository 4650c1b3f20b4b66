/*
 * Groups a school, one of its classes and that class's teachers.
 */
package com.eldatro.schoolfox.data.entities;

import java.util.List;

public class ClassInfo {
    public Schools school;
    public SchoolClasses schoolClass;
    public List<Users> teachers;
}
