/*
 * A value holder whose getters return the name and tag given to the constructor; it has no
 * setters.
 */
package info.arjun.agromet.fragments;

/**
 * A row of the district list: the name shown and the district's tag. The number that
 * bullettin_districts passes is not kept.
 */
public class district_list {
    private String title;
    private String tagName;

    public district_list(String title, String tagName, int number) {
        this.title = title;
        this.tagName = tagName;
    }

    public String getTitle() {
        return title;
    }

    public String getTagName() {
        return tagName;
    }
}
