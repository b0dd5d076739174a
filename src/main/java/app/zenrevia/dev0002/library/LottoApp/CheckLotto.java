/*
 * Checks a six-digit ticket number against stored draw results and builds a message for the user.
 * setMapLotto must be called first to load the results, each a map whose "title" names a prize
 * tier and whose "lotto" holds space-separated winning numbers. CheckLotto walks the entries,
 * turns each number string into a list with getListNumber and passes it to checkRankLotto.
 * checkRankLotto appends every match to two parallel lists held on the shared instance, which
 * CheckLotto then reads to pick a random opening line and add one line per prize won.
 */
package app.zenrevia.dev0002.library.LottoApp;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckLotto {
    private static CheckLotto Instance;
    /**
     * Draw results loaded by setMapLotto; CheckLotto reads the "title" and "lotto" keys of each
     * map.
     */
    private ArrayList<HashMap<String, String>> arrMapLotto = new ArrayList<>();
    public static final int REWARD_1 = 1;
    public static final int REWARD_Near1 = 2;
    public static final int REWARD_End2 = 3;
    public static final int REWARD_Front3 = 4;
    public static final int REWARD_End3 = 5;
    public static final int REWARD_2 = 6;
    public static final int REWARD_3 = 7;
    public static final int REWARD_4 = 8;
    public static final int REWARD_5 = 9;
    /**
     * Prize codes and their display texts are kept index-aligned, so element k of each list
     * describes the same match; both lists are cleared at the start of every check that has
     * results loaded.
     */
    ArrayList<Integer> listReward = new ArrayList<>();
    ArrayList<String> listRewardMessage = new ArrayList<>();
    /**
     * Pads numbers to six digits so that neighbours of a first-prize number with leading zeros
     * still compare as strings, e.g. 12344 becomes "012344".
     */
    DecimalFormat fmDec = new DecimalFormat("000000");

    public static CheckLotto getInstance() {
        if (Instance == null) {
            Instance = new CheckLotto();
        }
        return Instance;
    }

    /**
     * Replaces the stored results with the entries of arr, so later adds or removes on arr do not
     * change them, though the maps themselves are shared.
     */
    public void setMapLotto(ArrayList<HashMap<String, String>> arr) {
        arrMapLotto.clear();
        arrMapLotto.addAll(arr);
    }

    /**
     * Returns "" when no results are loaded. Otherwise it returns one random unlucky line when
     * nothing matched, or a random lucky line followed by one line per match, each ending in a
     * blank line. number must have at least six characters, because checkRankLotto takes
     * substrings up to index 6.
     */
    public String CheckLotto(String number) {
        Log.e("CheckLotto", "search for : " + number + " | size : " + arrMapLotto.size());
        String message = "";
        if (arrMapLotto.size() > 0) {
            listReward.clear();
            listRewardMessage.clear();
            for (int i = 0; i < arrMapLotto.size(); i++) {
                String titleLotto = arrMapLotto.get(i).get("title");
                String arrLotto = arrMapLotto.get(i).get("lotto");
                String spli[] = arrLotto.split(" ");
                if (spli.length > 0) {
                    ArrayList<String> listNumber = getListNumber(spli);
                    checkRankLotto(number, titleLotto, listNumber);
                }
            }
            if (listReward.size() == 0) {
                String arrUnlucky[] = {"เสียใจด้วย! คุณไม่ถูกรางวัล", "แย่จัง! คุณไม่ถูกรางวัล", "คุณไม่ถูกสลาก ฯ", "ยินดีด้วย คุณถูกหวยแดก!", "ขอแสดงความยินดี วันนี้หวยกินอีกแล้ว", "สู้ ๆ งวดนี้ยังไม่ถูก ลุ้นต่อไปงวดหน้า"};
                // Math.random() is in [0,1), so the index runs from 0 to length-1; with six
                // messages a value of 0.9 gives index 5.
                int index = 0 + (int) (Math.random() * arrUnlucky.length);
                message += arrUnlucky[index];
                return message;
            } else {
                String arrLucky[] = {"ยินดีด้วย! คุณถูกรางวัล", "ขอแสดงความยินดี คุณถูกหวย!", "สุดยอดไปเลย ถูกหวย รวย ๆ ๆ!", "เฮง ๆ ๆ งวดนี้คุณถูกสลาก ฯ", "คุณถูกหวย รวย ๆ จ้า", "รวย ๆ ๆ ถูกหวยจ้า", "ยินดีด้วย คุณ...ถูกหวยจ้า"};
                int index = 0 + (int) (Math.random() * arrLucky.length);
                String mesIn = arrLucky[index] + "\n\n";
                message += mesIn;
                // Matches appear in the order they were found: first by entry order in
                // arrMapLotto, then by number order within each entry. A number matching two tiers
                // is listed twice.
                for (int k = 0; k < listReward.size(); k++) {
                    String mess = listRewardMessage.get(k) + "\n\n";
                    message += mess;
                }

                return message;
            }
        }
        return message;
    }

    /**
     * Compares number with each winning number of one tier, chosen by which heading the title
     * contains; when a title contains more than one heading, the else-if order decides the tier.
     * For number "123456" the parts are front3 "123", end3 "456" and end2 "56".
     */
    private ArrayList<Integer> checkRankLotto(String number, String titleLotto, ArrayList<String> lotto) {
        String front3Number = number.substring(0, 3);
        String end3Number = number.substring(3, 6);
        String end2Number = number.substring(4, 6);
        for (int k = 0; k < lotto.size(); k++) {
            // Trimmed so that whitespace around a token does not block the exact string match.
            String lottoNumber = lotto.get(k).trim();
            if (titleLotto.contains("รางวัลที่ 1 รางวัลละ")) {
                try {
                    int num = Integer.parseInt(lottoNumber);
                    // The neighbour prize goes to the numbers one above and one below the first
                    // prize. For a first prize of 123457, numDown 123456 formats to "123456" and
                    // matches. For 999999 the upper neighbour formats to seven digits and cannot
                    // match.
                    int numUpper = num + 1;
                    int numDown = num - 1;
                    String downStr = fmDec.format(numDown);
                    String upStr = fmDec.format(numUpper);
                    if (number.equals(lottoNumber)) {
                        listReward.add(REWARD_1);
                        listRewardMessage.add("รางวัลที่ 1 มูลค่า 3,000,000 บาท");
                    }
                    if (number.equals(downStr) || number.equals(upStr)) {
                        listReward.add(REWARD_Near1);
                        listRewardMessage.add("รางวัลข้างเคียงรางวัลที่ 1 มูลค่า 50,000 บาท");
                    }
                } catch (Exception e) {
                    // entry is not a number, skip it
                }

            } else if (titleLotto.contains("เลขท้าย 2 ตัว")) {
                if (end2Number.equals(lottoNumber)) {
                    listReward.add(REWARD_End2);
                    listRewardMessage.add("รางวัลเลขท้าย 2 ตัว มูลค่า 1,000 บาท");
                }
            } else if (titleLotto.contains("เลขหน้า 3 ตัว")) {
                if (front3Number.equals(lottoNumber)) {
                    listReward.add(REWARD_Front3);
                    listRewardMessage.add("รางวัลเลขหน้า 3 ตัว มูลค่า 2,000 บาท");
                }
            } else if (titleLotto.contains("เลขท้าย 3 ตัว")) {
                if (end3Number.equals(lottoNumber)) {
                    listReward.add(REWARD_End3);
                    listRewardMessage.add("รางวัลเลขท้าย 3 ตัว มูลค่า 2,000 บาท");
                }
            } else if (titleLotto.contains("รางวัลที่ 2")) {
                if (number.equals(lottoNumber)) {
                    listReward.add(REWARD_2);
                    listRewardMessage.add("รางวัลที่ 2 มูลค่า 100,000 บาท");
                }
            } else if (titleLotto.contains("รางวัลที่ 3")) {
                if (number.equals(lottoNumber)) {
                    listReward.add(REWARD_3);
                    listRewardMessage.add("รางวัลที่ 3 มูลค่า 40,000 บาท");
                }
            } else if (titleLotto.contains("รางวัลที่ 4")) {
                if (number.equals(lottoNumber)) {
                    listReward.add(REWARD_4);
                    listRewardMessage.add("รางวัลที่ 4 มูลค่า 20,000 บาท");
                }
            } else if (titleLotto.contains("รางวัลที่ 5")) {
                if (number.equals(lottoNumber)) {
                    listReward.add(REWARD_5);
                    listRewardMessage.add("รางวัลที่ 5 มูลค่า 10,000 บาท");
                }
            }
        }
        return listReward;
    }


    /**
     * Copies the split tokens into a list in the same order, empty tokens included.
     */
    private ArrayList<String> getListNumber(String list[]) {
        ArrayList<String> arr = new ArrayList<>();
        for (int k = 0; k < list.length; k++) {
            arr.add(list[k]);
        }
        return arr;
    }


}
