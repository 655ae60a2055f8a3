/*
 * Holds the form state for one profile row: the entered name, surname, email and age filter,
 * per-field validity flags, pending error texts and whether the row has been saved. It is a plain
 * mutable holder with no logic of its own. The adapter creates instances and marks them saved, and
 * data binding reads and writes them through the getters and setters.
 */
package com.zalnono.vanilla.ui.profile;

public final class Profile {
    /**
     * Fixed at construction and there is no setter, so a row never switches between main profile
     * and sub-profile.
     */
    private boolean isMainProfile = false;
    private String name = "";
    private String surname = "";
    private String email = "";
    /**
     * Empty until a filter is chosen; the view holder maps this string to a spinner position when
     * it binds a sub-profile.
     */
    private String ageFilter = "";
    private boolean isNameValid = false;
    private boolean isSurnameValid = false;
    private boolean isFilterValid = true; // true for spinner default value (first item in the selection)

    /**
     * Starts true for a fresh profile; callers flip it through the setter.
     */
    private boolean firstInteraction = true;
    /**
     * Indicates that profile is saved.
     */
    private boolean isSaved = false;
    /**
     * Unlike the text fields, which start as empty strings, the two error messages start as null.
     */
    private String errorMessageName;
    private String errorMessageSurname;

    Profile(boolean isMainProfile) {
        this.isMainProfile = isMainProfile;
    }

    public boolean isMainProfile() {
        return isMainProfile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setAgeFilter(String ageFilter) {
        this.ageFilter = ageFilter;
    }

    public String getAgeFilter() {
        return ageFilter;
    }

    public boolean isFirstInteraction() {
        return firstInteraction;
    }

    public void setFirstInteraction(boolean firstInteraction) {
        this.firstInteraction = firstInteraction;
    }

    public boolean isNameValid() {
        return isNameValid;
    }

    public void setNameValid(boolean nameValid) {
        isNameValid = nameValid;
    }

    public boolean isSurnameValid() {
        return isSurnameValid;
    }

    public void setSurnameValid(boolean surnameValid) {
        isSurnameValid = surnameValid;
    }

    public boolean isFilterValid() {
        return isFilterValid;
    }

    public void setFilterValid(boolean filterValid) {
        isFilterValid = filterValid;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public void setErrorMessageName(String errorMessageName) {
        this.errorMessageName = errorMessageName;
    }

    public String getErrorMessageName() {
        return errorMessageName;
    }

    public void setErrorMessageSurname(String errorMessageSurname) {
        this.errorMessageSurname = errorMessageSurname;
    }

    public String getErrorMessageSurname() {
        return errorMessageSurname;
    }
}
