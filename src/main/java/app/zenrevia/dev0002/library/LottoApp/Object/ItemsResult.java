/*
 * Mirrors ItemsLotto field for field: a mutable holder pairing a number string with a reward title
 * string, with plain accessors and a toString that prints both.
 */
package app.zenrevia.dev0002.library.LottoApp.Object;

public class ItemsResult {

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
        // The output has the same form and prefix as ItemsLotto's, so log lines from the two types
        // look identical.
        return "ClassPojo [LottoNumber = "+LottoNumber+", LottoRewardTitle = "+LottoRewardTitle+"]";
    }
	
}
