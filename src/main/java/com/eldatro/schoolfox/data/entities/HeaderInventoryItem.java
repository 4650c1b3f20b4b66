/*
 * Copies the id, school name, school id and class-creation permission out of an Inventory into
 * final fields, so later changes to that Inventory do not show up here.
 */
package com.eldatro.schoolfox.data.entities;

public class HeaderInventoryItem extends BaseInventoryItem {
    private final String id;
    private final String name;
    private final String schoolId;
    private final boolean canCreateClass;

    /**
     * Reads every value from the Inventory at construction time; a null Inventory throws
     * NullPointerException.
     */
    public HeaderInventoryItem(Inventory inventory) {
        this.id = inventory.getId();
        this.name = inventory.getSchoolName();
        this.schoolId = inventory.getSchoolId();
        this.canCreateClass = inventory.isCanCreateClasses();
    }

    public boolean isCanCreateClass() {
        return canCreateClass;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSchoolId() {
        return schoolId;
    }
}
