/*
 * Holds one state's ID and name with a selected flag, so a list of states can carry which entries
 * are marked.
 */
package com.elsano.lms_tipl.data;

public class StateFilterModel {
    int StateID;
    String State;
    boolean isSelected;

    public StateFilterModel(int stateID, String state, boolean isSelected) {
        StateID = stateID;
        State = state;
        this.isSelected = isSelected;
    }

    public StateFilterModel() {
    }

    public int getStateID() {
        return StateID;
    }

    public void setStateID(int stateID) {
        StateID = stateID;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns only the name; it is null when the no-argument constructor was used and setState
     * never ran.
     */
    @Override
    public String toString() {
        return State;
    }
}
