/*
 * Holds a pair of strings, a number and a reward title, set and read through plain getters and
 * setters, with a toString that prints both.
 */
package app.zenrevia.dev0002.library.LottoApp.Object;

public class ItemsLotto {
    /**
     * Stored as text with no parsing, so the value keeps whatever format it is given, leading
     * zeros included.
     */
    private String LottoNumber;

    private String LottoRewardTitle;

    public String getLottoNumber ()
    {
        return LottoNumber;
    }

    public void setLottoNumber (String LottoNumber)
    {
        this.LottoNumber = LottoNumber;
    }

    public String getLottoRewardTitle ()
    {
        return LottoRewardTitle;
    }

    public void setLottoRewardTitle (String LottoRewardTitle)
    {
        this.LottoRewardTitle = LottoRewardTitle;
    }

    @Override
    public String toString()
    {
        // A null field prints as the word null, and the label prefix matches ItemsResult's, so
        // this text alone does not show which of the two types produced it.
        return "ClassPojo [LottoNumber = "+LottoNumber+", LottoRewardTitle = "+LottoRewardTitle+"]";
    }
}
