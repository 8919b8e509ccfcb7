/*
 * Carries one English word, its Khmer text and its detail through a Parcel. writeToParcel writes
 * id, English, Khmer and detail in that order, and the Parcel constructor reads them back in that
 * same order. Both sides must stay matched, or the fields shift into one another.
 */
package finance.economy.ministry.com.economydictionary.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An English word of tbl_word_english with its Khmer meanings joined by commas. Parcelable, so
 * that ViewWordActivity can keep its list across recreation.
 */
public class WordListObject implements Parcelable {
    private int id;
    private String wordEng;
    private String wordKh;
    private String wordDetail;

    public WordListObject() {
    }

    protected WordListObject(Parcel in) {
        id = in.readInt();
        wordEng = in.readString();
        wordKh = in.readString();
        wordDetail = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild these objects from a Parcel;
     * newArray gives an empty array of the requested size.
     */
    public static final Creator<WordListObject> CREATOR = new Creator<WordListObject>() {
        @Override
        public WordListObject createFromParcel(Parcel in) {
            return new WordListObject(in);
        }

        @Override
        public WordListObject[] newArray(int size) {
            return new WordListObject[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(wordEng);
        dest.writeString(wordKh);
        dest.writeString(wordDetail);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWordEng() {
        return wordEng;
    }

    public void setWordEng(String wordEng) {
        this.wordEng = wordEng;
    }

    public String getWordKh() {
        return wordKh;
    }

    public void setWordKh(String wordKh) {
        this.wordKh = wordKh;
    }

    public void setWordDetail(String wordDetail) {
        this.wordDetail = wordDetail;
    }
}
