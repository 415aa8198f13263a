package com.obnovel.linestarlinebsl.Model;

/**
 * One member of a jodi or panna family, with the tag of the family kind that made it.
 */
public class FamilyNumberModel {
    private String numbers;
    private String type;

    public FamilyNumberModel(String numbers, String type) {
        this.numbers = numbers;
        this.type = type;
    }

    public String getNumbers() {
        return numbers;
    }
}
