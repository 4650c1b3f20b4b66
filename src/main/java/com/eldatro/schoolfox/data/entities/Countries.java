/*
 * Holds a country's id, name and native name, with equality and hashing based on those three
 * fields and sorting by native name.
 */
package com.eldatro.schoolfox.data.entities;

public class Countries implements Comparable<Countries> {

    private String id;
    private String name;
    private String nativeName;

    /**
     * createdBy and updatedBy have no accessors here and take no part in equals, hashCode or
     * toString.
     */
    private String createdBy = "00000000-0000-0000-0000-000000000000";
    private String updatedBy = "00000000-0000-0000-0000-000000000000";


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Countries countries = (Countries) o;

        // Objects are equal only when id, name and nativeName all match, with two nulls counting
        // as a match.
        if (id != null ? !id.equals(countries.id) : countries.id != null) return false;
        if (name != null ? !name.equals(countries.name) : countries.name != null) return false;
        return nativeName != null ? nativeName.equals(countries.nativeName) : countries.nativeName == null;

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike; a null field
        // contributes 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (nativeName != null ? nativeName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Countries{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", nativeName='" + nativeName + '\'' +
                '}';
    }

    @Override
    public int compareTo(Countries another) {
        // Sorts by String's natural order, which compares char values and is case-sensitive, so
        // "B" sorts before "a".
        return this.getNativeName().compareTo(another.getNativeName());
    }
}
