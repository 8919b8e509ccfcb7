/*
 * Plain holder of one meaning row, filled one field at a time through its setters; of its four
 * fields, only the meaning text can be read back.
 */
package finance.economy.ministry.com.economydictionary.model;

/**
 * One row of tbl_meaning: a Khmer meaning of a main word.
 */
public class MeaningObject {
    private int id;
    private int wordId;
    private String meaning;
    private String detail;

    public void setId(int id) {
        this.id = id;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
