/*
 * Abstract base that requires subclasses to provide an id and a full name.
 */
package com.eldatro.schoolfox.data.entities;

public abstract class Person {
    public abstract String getId();
    public abstract String getFullName();
}
