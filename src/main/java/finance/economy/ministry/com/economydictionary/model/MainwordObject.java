package finance.economy.ministry.com.economydictionary.model;

/**
 * One row of tbl_mainword: id is its page index in the word pages, wordId the key of its meanings
 * and history, parenId the favourite flag.
 */
public class MainwordObject {
    private int id;
    private int wordId;
    private int parenId;
    private String engWord;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public void setParenId(int parenId) {
        this.parenId = parenId;
    }

    public String getEngWord() {
        return engWord;
    }

    public void setEngWord(String engWord) {
        this.engWord = engWord;
    }
}
