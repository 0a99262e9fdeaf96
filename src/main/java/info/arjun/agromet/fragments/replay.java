/*
 * Plain holder for a question text and its reply message; setName and getName access the question
 * field.
 */
package info.arjun.agromet.fragments;

public class replay {
    String question;
    String replay_message;

    public void setName(String question) {
        this.question = question;
    }
    public void setReplay_message(String replay_message) {
        this.replay_message = replay_message;
    }
    public String getName() {
        return question;
    }
    public String getReplay_message() {
        return replay_message;
    }
}
