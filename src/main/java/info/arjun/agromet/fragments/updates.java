/*
 * Holds one subject name, written by setName and read by getName.
 */
package info.arjun.agromet.fragments;

public class updates {
    String SubjectName;

    public void setName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public String getName() {
        return SubjectName;
    }
}
