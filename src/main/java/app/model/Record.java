/*
 * Mutable data holder that stores one item's values: each setter overwrites a single field, and
 * each getter returns the stored value. Nothing is checked, so unset strings stay null and unset
 * numbers stay zero.
 */
package app.model;

/**
 * Only code, name and displayName have getters; the other fields are set through setters but never
 * read in this class.
 */
public class Record
{
    private String code;
    private String name;
    private double price;
    private String displayName;
    private int size;
    private String label;
    private String note;

    private int index;
    private double weight;

    private int rank;
    /**
     * Kept by reference; later changes the caller makes to the passed array show through this
     * object.
     */
    private int[] values;
    private String[] tags;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Stores the caller's array reference without copying it, which also means null is accepted.
     */
    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
