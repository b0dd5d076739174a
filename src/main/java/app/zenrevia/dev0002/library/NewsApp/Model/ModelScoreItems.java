/*
 * A plain mutable holder for one row of score data: nine String values plus a name, each reached
 * through its own getter and setter. Nothing is validated or parsed, and every value is null until
 * its setter is called.
 */
package app.zenrevia.dev0002.library.NewsApp.Model;

public class ModelScoreItems {

    /**
     * All values are kept as Strings, even ones that may hold numbers, so callers must parse them
     * before doing any arithmetic or numeric sorting.
     */
    private String D;
    private String R;
    private String GD;
    private String W;
    private String GF;
    private String P;
    private String GA;
    private String name;
    private String L;
    private String PTS;

    public String getD() {
        return D;
    }

    public void setD(String value) {
        this.D = value;
    }

    public String getR() {
        return R;
    }

    public void setR(String value) {
        this.R = value;
    }

    public String getGD() {
        return GD;
    }

    public void setGD(String value) {
        this.GD = value;
    }

    public String getW() {
        return W;
    }

    public void setW(String value) {
        this.W = value;
    }

    public String getGF() {
        return GF;
    }

    public void setGF(String value) {
        this.GF = value;
    }

    public String getP() {
        return P;
    }

    public void setP(String value) {
        this.P = value;
    }

    public String getGA() {
        return GA;
    }

    public void setGA(String value) {
        this.GA = value;
    }

    public String getName() {
        return name;
    }

    /**
     * The parameter shadows the field, so the this qualifier is required for the assignment to
     * reach the field.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getL() {
        return L;
    }

    public void setL(String value) {
        this.L = value;
    }

    public String getPTS() {
        return PTS;
    }

    public void setPTS(String value) {
        this.PTS = value;
    }

}
